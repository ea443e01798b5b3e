package com.belrotro.vgs.client.core.cfg.version;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.common.api.TypedOperationListener;
import com.ning.http.client.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class HttpClientMetaDataResolverTest {

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] field(int number, byte[]... parts) {
        byte[] value = join(parts);
        return join(new byte[] {(byte) (number << 3 | 2), (byte) value.length}, value);
    }

    private static byte[] text(int number, String value) {
        return field(number, value.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void metaAnswerGivesServersHotlineAndSms() throws Exception {
        // ServerInfo {ip 3, port 4 = 9933 as a varint}, PhoneNumber {phone 1}, ShortCommand {shortCode 1, command 2}
        final byte[] body = join(field(1, text(3, "127.0.0.1"), new byte[] {0x20, (byte) 0xCD, 0x4D}),
                field(5, text(1, "0900")), field(6, text(1, "8085"), text(2, "MK")));
        final StringBuilder query = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/meta", exchange -> {
            query.append(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AsyncHttpClient client = new AsyncHttpClient();
        ClientMetaData clientMetaData = (ClientMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ClientMetaData.class}, (proxy, method, args) -> method.getName().equals("getPackage") ? "com.game.gdg" : "2.0.5");
        final CompletableFuture<ServerMetaData> result = new CompletableFuture<>();
        try {
            new HttpClientMetaDataResolver("http://127.0.0.1:" + server.getAddress().getPort() + "/meta", client, clientMetaData)
                    .resolveServerMetaData(new TypedOperationListener<ServerMetaData>() {
                        public void success(ServerMetaData meta) {
                            result.complete(meta);
                        }

                        public void fail() {
                            result.completeExceptionally(new AssertionError("fail"));
                        }

                        public void error(Throwable t) {
                            result.completeExceptionally(t);
                        }
                    });
            ServerMetaData meta = result.get(10, TimeUnit.SECONDS);
            SfsServer sfsServer = (SfsServer) meta.getSfsServers().get(0);
            assertEquals("127.0.0.1:9933", sfsServer.getIp() + ":" + sfsServer.getPort());
            assertEquals("0900", meta.getHotline());
            assertEquals("8085 MK", meta.getSmsInfo().getShorcode() + " " + meta.getSmsInfo().getCommand());
            assertEquals("d=a&v=20005&i=com.game.gdg", query.toString());
        } finally {
            client.close();
            server.stop(0);
        }
    }
}
