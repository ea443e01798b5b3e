/*
 * Drives one SmartFox client connection for the game channel. connect builds a fresh client,
 * routes its core events and extension responses through decoders into the shared EventQueue, and
 * stores the client for the login methods to read back. The login, register and reconnect methods
 * each send a LoginRequest whose parameters object carries the credentials plus device and version
 * data from ClientMetaData, so they need a client from connect. The isConnect flag is written by
 * the listeners and by disconnect, and connected() reports it.
 */
package com.belrotro.vgs.sfs2x.connector;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.cfg.version.VersionImpl;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;
import com.belrotro.vgs.sfs2x.SFS2xUserInf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.LoginRequest;

public class SFS2xGameChannelConnector implements GameChannelConnector {

    static final b_2 logger = c_2.a("SFS2xGameChannelConnector");
    boolean isConnect;
    /**
     * Handles SFS2x core events. Each one is decoded into a ServerEvent and queued; a null or
     * NullServerEvent result is not queued and is logged as missed.
     */
    private final IEventListener commonEventListener = new IEventListener() {
        @Override
        public void dispatch(BaseEvent event) {
            // missed starts true and is cleared only after putEvent succeeds. So the finally block
            // logs decoder misses, interrupted puts and exceptions from decode or putEvent alike.
            boolean missed = true;
            try {
                ServerEvent serverEvent = commonEventDecoder.decode(event);
                if (serverEvent != null && !(serverEvent instanceof ServerEvent.NullServerEvent)) {
                    logger.c("Received: {}", serverEvent);
                    try {
                        eventQueue.putEvent(serverEvent);
                        missed = false;
                        // isConnect turns true with any queued event other than a lost
                        // connection, which sets it back to false, as disconnect() does.
                        isConnect = !"connectionLost".equals(event.getType());

                    } catch (InterruptedException error) {
                        // Restores the interrupt flag that catching InterruptedException clears;
                        // the event is dropped and logged as missed.
                        Thread.currentThread().interrupt();
                    }
                }
            } finally {
                if (missed) {
                    logger.d("Missed SFS2x Event: {}", event.getType());
                }
            }
        }
    };
    private final IEventListener extensionEventListener = new IEventListener() {
        @Override
        public void dispatch(BaseEvent event) {
            boolean missed = true;
            try {
                ServerEvent serverEvent = extensionEventDecoder.decode(event);
                if (serverEvent != null) {
                    logger.c("Received: {}", serverEvent);
                    try {
                        eventQueue.putEvent(serverEvent);
                        missed = false;
                        isConnect = true;

                    } catch (InterruptedException error) {
                        Thread.currentThread().interrupt();
                    }
                }
            } finally {
                if (missed) {
                    logger.c("Missed SFS2x extension event: {} => {}", extensionEventDecoder.getClass(),
                            event.getArguments().get("cmd"));
                }
            }
        }
    };
    /**
     * Registered for extension responses. One response may decode to several ServerEvents, which
     * are queued in list order; a null or empty list counts as missed.
     */
    private final IEventListener v2ExtensionEventListener = new IEventListener() {
        @Override
        public void dispatch(BaseEvent event) {
            boolean missed = true;
            try {
                List<ServerEvent> serverEvents = extensionEventDecoder.v2Decode(event);
                if (serverEvents != null && serverEvents.size() > 0) {
                    logger.c("Received: {}", serverEvents);
                    try {
                        for(ServerEvent serverEvent : serverEvents){
                            // If a put is interrupted partway through, events already put stay
                            // queued, missed stays true and isConnect is left unchanged.
                            eventQueue.putEvent(serverEvent);
                        }
                        missed = false;
                        isConnect = true;

                    } catch (InterruptedException error) {
                        Thread.currentThread().interrupt();
                    }
                }
            } finally {
                if (missed) {
                    logger.c("Missed SFS2x extension event: {} => {}", extensionEventDecoder.getClass(),
                            event.getArguments().get("cmd"));
                }
            }
        }
    };


