// Stand-in for the game's SmartFox server (a game's server is not rebuilt): a small TCP server on
// this machine that the sfs2x.client stand-in talks to. Built in: login into zone "gdg" (kind 1
// password, kind 3 register, against its own user table), "auth", "sg"/"f5" with "lj" and "rooms"
// from its own room table, create/join/quick play ("a2" in the arena game) with "rj" and the
// room's users, "lr"/"ug" back, "pm" relayed to the room, "iv" handing the lobby user an invitation
// "gi" to the sender's table; the players in a game's table list are told of a new table ("rr") and
// of a table's seats ("ru"). Every other command is answered from a scenario file (JSON):
//   { "lobby": { "<cmd>": [reply, ...] }, "<game>": { "<cmd>": [reply, ...] } }
// where <game> is phom, tlmn (both tien len games), bacay, sam or lieng and applies to requests
// for a table of that game, "login" lists the replies after "auth" and "rj" those after a table is
// joined, and a reply is
//   { "cmd": "..", "to": "sender" | "room", "keys": { "k": "utf" | 1 | true | {"byte": 1} },
//     "class": "<message class>", "fields": { <message fields as JSON> }, "key": "m" }
// the message encoded with protostuff's ProtobufIOUtil under "key" (default "m"). A JSON string
// value "${name}" or "${position}" stands for the sender's name or seat, "${k}" for the value under
// key k of the request. It computes no game rules. Alone: main [port, default 9933] [scenario file].
// The user table is kept in memory, or in an accounts file (a JSON line per account) where one is given.
package standin;

