/*
 * Implements LoginService by fetching serversUrl with HttpUtil and decoding the protobuf body with
 * protostuff, either into a server list or into a config holding the version string. Facebook
 * login is delegated to the injected FacebookListener, and its callback results are repackaged for
 * LoginFbCallBack. The register and auto-login flags are fixed at construction and only reported
 * back.
 */
package com.belrotro.vgs.client.core.login;

import app.proto.misc.ConfigResponse;
import app.proto.misc.ServerInfo;
import app.proto.misc.ServerList;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.meta.SfsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.c.b_2;
import org.c.c_2;

public class HttpLoginService implements LoginService {

    static final b_2 logger = c_2.a("HttpLoginService");

    private final HttpUtil httpUtil;

    private final String serversUrl;

    private final FacebookListener facebookListener;

    private final boolean isRegister;

    private final boolean autoLogin;

    /**
     * All dependencies and flags are stored as given; facebookListener is needed only by
     * getFbInfo.
     */
    public HttpLoginService(HttpUtil httpUtil, String serversUrl, FacebookListener facebookListener, boolean isRegister, boolean autoLogin) {
        this.httpUtil = httpUtil;
        this.serversUrl = serversUrl;
        this.facebookListener = facebookListener;
        this.isRegister = isRegister;
        this.autoLogin = autoLogin;
    }

    @Override
    public List<SfsServer> getServers() {
        // Never returns null: a non-OK response, any Exception, or an empty or missing server list
        // all leave this list empty.
        List<SfsServer> ret = new ArrayList<SfsServer>();
        try {
            HttpResponse response = httpUtil.get(serversUrl, Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
            if (response.isOk()) {
                byte[] data = response.getBody();
                ServerList serverInfo = new ServerList();
                // mergeFrom fills the freshly created ServerList from the response bytes using the
                // message's cached schema.
                ProtobufIOUtil.mergeFrom(data, serverInfo, serverInfo.cachedSchema());
                List<ServerInfo> list = serverInfo.getServers();
                if (list != null && list.size() > 0) {
                    for (ServerInfo server : list) {
                        ret.add(new SfsServer(server.getId(), server.getName(), server.getIp(), server.getPort()));
                    }
                }
            }
        } catch (IOException e) {
            logger.d("Get Server exception: {}", e);
        } catch (Exception e) {
            logger.d("Get Server exception: {}", e);
        }
        return ret;
    }

    @Override
    public void getFbInfo(final LoginFbCallBack back) {
        try {
            // Filled in a fixed order, with the token at index 0, the Facebook ID at 1 and the
            // user name at 2, so tokenCallBack receives a list indexed by position.
            final List<String> list = new ArrayList<String>();
            facebookListener.login(new FacebookListener.FacebookAccessTokenCallBack() {
                @Override
                public void getToken(String accessToken, String Id, String user) {
                    logger.b("Facebook AccessToken received");
                    logger.b("Facebook ID : " + Id);
                    logger.b("Facebook Username : " + user);
                    list.add(accessToken);
                    list.add(Id);
                    list.add(user);
                    back.tokenCallBack(list);
                }

                @Override
                public void getException(String message) {
                    back.exception(message);
                }
            });
        } catch (Exception e) {
            // Only an exception thrown synchronously by login() lands here; errors reported
            // through getException reach back.exception with their own message.
            back.exception("Vui lòng kiểm tra lại mạng. Cảm ơn");
        }

    }

    @Override
    public String getVersion() {
        try {
            // Requests the same serversUrl as getServers but decodes the body as a ConfigResponse.
            HttpResponse response = httpUtil.get(serversUrl, Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
            if (response.isOk()) {
                byte[] data = response.getBody();
                ConfigResponse serverInfo = new ConfigResponse();
                ProtobufIOUtil.mergeFrom(data, serverInfo, serverInfo.cachedSchema());
                // A config without a version update gives "", as a failed request does.
                return serverInfo.getVersionUpdate() != null ? serverInfo.getVersionUpdate().getVersionString() : "";
            }
        } catch (IOException e) {
            logger.d("Get Server exception: {}", e);
        }
        return "";
    }

    @Override
    public boolean hasRegister() {
        // Returns the flag given to the constructor; nothing in this class changes it.
        return this.isRegister;
    }

    @Override
    public boolean autoLogin() {
        return this.autoLogin;
    }


}