    final EventQueue eventQueue;
    /**
     * commonEventDecoder serves the core-event listener; extensionEventDecoder serves extension
     * responses, through v2Decode in the registered listener.
     */
    final ServerEventDecoder commonEventDecoder;
    final ServerEventDecoder extensionEventDecoder;
    private final ClientMetaData clientMetaData;
    private final ObjectQuery<Token> tokenQuery;
    private final ObjectStorage smartFoxStorage;
    private final ObjectQuery<SmartFox> smartFoxQuery;

    public SFS2xGameChannelConnector(EventQueue eventQueue, ObjectQuery tokenQuery,
                                     ObjectStorage smartFoxStorage, ObjectQuery smartFoxQuery,
                                     ServerEventDecoder commonEventDecoder,
                                     ServerEventDecoder extensionEventDecoder, ClientMetaData clientMetaData) {
        this.eventQueue = eventQueue;
        this.clientMetaData = clientMetaData;
        this.tokenQuery = tokenQuery;
        this.smartFoxStorage = smartFoxStorage;
        this.smartFoxQuery = smartFoxQuery;
        this.commonEventDecoder = commonEventDecoder;
        this.extensionEventDecoder = extensionEventDecoder;
    }


    @Override
    public void disconnect() {
        // Works with no client stored: the disconnect is skipped, and the storage is still cleared
        // and isConnect reset.
        SmartFox smartFox = smartFoxQuery.get();
        if (smartFox != null) {
            smartFox.disconnect();
        }
        smartFoxStorage.put(null);
        isConnect = false;

    }


    @Override
    public void connect(GameInf.Server server) {

        // The previous client is detached from the shared listeners before it is disconnected, so
        // its closing events are neither queued nor able to change isConnect.
        SmartFox smartFox = smartFoxQuery.get();
        if (smartFox != null) {
            smartFox.removeAllEventListeners();
            smartFox.disconnect();
        }


        smartFox = new SmartFox();
        // Turns off BlueBox, the SFS2x HTTP tunnelling fallback, so only a direct socket
        // connection is attempted.
        smartFox.setUseBlueBox(false);
        smartFox.addEventListener("connection", commonEventListener);
        smartFox.addEventListener("login", commonEventListener);
        smartFox.addEventListener("loginError", commonEventListener);
        smartFox.addEventListener("connection", commonEventListener);
        smartFox.addEventListener("connectionLost", commonEventListener);
        smartFox.addEventListener("connectionRetry", commonEventListener);
        smartFox.addEventListener("connectionResume", commonEventListener);
        smartFox.addEventListener("userCountChange", commonEventListener);
        smartFox.addEventListener("roomJoin", commonEventListener);
        smartFox.addEventListener("userEnterRoom", commonEventListener);
        smartFox.addEventListener("userExitRoom", commonEventListener);
        smartFox.addEventListener("publicMessage", commonEventListener);
        smartFox.addEventListener("roomVariablesUpdate", commonEventListener);
        smartFox.addEventListener("extensionResponse", v2ExtensionEventListener);
        logger.c("Connect to server: {}", server);
        // Stored before connecting: the login methods read it back through smartFoxQuery as soon
        // as the connection event arrives.
        smartFoxStorage.put(smartFox);
        // The SFS2x connect call returns before the outcome is known; the result arrives later as
        // a "connection" event handled by commonEventListener.
        smartFox.connect(server.ip, server.port);

    }

    private UserInf fromSFSUser(User sfsUser) {
        return new SFS2xUserInf(sfsUser);
    }

    private Map createParams(ISFSObject params) {
        Map map = new HashMap();
        for (String key : params.getKeys()) {
            Object value = params.get(key).getObject();
            map.put(key, value);
        }
        return map;
    }


    /**
     * @return là kết quả trả về true nếu đã kết nối và ngược lại
     */
    @Override
    public boolean connected() {
        return isConnect;
    }


    Version resolveVersion(String key) {
        int firstIndex = key.indexOf(".");
        String major = key.substring(0, firstIndex);
        String remain = key.substring(firstIndex + 1, key.length());
        int iNatal = 0;
        int iBuild = 0;
        int iMajor = 0;
        int lastIndex = remain.indexOf(".");
        String natal = remain.substring(0, lastIndex);
        String build = remain.substring(lastIndex + 1, remain.length());
        try {
            iMajor = Integer.valueOf(major);
            iNatal = Integer.valueOf(natal);
            iBuild = Integer.valueOf(build);
        } catch (NumberFormatException e) {
        }
        return new VersionImpl(iMajor, iNatal, iBuild);
    }

