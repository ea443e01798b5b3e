/*
 * Stand-in for the game's HTTP services (a game's server is not rebuilt here), on this machine:
 * meta (the protobuf app.proto.misc.ConfigResponse naming the game-server stand-in; a version update
 * or maintenance only when a test's own call announces one), card top-up
 * (billing: always answers unpaid unless a test's own call sets a paid answer), avatar download (a
 * placeholder PNG, or the bytes uploaded under that id), avatar upload (keeps the bytes, answers
 * the new id), the promotion page and icon, and the two leaderboards of HttpLeaderBoardService
 * (empty boards: this stand-in keeps no game results).
 */
package standin;

import app.proto.misc.ConfigResponse;
import com.dyuproject.protostuff.JsonIOUtil;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpStandIn {

    private final HttpServer server;

    private final String gameServerHost;

    private final int gameServerPort;

    private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();

    private final AtomicInteger lastAvatarId = new AtomicInteger();

    private final AtomicInteger lastSequence = new AtomicInteger();

    // null: card top-up answers unpaid.
    private volatile JSONObject paidUser;

    private volatile int paidAmount;

    private volatile long paidBalance;

    // null: the meta announces no version update, no maintenance.
    private volatile JSONObject versionUpdate;

    private volatile String maintenance;

    // port 0 takes any free port; the meta answer names the game server at gameServerHost:gameServerPort.
    public HttpStandIn(int port, String gameServerHost, int gameServerPort) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.gameServerHost = gameServerHost;
        this.gameServerPort = gameServerPort;
        server.createContext("/meta", exchange -> answer(exchange, "application/x-protobuf", meta()));
        server.createContext("/topup", exchange -> answer(exchange, "application/json", cardTopup()));
        server.createContext("/avatar/", this::avatar);
        server.createContext("/upload", this::upload);
        server.createContext("/promotion", this::promotion);
        server.createContext("/leaderboard/gold", exchange -> answer(exchange, "application/json",
                board(new JSONObject().put("goldBoard", new JSONArray()))));
        server.createContext("/leaderboard/game", exchange -> answer(exchange, "application/json",
                board(new JSONObject().put("gameBoards",
                        new JSONObject().put("TLMN", new JSONArray()).put("PHOM", new JSONArray())))));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // For a test only: from now on a card top-up is paid, crediting amount to that user.
    public void setCardTopupPaid(int userId, String username, int amount, long balance) {
        this.paidAmount = amount;
        this.paidBalance = balance;
        this.paidUser = new JSONObject().put("id", userId).put("username", username);
    }

    // For a test only: from now on the meta announces that version ("x.y.z") with its update message.
    public void setVersionUpdate(String version, String message) {
        this.versionUpdate = new JSONObject().put("versionString", version).put("versionUpdateMessage", message);
    }

    // For a test only: from now on the meta announces maintenance with that message.
    public void setMaintenance(String message) {
        this.maintenance = message;
    }

    private byte[] meta() throws IOException {
        String self = "http://localhost:" + getPort();
        JSONObject json = new JSONObject()
                .put("servers", new JSONArray().put(new JSONObject().put("id", 1).put("name", "stand-in")
                        .put("ip", gameServerHost).put("port", gameServerPort)))
                .put("promotion", new JSONObject().put("webUrl", self + "/promotion")
                        .put("iconUrl", self + "/promotion/icon/%d").put("eventName", "Khuyến mãi"))
                .put("supportInfo", new JSONObject().put("phone", "5550100"))
                .put("forgetPasswordSMS", new JSONObject().put("shorcode", "5550101").put("command", "MK"))
                .putOpt("versionUpdate", versionUpdate).putOpt("mainternanceMessage", maintenance);
        ConfigResponse response = new ConfigResponse();
        JsonIOUtil.mergeFrom(json.toString().getBytes(StandardCharsets.UTF_8), response, response.cachedSchema(),
                false);
        return ProtobufIOUtil.toByteArray(response, response.cachedSchema(), LinkedBuffer.allocate(512));
    }

    /**
     * The request body, card details included, is never read, so the answer depends only on
     * setCardTopupPaid, and once that is set every later top-up succeeds with the same amount and
     * balance.
     */
    private byte[] cardTopup() {
        JSONObject user = paidUser;
        JSONObject json = user == null
                ? new JSONObject().put("success", false).put("data",
                        new JSONObject().put("message", "Nạp thẻ không thành công").put("code", 1))
                : new JSONObject().put("success", true).put("data", new JSONObject().put("userId", user)
                        .put("amount", paidAmount).put("balance", paidBalance)
                        .put("sequence", lastSequence.incrementAndGet()).put("reason", "card top-up"));
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] board(JSONObject data) {
        return new JSONObject().put("success", true).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    // /avatar/<id>/<size>: the uploaded bytes of that id, else a placeholder square of that size.
    private void avatar(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] uploaded = parts.length > 2 ? avatars.get(parts[2]) : null;
        answer(exchange, "image/png", uploaded != null ? uploaded
                : png(size(parts[parts.length - 1], 64), new Color(0x5B7DB1)));
    }

    // Keeps the file (the first part of a multipart body, or the whole body) and answers its new id.
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String id = "upload" + lastAvatarId.incrementAndGet();
        avatars.put(id, fileOf(contentType, body));
        answer(exchange, "application/json",
                new JSONObject().put("success", true).put("data", id).toString().getBytes(StandardCharsets.UTF_8));
    }

    // /promotion: the page the browser opens; /promotion/icon/<size>: its icon.
    private void promotion(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/promotion/icon")) {
            answer(exchange, "image/png",
                    png(size(path.substring(path.lastIndexOf('/') + 1), 128), new Color(0xE08A1E)));
        } else {
            answer(exchange, "text/html; charset=utf-8",
                    "<html><body><h1>Khuyến mãi</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int size(String text, int otherwise) {
        try {
            return Math.max(1, Math.min(512, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static byte[] png(int size, Color color) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] fileOf(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return body;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
        return start < 0 || end < 0 ? body : Arrays.copyOfRange(body, start + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
