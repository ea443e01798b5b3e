// Stand-in for the SmartFox 2X Java client (sfs2x.client.SmartFox), on no registry. It talks to the
// game-server stand-in (standin.GameServerStandIn) over TCP in frames of an int length and an
// SFSObject's binary form: requests as BaseRequest.getMessage() builds them, events named under
// "e". Events are dispatched on the reader thread that connect starts.
package sfs2x.client;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.BaseRequest;

public class SmartFox {

    private static final String CONNECTION = "connection";
    private static final String CONNECTION_LOST = "connectionLost";
    private static final String LOGIN = "login";
    private static final String LOGIN_ERROR = "loginError";
    private static final String EXTENSION_RESPONSE = "extensionResponse";
    private static final String REASON_MANUAL = "manual";
    private static final String REASON_UNKNOWN = "unknown";

    private final Map<String, CopyOnWriteArrayList<IEventListener>> listeners = new ConcurrentHashMap<>();
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean disconnected;

    /**
     * There is no HTTP tunnel here: the client always connects by socket.
     */
    public void setUseBlueBox(boolean useBlueBox) {
    }

    /**
     * A listener added again for the same type is kept once, so it gets each event once.
     */
    public void addEventListener(String type, IEventListener listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).addIfAbsent(listener);
    }

    public void removeAllEventListeners() {
        listeners.clear();
    }

    public void connect(final String host, final int port) {
        Thread reader = new Thread(() -> read(host, port), "SmartFox " + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
    }

    public void disconnect() {
        disconnected = true;
        Socket socket = this.socket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void send(BaseRequest request) {
        DataOutputStream out = this.out;
        if (out == null) {
            return;
        }
        byte[] frame = request.getMessage().toBinary();
        try {
            synchronized (out) {
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException ignored) {
            // the reader sees the broken connection and reports it
        }
    }

    private void read(String host, int port) {
        DataInputStream in;
        try {
            socket = new Socket(host, port);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        } catch (IOException e) {
            dispatch(CONNECTION, "success", false);
            return;
        }
        if (disconnected) {
            disconnect();
        } else {
            dispatch(CONNECTION, "success", true);
        }
        try {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                received(SFSObject.newFromBinaryData(frame));
            }
        } catch (IOException e) {
            out = null;
            dispatch(CONNECTION_LOST, "reason", disconnected ? REASON_MANUAL : REASON_UNKNOWN);
        }
    }

    private void received(ISFSObject frame) {
        String type = frame.getUtfString("e");
        // Only these three event names are raised in this stub and any other frame is dropped,
        // while the SmartFox client raises many more, such as roomJoin.
        if (LOGIN.equals(type)) {
            dispatch(LOGIN, "user", new User(frame.getUtfString("u"), frame.getSFSObject("v")),
                    "data", frame.getSFSObject("d"));
        } else if (LOGIN_ERROR.equals(type)) {
            dispatch(LOGIN_ERROR, "errorCode", frame.getInt("c").shortValue(), "errorMessage", frame.getUtfString("m"));
        } else if (EXTENSION_RESPONSE.equals(type)) {
            // The extensionResponse here carries only cmd and params; the SmartFox client also
            // sets sourceRoom.
            dispatch(EXTENSION_RESPONSE, "cmd", frame.getUtfString("c"), "params", frame.getSFSObject("p"));
        }
    }

    private void dispatch(String type, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        BaseEvent event = new BaseEvent(type, arguments);
        List<IEventListener> typeListeners = listeners.get(type);
        if (typeListeners != null) {
            for (IEventListener listener : typeListeners) {
                try {
                    listener.dispatch(event);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
