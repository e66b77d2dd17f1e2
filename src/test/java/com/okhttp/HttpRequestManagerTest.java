/*
 * Runs the app's HTTP client and HttpRequestManager against a JDK HttpServer on a loopback port
 * chosen for each test. Its contexts serve an echo of the method, query, body and two headers, a
 * 404, a body that is not JSON, a reply held until a latch opens, and a body that stalls after its
 * first bytes. Callbacks arrive through the Robolectric main looper, so the tests idle it while
 * they wait. The cancellation tests instead wait fixed times and then check that no callback came.
 * The teardown opens the latch so that held handlers can finish before the server stops.
 */
package com.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.okhttp.callback.JsonCallback;
import com.okhttp.callback.JsonResponseCallback;
import com.provider.InstanceProvider;
import com.qihoo.litegame.factory.HttpFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestManagerTest {

    private HttpServer server;
    private String base;
    /**
     * Holds /slow and /stalled open. It is opened by the cancel test or by teardown, which lets
     * their handlers return.
     */
    private final CountDownLatch slowReleased = new CountDownLatch(1);
    /**
     * Opened by /stalled once part of the body is flushed, so a test can cancel while the body is
     * being read.
     */
    private final CountDownLatch bodyStarted = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Echoes the query, the body and the DeviceId / X-Test headers as JSON text.
        server.createContext("/echo", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read in full before replying, even for a GET, where it is empty.
                body = in.readAllBytes();
            }
            String text;
            try {
                // String.valueOf turns a missing query or header into the text "null" instead of
                // leaving the key out.
                text = new JSONObject()
                        .put("method", exchange.getRequestMethod())
                        .put("query", String.valueOf(exchange.getRequestURI().getRawQuery()))
                        .put("body", new String(body, StandardCharsets.UTF_8))
                        .put("deviceId", String.valueOf(exchange.getRequestHeaders().getFirst("DeviceId")))
                        .put("test", String.valueOf(exchange.getRequestHeaders().getFirst("X-Test")))
                        .toString();
            } catch (org.json.JSONException e) {
                // The handler may throw only IOException, so the checked JSON error is wrapped.
                throw new IOException(e);
            }
            reply(exchange, 200, text);
        });
        server.createContext("/missing", exchange -> reply(exchange, 404, "{}"));
        server.createContext("/text", exchange -> reply(exchange, 200, "not json"));
        server.createContext("/slow", exchange -> {
            try {
                // Waits at most 10 seconds, so a test that never opens the latch still ends.
                slowReleased.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "{}");
        });
        // Sends the headers and the first bytes of the body, then stalls.
        server.createContext("/stalled", exchange -> {
            // Announces a 100-byte body but sends only the 5 bytes below, which leaves the client
            // waiting for more.
            exchange.sendResponseHeaders(200, 100);
            OutputStream out = exchange.getResponseBody();
            out.write("{\"a\":".getBytes(StandardCharsets.UTF_8));
            out.flush();
            bodyStarted.countDown();
            try {
                slowReleased.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // Closing after the latch opens ends the exchange with the body still short.
            exchange.close();
        });
        // A thread pool keeps a held /slow or /stalled handler from blocking other requests, which
        // the default executor would run one at a time.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Opens the latch before stopping, so held handlers return; stop(0) does not wait for
        // exchanges.
        slowReleased.countDown();
        server.stop(0);
    }

    /**
     * Sends the exact length before the body; closing the stream completes the reply.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void getSendsHeadersAndQueryAndFailsOnErrorStatus() throws Exception {
        Map<String, String> headers = Collections.singletonMap("DeviceId", "dev-1");
        Map<String, String> params = new HashMap<>();
        // The space must be percent-encoded as %20, and the parameter follows the URL's own query:
        // product=qsb&scene=1002%206.
        params.put("scene", "1002 6");

        JSONObject echo = new JSONObject(HttpRequestManager.getInstance().get(null, base + "/echo?product=qsb", headers, params));

        assertEquals("GET", echo.getString("method"));
        assertEquals("product=qsb&scene=1002%206", echo.getString("query"));
        assertEquals("dev-1", echo.getString("deviceId"));
        try {
            // A 404 makes get throw an IOException whose message contains the code, instead of
            // returning a body.
            HttpRequestManager.getInstance().get(null, base + "/missing", null, null);
            fail("a 404 gave a body");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("404"));
        }
    }

    @Test
    public void providersInterceptorsReachPostedJson() throws Exception {
        // Interceptors come from providers. This one adds X-Test to each request it sees, and the
        // echo reports the header back.
        HttpFactory.getHttpClient().addProvider(new InstanceProvider() {
            @Override
            public Object create() {
                return (Interceptor) chain -> chain.proceed(chain.request().newBuilder().header("X-Test", "added").build());
            }
        });
        final String[] result = new String[1];
        // postJson sends the string as the raw request body, which the echo returns unchanged.
        HttpFactory.getHttpClient().postJson(this, base + "/echo", null, "{\"nickname\":\"n\"}", recorder(result));
        awaitResult(result);

        JSONObject echo = new JSONObject(result[0]);
        assertEquals("POST", echo.getString("method"));
        assertEquals("{\"nickname\":\"n\"}", echo.getString("body"));
        assertEquals("added", echo.getString("test"));
    }

    @Test
    public void jsonCallbackReportsBadBodiesAndErrorStatusAsErrors() throws Exception {
        final Object[] result = new Object[2];
        // A 200 whose body is not JSON reaches JsonCallback's onError, not onResponse.
        HttpFactory.getHttpClient().request(null, base + "/text", (Map) null, new JsonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result[0] = e;
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                result[0] = response;
            }
        });
        // A 404 also ends in onError for a callback that takes plain text, with an IOException.
        HttpFactory.getHttpClient().request(null, base + "/missing", null, new JsonResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result[1] = e;
            }

            @Override
            public void onResponse(String response, int id) {
                result[1] = response;
            }
        });
        // Waits for both slots, since the two requests may finish in either order.
        awaitResult(result);

        assertTrue(String.valueOf(result[0]), result[0] instanceof Exception);
        assertTrue(String.valueOf(result[1]), result[1] instanceof IOException);
    }

    @Test
    public void cancelledRequestsCallNothingBack() throws Exception {
        final Object tag = new Object();
        final String[] result = new String[1];
        HttpFactory.getHttpClient().request(tag, base + "/slow", null, recorder(result));
        // Gives the request time to reach the server, where it waits on the latch.
        Thread.sleep(200);
        HttpFactory.getHttpClient().cancelRequests(tag);
        // Releasing the server after the cancel lets any late reply arrive, so the empty result
        // shows the callback was suppressed.
        slowReleased.countDown();
        Thread.sleep(500);
        // Runs any callback that was posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result[0]);
    }

    @Test
    public void requestCancelledWhileItsBodyIsReadCallsNothingBack() throws Exception {
        final Object tag = new Object();
        final String[] result = new String[1];
        HttpFactory.getHttpClient().request(tag, base + "/stalled", null, recorder(result));
        // Cancels only after the headers and the first bytes have arrived, so the cancel falls
        // during the body read.
        assertTrue(bodyStarted.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        HttpFactory.getHttpClient().cancelRequests(tag);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result[0]);
    }

    /** A callback that puts the response, or "error " and the exception, in result[0]. */
    private static JsonResponseCallback recorder(final String[] result) {
        return new JsonResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                result[0] = response;
            }
        };
    }

    /** Runs the main looper until every slot is filled. */
    private static void awaitResult(Object[] slots) throws InterruptedException {
        // Gives up after 400 rounds of 25 ms, about 10 seconds, then fails on the first empty
        // slot.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (Object slot : slots) {
                done &= slot != null;
            }
            if (done) {
                return;
            }
            Thread.sleep(25);
        }
        for (Object slot : slots) {
            assertNotNull("no callback", slot);
        }
    }
}