import com.dyuproject.protostuff.JsonIOUtil;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.dyuproject.protostuff.Schema;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameServerStandIn {

    private static final Logger logger = LoggerFactory.getLogger(GameServerStandIn.class);
    /** Select-game code, scenario section and game type of each game, as the client names them. */
    private static final String[][] GAMES = {
            {"p", "phom", "1"}, {"t", "tlmn", "2"}, {"b", "bacay", "3"},
            {"s", "sam", "4"}, {"d", "tlmn", "5"}, {"l", "lieng", "8"}};
    /**
     * Every user's gold, in the profile, invitations and seat profiles alike; nothing here ever
     * changes it.
     */
    private static final long GOLD = 1000000L;

    private final int requestedPort;
    private final JSONObject scenario;
    private final Path accountsPath;
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Table> tables = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();
    private ServerSocket serverSocket;

    /**
     * @param port         the port to listen on, 0 for any free one
     * @param scenarioPath a scenario file, or null for stubs/standin/default-scenario.json
     */
    public GameServerStandIn(int port, Path scenarioPath) throws IOException {
        this(port, scenarioPath, null);
    }

    /**
     * @param accountsPath the file the accounts are read from and each new one added to, one JSON
     *                     object (name, password, mobile) a line; null to keep them in memory only
     */
    public GameServerStandIn(int port, Path scenarioPath, Path accountsPath) throws IOException {
        this.requestedPort = port;
        this.accountsPath = accountsPath;
        if (accountsPath != null && Files.exists(accountsPath)) {
            for (String line : Files.readAllLines(accountsPath, StandardCharsets.UTF_8)) {
                JSONObject saved = new JSONObject(line);
                accounts.put(saved.getString("name"), new Account(accounts.size() + 1,
                        saved.optString("password", null), saved.optString("mobile", null)));
            }
        }
        if (scenarioPath != null) {
            scenario = new JSONObject(new String(Files.readAllBytes(scenarioPath), StandardCharsets.UTF_8));
        } else {
            try (InputStream in = GameServerStandIn.class.getResourceAsStream("default-scenario.json")) {
                scenario = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (String[] game : GAMES) {
            // One open table per row of GAMES, with stakes 1000 and four seats, ids 1 to 6 in
            // GAMES order, so each game's list starts with one table.
            tables.add(new Table(tables.size() + 1, game[0], 1000, 4, null, null));
        }
    }

    public static void main(String[] args) throws IOException {
        GameServerStandIn server = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9933,
                args.length > 1 ? Paths.get(args[1]) : null);
        server.start();
        logger.info("Game server stand-in listening on port {}", server.getPort());
    }

    public void start() throws IOException {
        // Bound to the loopback address only, so only this machine can connect; a port of 0 takes
        // a free one, which getPort then reports.
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "GameServerStandIn " + getPort());
        acceptor.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Session session : new ArrayList<>(sessions)) {
                session.close();
            }
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Session session = new Session(serverSocket.accept());
                synchronized (this) {
                    sessions.add(session);
                }
                Thread reader = new Thread(session::read, "GameServerStandIn session");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException e) {
            logger.info("Game server stand-in stopped");
        }
    }

    private synchronized void login(Session session, ISFSObject request) {
        String name = request.getUtfString("u");
        ISFSObject params = request.getSFSObject("p");
        String kind = params == null ? null : params.getUtfString("T");
        String password = params == null ? null : params.getUtfString("p");
        Account account = accounts.get(name);
        if (!"gdg".equals(request.getUtfString("z")) || !("1".equals(kind) || "3".equals(kind))) {
            session.loginError(2, "Only password login and register are served here");
        } else if ("1".equals(kind) && (account == null || !Objects.equals(account.password, password))) {
            session.loginError(3, "Wrong user name or password");
        } else if ("3".equals(kind) && (account != null || name == null || name.isEmpty())) {
            session.extension("er", message("app.net.proto.ErrorResponse",
                    new JSONObject().put("errorCode", 3).put("errorMessage", "User name taken: " + name)));
        } else {
            if (account == null) {
                account = new Account(accounts.size() + 1, password, params.getUtfString("m"));
                accounts.put(name, account);
                save(name, account);
            }
            session.name = name;
            SFSObject frame = event("login");
            frame.putUtfString("u", name);
            frame.putSFSObject("d", new SFSObject());
            session.send(frame);
            // A new random session id each login; nothing here keeps or checks it.
            session.extension("auth", message("app.net.proto.UserProfile", new JSONObject()
                    .put("sessionId", UUID.randomUUID().toString()).put("userId", account.id)
                    .put("username", name).put("avatar", name).put("fullname", name).put("gold", GOLD)
                    .put("mobile", account.mobile == null ? "" : account.mobile)
                    .put("canChangePass", true).put("canChangeAvatar", true)));
            play(session, null, "login", new SFSObject());
        }
    }

    /** Adds the account to the accounts file, if there is one. */
    private void save(String name, Account account) {
        if (accountsPath != null) {
            try {
                Files.write(accountsPath, (new JSONObject().put("name", name).putOpt("password", account.password)
                        .putOpt("mobile", account.mobile) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                logger.warn("Cannot keep the account of {}", name, e);
            }
        }
    }

    private synchronized void command(Session session, String cmd, ISFSObject params, Integer roomId) {
        switch (cmd) {
            case "sg":
                session.game = params.getUtfString("g");
                session.extension("lj", new SFSObject());
                rooms(session);
                break;
            case "f5":
                rooms(session);
                break;
            case "ug":
                session.game = null;
                session.extension("ll", new SFSObject());
                break;
            case "cr":
            case "c1":
            case "c2":
            case "c3":
            case "c4":
            case "c5":
                Integer seats = params.getInt("s");
                Table created = new Table(tables.size() + 1, session.game, params.getInt("$"),
                        seats == null ? 4 : seats, params.getUtfString("p"), params.getUtfString("t"));
                tables.add(created);
                join(session, created);
                made(created);
                break;
            case "jr":
                join(session, find(params.getInt("rid"), null), params.getUtfString("p"));
                break;
            case "jf":
                join(session, find(null, params.getUtfString("n")), params.getUtfString("p"));
                break;
            case "a2":
                // The byte g is matched against the game types in GAMES, so 3 selects bacay's code
                // b; an unknown number falls back to tlmn.
                session.game = game(String.valueOf(params.getByte("g")))[0];
                // fall through: a table of that game, as quick play
            case "pl":
                Table free = null;
                for (Table table : tables) {
                    if (free == null && table.game.equals(session.game) && table.password == null
                            && table.players.size() < table.size) {
                        free = table;
                    }
                }
                if (free == null) {
                    free = new Table(tables.size() + 1, session.game, 1000, 4, null, null);
                    tables.add(free);
                    join(session, free);
                    made(free);
                } else {
                    join(session, free);
                }
                break;
            case "lr":
                leave(session);
                session.extension("lj", new SFSObject());
                rooms(session);
                break;
            case "iv":
                for (Session invitee : sessions) {
                    if (session.table != null && Objects.equals(invitee.name, params.getUtfString("u"))) {
                        invitee.extension("gi", message("app.net.proto.RoomInvite", new JSONObject()
                                .put("room", room(session.table)).put("inviter", session.name)
                                .put("inviterGold", GOLD).put("inviterAvatar", session.name)));
                    }
                }
                play(session, null, cmd, params);
                break;
            case "pm":
                if (session.table != null) {
                    ISFSObject chat = message("app.rpc.messages.PositionMessage", new JSONObject()
                            .put("position", session.position).put("message", params.getUtfString("m")));
                    for (Session player : session.table.players) {
                        player.extension("pm", chat);
                    }
                }
                break;
            case "kk":
                for (Session kicked : sessions) {
                    if (session.table != null && kicked.table == session.table
                            && Objects.equals(kicked.name, params.getUtfString("n"))) {
                        leave(kicked);
                        kicked.extension("lj", new SFSObject());
                        rooms(kicked);
                    }
                }
                // fall through: the scenario's answer to the owner
            default:
                play(session, roomId == null ? null : find(roomId, null), cmd, params);
        }
    }

    private void rooms(Session session) {
        JSONArray rooms = new JSONArray();
        for (Table table : tables) {
            if (table.game.equals(session.game)) {
                rooms.put(room(table));
            }
        }
        // With no table of the game, an empty object goes out instead of an empty RoomList.
        session.extension("rooms", rooms.length() == 0 ? new SFSObject()
                : message("app.net.proto.RoomList", new JSONObject().put("rooms", rooms)));
    }

    private static JSONObject room(Table table) {
        // playing is always false: no table is ever reported as in a game.
        return new JSONObject().put("roomId", table.id).put("stakes", table.stakes)
                .put("playing", false).put("userCount", table.players.size()).put("size", table.size)
                .put("locked", table.password != null).putOpt("gameRuleType", table.rule);
    }

    /** Tells the players in the table list of the table's game that it was made. */
    private void made(Table table) {
        lobby(table, "rr", message("app.net.proto.MessageList", new JSONObject()
                .put("messages", new JSONArray().put(new JSONObject().put("room", room(table))))));
    }

    /** Tells the players in the table list of the table's game how many sit at it. */
    private void seats(Table table) {
        lobby(table, "ru", message("app.net.proto.InfoList", new JSONObject().put("info", new JSONArray()
                .put(new JSONObject().put("roomId", table.id).put("stakes", table.stakes).put("playing", false)
                        .put("userCount", table.players.size()).put("locked", table.password != null)))));
    }

    private void lobby(Table table, String cmd, ISFSObject params) {
        for (Session session : sessions) {
            if (table.game.equals(session.game) && session.table == null) {
                session.extension(cmd, params);
            }
        }
    }

    private Table find(Integer id, String playerName) {
        for (Table table : tables) {
            if (Objects.equals(table.id, id)) {
                return table;
            }
            for (Session player : table.players) {
                if (player.name.equals(playerName)) {
                    return table;
                }
            }
        }
        return null;
    }

    private void join(Session session, Table table, String password) {
        // Refused with an ErrorResponse that carries no code when the table is missing, the
        // password differs (an empty one counts as none) or all seats are taken.
        if (table == null || table.password != null && !table.password.equals(password)
                || table.players.size() >= table.size) {
            session.extension("er", message("app.net.proto.ErrorResponse",
                    new JSONObject().put("errorMessage", "Cannot join this table")));
        } else {
            join(session, table);
        }
    }

    private void join(Session session, Table table) {
        leave(session);
        session.position = IntStream.range(0, table.size)
                .filter(seat -> table.players.stream().noneMatch(player -> player.position == seat))
                .findFirst().orElse(table.players.size());
        session.table = table;
        table.players.add(session);
        session.extension("rj", message("app.position.model.RoomInfo", new JSONObject().put("roomId", table.id)
                .put("roomNumber", table.id).put("gameType", Integer.parseInt(game(table.game)[2]))));
        play(session, table, "rj", new SFSObject());
        for (Session player : table.players) {
            session.extension("1", player.profile());
            if (player != session) {
                player.extension("1", session.profile());
            }
        }
        session.extension("5", owner(table));
        seats(table);
    }

    /** The table's owner is its longest-seated player. */
    private ISFSObject owner(Table table) {
        return message("app.position.model.RoomOwner",
                new JSONObject().put("ownerPosition", table.players.get(0).position));
    }

    private void leave(Session session) {
        Table table = session.table;
        if (table != null) {
            boolean owner = table.players.indexOf(session) == 0;
            table.players.remove(session);
            session.table = null;
            for (Session player : table.players) {
                player.extension("pe", message("app.position.model.PositionValue",
                        new JSONObject().put("position", session.position)));
                if (owner) {
                    player.extension("5", owner(table));
                }
            }
            seats(table);
        }
    }

    /**
     * Sends the scenario's replies to cmd, with "${name}", "${position}" and "${key}" (a key of the
     * request) put in for whole JSON string values.
     */
    private void play(Session session, Table table, String cmd, ISFSObject request) {
        JSONArray replies = null;
        if (table != null && scenario.has(game(table.game)[1])) {
            replies = scenario.getJSONObject(game(table.game)[1]).optJSONArray(cmd);
        }
        if (replies == null && scenario.has("lobby")) {
            replies = scenario.getJSONObject("lobby").optJSONArray(cmd);
        }
        if (replies == null) {
            logger.info("No scenario reply to {}", cmd);
            return;
        }
        // Only whole quoted strings are replaced: "${position}" becomes a bare number such as 2,
        // "${name}" a quoted string, and "${k}" the request's value as JSON; a placeholder inside
        // a longer string stays as written.
        String text = replies.toString().replace("\"${name}\"", JSONObject.quote(session.name))
                .replace("\"${position}\"", String.valueOf(session.position));
        for (String key : request.getKeys()) {
            text = text.replace("\"${" + key + "}\"", JSONObject.valueToString(request.get(key).getObject()));
        }
        replies = new JSONArray(text);
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = replies.getJSONObject(i);
            ISFSObject params = reply.has("class")
                    ? message(reply.getString("class"), reply.optJSONObject("fields"), reply.optString("key", "m"))
                    : new SFSObject();
            JSONObject keys = reply.optJSONObject("keys");
            if (keys != null) {
                for (String key : keys.keySet()) {
                    Object value = keys.get(key);
                    if (value instanceof JSONObject) {
                        params.putByte(key, (byte) ((JSONObject) value).getInt("byte"));
                    } else if (value instanceof Boolean) {
                        params.putBool(key, (Boolean) value);
                    } else if (value instanceof Number) {
                        // Any other number is put as an int, so 2.7 becomes 2.
                        params.putInt(key, ((Number) value).intValue());
                    } else {
                        params.putUtfString(key, value.toString());
                    }
                }
            }
            // A reply meant for the room, from a sender at no table, goes to the sender alone.
            if ("room".equals(reply.optString("to")) && table != null) {
                for (Session player : table.players) {
                    player.extension(reply.getString("cmd"), params);
                }
            } else {
                session.extension(reply.getString("cmd"), params);
            }
        }
    }

    /**
     * The game of that select-game code or game type; tlmn for any other.
     */
    private static String[] game(String code) {
        for (String[] game : GAMES) {
            if (game[0].equals(code) || game[2].equals(code)) {
                return game;
            }
        }
        return GAMES[1];
    }

    private static ISFSObject message(String className, JSONObject fields) {
        return message(className, fields, "m");
    }

    /**
     * The message of that class with the given fields, protostuff-encoded under key.
     */
    private static ISFSObject message(String className, JSONObject fields, String key) {
        try {
            // The class is loaded by name and needs a public no-argument constructor; a missing
            // class or a bad field set becomes an IllegalArgumentException.
            Message message = (Message) Class.forName(className).getDeclaredConstructor().newInstance();
            Schema schema = message.cachedSchema();
            JsonIOUtil.mergeFrom((fields == null ? "{}" : fields.toString()).getBytes(StandardCharsets.UTF_8),
                    message, schema, false);
            ISFSObject params = new SFSObject();
            params.putByteArray(key, ProtobufIOUtil.toByteArray(message, schema, LinkedBuffer.allocate(512)));
            return params;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalArgumentException("Cannot build " + className + " from " + fields, e);
        }
    }

    private static SFSObject event(String type) {
        SFSObject frame = new SFSObject();
        frame.putUtfString("e", type);
        return frame;
    }

    private static final class Account {
        final int id;
        final String password;
        final String mobile;

        Account(int id, String password, String mobile) {
            this.id = id;
            this.password = password;
            this.mobile = mobile;
        }
    }

    private static final class Table {
        final int id;
        final String game;
        final int stakes;
        final int size;
        final String password;
        final String rule;
        final List<Session> players = new ArrayList<>();

        Table(int id, String game, int stakes, int size, String password, String rule) {
            this.id = id;
            this.game = game == null ? GAMES[1][0] : game;
            this.stakes = stakes;
            this.size = size;
            this.password = password == null || password.isEmpty() ? null : password;
            this.rule = rule;
        }
    }

    private final class Session {
        final Socket socket;
        final DataOutputStream out;
        String name;
        String game;
        Table table;
        int position;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void read() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    // Each frame is a 4-byte length and then the SFSObject bytes, with no header
                    // byte, unlike SmartFox's own protocol, whose packets start with a header byte
                    // of flags.
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    ISFSObject request = SFSObject.newFromBinaryData(bytes);
                    try {
                        if ("login".equals(request.getUtfString("r"))) {
                            login(this, request);
                        } else if (name != null) {
                            command(this, request.getUtfString("c"), request.getSFSObject("p"), request.getInt("i"));
                        }
                    } catch (RuntimeException e) {
                        // A failing request is logged and the session reads on.
                        logger.warn("Cannot answer {}", request.getUtfString("c"), e);
                    }
                }
            } catch (IOException e) {
                // A closed or broken connection ends here: the player leaves their table, the
                // others are told, and the session is dropped.
                synchronized (GameServerStandIn.this) {
                    leave(this);
                    sessions.remove(this);
                }
            }
        }

        ISFSObject profile() {
            return message("app.position.model.PositionPlayer", new JSONObject().put("position", new JSONObject()
                    .put("position", position).put("username", name).put("gold", GOLD).put("avatar", name)
                    .put("fullname", name).put("winCount", 0).put("loseCount", 0)));
        }

        void loginError(int code, String message) {
            extension("er", message("app.net.proto.ErrorResponse",
                    new JSONObject().put("errorCode", code).put("errorMessage", message)));
        }

        void extension(String cmd, ISFSObject params) {
            SFSObject frame = event("extensionResponse");
            frame.putUtfString("c", cmd);
            frame.putSFSObject("p", params);
            send(frame);
        }

        void send(ISFSObject frame) {
            byte[] bytes = frame.toBinary();
            try {
                // Locked because other sessions' threads also write to this stream, through
                // relayed chat, invitations and table notices.
                synchronized (out) {
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    out.flush();
                }
            } catch (IOException e) {
                // A failed write closes the socket, so this session's reader fails too and cleans
                // up.
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