    /**
     * đăng nhập bằng mật khẩu
     *
     * @param key
     * @param password
     */

    @Override
    public void loginPassword(String key, String password) {
        // Call only after connect(): the request goes out through the SmartFox that smartFoxQuery
        // returns, and a null there throws NullPointerException. The password travels in the
        // parameters object, the LoginRequest password argument is null, and "gdg" is passed as
        // the zone name.
        logger.b("Login Password");
        SFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("T", "1");// type login
        sfsObject.putUtfString("d", "a");
        sfsObject.putUtfString("p", password);
        // v carries the numeric code of the version parsed from ClientMetaData's version string,
        // so that string must contain at least two dots; every request below does the same.
        sfsObject.putInt("v", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("i", clientMetaData.getPackage());
        sfsObject.putUtfString("e", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("l", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("s", clientMetaData.getSubcp());
        smartFoxQuery.<SmartFox>get().send(new LoginRequest(key, null, "gdg", sfsObject));

    }

    /**
     * đăng nhập facebook với token
     *
     * @param token
     * @param fbId id of user
     */
    @Override
    public void loginFacebook(String token, String fbId) {
        // fbId serves as the SFS2x user name, and the token goes in the parameters under "f".
        logger.b("Login Facebook: fbId=" + fbId);
        SFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("T", "2");// type login
        sfsObject.putUtfString("d", "a");
        sfsObject.putUtfString("f", token);
        sfsObject.putInt("v", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("i", clientMetaData.getPackage());
        sfsObject.putUtfString("e", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("l", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("s", clientMetaData.getSubcp());

        smartFoxQuery.<SmartFox>get().send(new LoginRequest(fbId, null, "gdg", sfsObject));
    }

    /**
     * đăng kí account
     *
     * @param username
     * @param password
     * @param email
     */
    @Override
    public void registerPassword(String username, String password, String email) {
        // Registration also goes through a LoginRequest. It differs from a password login only in
        // T and in the email added under "m".
        logger.b("register Password");
        SFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("T", "3");// type register
        sfsObject.putUtfString("d", "a");
        sfsObject.putUtfString("p", password);
        sfsObject.putUtfString("m", email);
        sfsObject.putInt("v", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("i", clientMetaData.getPackage());
        sfsObject.putUtfString("e", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("l", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("s", clientMetaData.getSubcp());
        smartFoxQuery.<SmartFox>get().send(new LoginRequest(username, null, "gdg", sfsObject));
    }

    /**
     * kết nối lại sau khi đã kết nối rồi bị mất kết nối
     */
    @Override
    public void reConnect(Token token) {
        // Resumes a session from the token's user id and session id instead of credentials, and
        // sends no device id or model. The user name comes from the token held by tokenQuery, not
        // from the token argument, so that stored token must be present. The password here is an
        // empty string rather than null.
        SFSObject sfsObject = new SFSObject();
        sfsObject.putInt("uid", token.getUserId());
        sfsObject.putUtfString("sid", token.getSessionId());
        sfsObject.putUtfString("d", "a");
        sfsObject.putInt("v", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("i", clientMetaData.getPackage());
        sfsObject.putUtfString("s", clientMetaData.getSubcp());
        smartFoxQuery.<SmartFox>get().send(new LoginRequest(tokenQuery.<Token>get().getUsername(), "", "gdg", sfsObject));
    }

    /**
     * đăng nhập bằng tài khoản google (gmail)
     */
    @Override
    public void loginAccount() {
        // Uses the email from ClientMetaData as the user name and sends no credential field. Apart
        // from that, it differs from the password login only in T being "4".
        logger.b("Login account google");
        SFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("T", "4");
        sfsObject.putUtfString("d", "a");
        sfsObject.putInt("v", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("i", clientMetaData.getPackage());
        sfsObject.putUtfString("e", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("l", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("s", clientMetaData.getSubcp());
        smartFoxQuery.<SmartFox>get().send(new LoginRequest(clientMetaData.getEmail(), null, "gdg", sfsObject));
    }
}
