/*
 * Stand-in for Facebook sign-in, invites, likes and sharing (a sign-in service is not rebuilt
 * here), for the Android host and the desktop stand-in: sign-in is refused, a remembered token is
 * refused too (checkTokenInvalid answers false: LoginState logs in with the token on true), and
 * nothing is liked, shared or sent.
 */
package standin;

import com.belrotro.vgs.client.core.login.FacebookListener;

import java.util.Collections;
import java.util.List;

public class FacebookStandIn implements FacebookListener {

    @Override
    public void login(FacebookAccessTokenCallBack callback) {
        callback.getException("Facebook sign-in is not available here");
    }

    @Override
    public boolean checkTokenInvalid(String token) {
        return false;
    }

    @Override
    public void invite(FacebookInviteCallBack callback, String title, String msg, List<String> inviteIDs,
            int menuOption) {
        // Title, message, invite IDs and menu option are ignored; the callback always gets an
        // empty list.
        callback.doInvite(Collections.<String>emptyList());
    }

    @Override
    public void like(String pageId, FacebookLikeCallBack callBack, String actionUrl) {
        callBack.doLike(false);
    }

    @Override
    public boolean isLike(String token, String pageId) {
        return false;
    }

    @Override
    public void share(FacebookShareCallBack callback, String name, String title, String caption, String link) {
        callback.doShare(false);
    }
}
