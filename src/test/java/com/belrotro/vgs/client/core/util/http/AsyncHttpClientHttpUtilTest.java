/*
 * Exercises AsyncHttpClientHttpUtil against an in-process HTTP server on a loopback port. The
 * server reads the status to answer from the path and echoes the method, raw query, Cookie header
 * and body. Each test therefore sends a request through the util and compares the echo with what
 * the util should have put on the wire. A fresh server and client are built before each test and
 * closed after it.
 */
package com.belrotro.vgs.client.core.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.providers.netty.NettyAsyncHttpProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Against a loopback server that answers with the status named by the path and echoes the request.
 */
public class AsyncHttpClientHttpUtilTest {
    private HttpServer server;
    private AsyncHttpClient client;
    private HttpUtil http;
    private String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The path minus its leading slash is the status to answer, so "/404" replies with
            // 404.
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // The four fields are joined by single spaces. An absent query or Cookie header prints
            // as null, and an empty body prints as nothing, which the expected strings below rely
            // on.
            byte[] echo = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Cookie") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, as a 204 requires; every other
            // status sends the echo with its exact length.
            exchange.sendResponseHeaders(status, status == 204 ? -1 : echo.length);
            if (status != 204) {
                exchange.getResponseBody().write(echo);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Request retries are set to 0.
        AsyncHttpClientConfig config = new AsyncHttpClientConfig.Builder().setMaximumNumberOfRedirects(3).setMaxRequestRetry(0).build();
        client = new AsyncHttpClient(new NettyAsyncHttpProvider(config), config);
        http = new AsyncHttpClientHttpUtil(client);
    }

    @After
    public void stop() {
        client.close();
        server.stop(0);
    }

    @Test
    public void onlyTwoHundredsAreOk() throws IOException {
        // Only 2xx counts as ok; 204 counts even though it has no body.
        for (int status : new int[] {200, 201, 204}) {
            assertTrue(String.valueOf(status), http.get(base + status, null, null).isOk());
        }
        // Failing statuses still come back as a response with the status kept, not as an
        // exception.
        for (int status : new int[] {302, 404, 500}) {
            HttpResponse response = http.post(base + status, null, null);
            assertFalse(String.valueOf(status), response.isOk());
            assertEquals(status, response.getStatus());
        }
    }

    @Test
    public void getSendsQueryAndPostSendsFormWithHeaders() throws IOException {
        Map params = Collections.singletonMap("ct", "2");
        Map cookie = Collections.singletonMap("COOKIE", "JSESSIONID=s1");
        // GET puts the params in the query and sends no cookie or body, giving "GET ct=2 null ".
        // POST sends the params as a form body instead, leaves the query absent, and sends the
        // COOKIE map entry as the Cookie header.
        assertEquals("GET ct=2 null ", new String(http.get(base + "200", null, params).getBody(), StandardCharsets.UTF_8));
        assertEquals("POST null JSESSIONID=s1 ct=2", new String(http.post(base + "200", cookie, params).getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void uploadPostsTheFileAndReportsTheResponse() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        avatar.deleteOnExit();
        Files.write(avatar.toPath(), "picture-bytes".getBytes(StandardCharsets.UTF_8));
        // The upload reports only through callbacks, so a future carries the response or the error
        // back to the test thread. The 10-second wait turns a lost callback into a failure instead
        // of a hang.
        final CompletableFuture<HttpResponse> done = new CompletableFuture<>();
        http.upload(base + "200", avatar, Collections.singletonMap("COOKIE", "JSESSIONID=s1"), new HttpUtil.UploadListener() {
            public void uploaded(long byteSent, long byteTotal, long speed) {
            }

            public void exception(Exception e) {
                done.completeExceptionally(e);
            }

            public void completed(HttpResponse r) {
                done.complete(r);
            }
        });
        String echo = new String(done.get(10, TimeUnit.SECONDS).getBody(), StandardCharsets.UTF_8);
        // Only the leading fields and the presence of the file bytes are checked, since the posted
        // body may wrap the file in further framing.
        assertTrue(echo, echo.startsWith("POST null JSESSIONID=s1 ") && echo.contains("picture-bytes"));
    }
}
