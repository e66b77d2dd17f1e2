/*
 * Runs FileDownloadManager.loadImage against a local HttpServer that serves one fixed body at
 * /splash.png and counts requests in hits. The first load must write the body to a file, report it
 * through the listener and make getCachedFilePath return that path. A second load of the same URL
 * must answer from that file without another request, and an empty URL must report start then
 * failure. Recorder collects the callbacks, which may come from another thread, and releases a
 * latch on the final one.
 */
package com.tools.download;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tools.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadManagerTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // Port 0 takes any free port on loopback; the test reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/splash.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Counted before replying, so hits equals the number of requests received.
                hits.incrementAndGet();
                byte[] body = "splash material".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                // Content length is sent up front from the body size.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops without delay, freeing the port for the next test.
        server.stop(0);
    }

    /** Records the callbacks in order. */
    private static class Recorder implements FileDownloadManager.FileDownloadListener {
        /**
         * Synchronized because callbacks may come from a download thread while the test thread
         * reads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Released by success or failure, whichever ends the load.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile so a path set on another thread is seen by the test thread.
         */
        volatile String path;

        @Override
        public void onStart(String url) {
            events.add("start");
        }

        @Override
        public void onSuccess(String url, String path) {
            this.path = path;
            events.add("success");
            done.countDown();
        }

        @Override
        public void onFailure(String url) {
            events.add("failure");
            done.countDown();
        }
    }

    @Test
    public void downloadsIntoTheDiskCacheAndServesTheNextRequestFromIt() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash.png";
        Recorder first = new Recorder();
        FileDownloadManager.getInstance().loadImage(RuntimeEnvironment.getApplication(), url, first);
        // Waits up to ten seconds; a timeout fails the assertion instead of hanging.
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start", "success"), first.events);
        // The cached file holds exactly the served bytes.
        assertEquals("splash material", new String(Files.readAllBytes(new File(first.path).toPath()), StandardCharsets.UTF_8));
        assertEquals(first.path, FileDownloadManager.getInstance().getCachedFilePath(url));

        // A cache hit answers on the calling thread, without asking the server again.
        Recorder second = new Recorder();
        FileDownloadManager.getInstance().loadImage(RuntimeEnvironment.getApplication(), url, second);
        // Asserted without waiting, so both callbacks must have run before loadImage returned.
        assertEquals(List.of("start", "success"), second.events);
        assertEquals(first.path, second.path);
        // Still one request in total, from the first load.
        assertEquals(1, hits.get());
    }

    @Test
    public void emptyUrlStartsThenFails() {
        Recorder recorder = new Recorder();
        FileDownloadManager.getInstance().loadImage(RuntimeEnvironment.getApplication(), "", recorder);
        // Read right after the call, so both callbacks must happen during loadImage.
        assertEquals(List.of("start", "failure"), recorder.events);
    }
}
