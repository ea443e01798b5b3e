/*
 * Declares the Facebook operations the login code relies on, each reporting its outcome through a
 * nested callback interface. HttpLoginService calls login() and forwards the token or the error
 * message to its own callback.
 */
package com.belrotro.vgs.client.core.login;

import java.util.List;

public interface FacebookListener{
	//Login facebook
    public void login(FacebookAccessTokenCallBack callback);
    public interface FacebookAccessTokenCallBack{
        /**
         * Receives the access token, the user ID and the user name; HttpLoginService passes them
         * on in that order.
         */
        public void getToken(String accessToken,String Id,String user);
        public void getException(String message);
    }

    //Check token is expire
    public boolean checkTokenInvalid(String token);
    
    public void invite(FacebookInviteCallBack callback,String title,String msg,List<String> inviteIDs,int menuOption);
    public interface FacebookInviteCallBack{
        public void doInvite(List<String> idSuccess);
    }

    //Request Like fanpage
    public void like(String pageId,FacebookLikeCallBack callBack,String actionUrl);
    public interface FacebookLikeCallBack{
        public void doLike(boolean like);
    }

    //check Like fanpage
    public boolean isLike(String token,String pageId);

    public void share(FacebookShareCallBack callback,String name,String title,String caption,String link);
    public interface FacebookShareCallBack{
        public void doShare(boolean share);
    }
}
