/*
 * Contract for fetching the server list and the version, obtaining Facebook login details through
 * LoginFbCallBack, and reading two configuration flags; HttpLoginService implements it.
 */
package com.belrotro.vgs.client.core.login;

import com.belrotro.vgs.client.api.meta.SfsServer;

import java.util.List;

public interface LoginService {

    int PASS_TYPE = 0;

    int FB_TYPE = 1;

    public List<SfsServer> getServers();

    public void getFbInfo(LoginFbCallBack callback);

    public String getVersion();

    public boolean hasRegister();

    public boolean autoLogin();

    public interface LoginFbCallBack {
        public void tokenCallBack(List<String> fbInfo);

        public void exception(String ex);
    }

}
