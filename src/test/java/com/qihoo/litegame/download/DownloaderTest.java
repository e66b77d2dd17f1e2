/*
 * Downloads two files through the shared Downloader from a JDK HttpServer on a loopback port: a
 * 100 KiB body and a 404. A callback keeps tasks that reach the completed or error status, and the
 * test idles the main looper until both have come in. It then checks the completed task's url,
 * type, version extra, size and file content byte for byte, and checks that the failed task left
 * no file.
 */
package com.qihoo.litegame.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qihoo.litegame.factory.DownloadFactory;
import com.sun.net.httpserver.HttpServer;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    /**
     * 100 × 1024 = 102,400 bytes, the size expected in totalBytes.
     */
    private static final byte[] APK = new byte[100 * 1024];

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // (byte) i wraps every 256, for example index 256 gives 0. The content therefore varies,
        // and a shifted or cut copy would not match.
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Declares the exact length before writing the body.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.createContext("/gone.apk", exchange -> {
            // A length of -1 means the 404 carries no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsApkAndReportsFailures() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        final List<DownloadTask> finished = new ArrayList<>();
        Downloader downloader = DownloadFactory.getDownloader();
        downloader.addCallback(task -> {
            // Only tasks whose status is completed or error are kept.
            if (task.status == DownloadTask.STATUS_COMPLETED || task.status == DownloadTask.STATUS_ERROR) {
                finished.add(task);
            }
        });

        DownloadRequest request = new DownloadRequest();
        request.url = base + "/app.apk";
        // The package name and version code come back on the task as type "type_apk" and the extra
        // version_code "3001010".
        request.setPackageName("com.melsarix.mutually");
        request.setVersionCode(3001010);
        // Saved under an update subfolder of the cache dir.
        request.filePath = new File(dir, "update/app.apk").getAbsolutePath();
        downloader.addTask(request);
        DownloadRequest missing = new DownloadRequest();
        missing.url = base + "/gone.apk";
        missing.filePath = new File(dir, "gone.apk").getAbsolutePath();
        downloader.addTask(missing);

        // Up to 400 rounds of 25 ms, idling the main looper each round so that callbacks posted
        // there run.
        for (int i = 0; i < 400 && finished.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // The apk task is taken as the first to finish and the 404 task as the second.
        DownloadTask apk = finished.get(0);
        assertEquals(request.url, apk.url);
        assertEquals(DownloadTask.STATUS_COMPLETED, apk.status);
        assertEquals("type_apk", apk.getType());
        assertEquals("3001010", apk.getExtra("version_code"));
        assertEquals(APK.length, apk.totalBytes);
        assertArrayEquals(APK, Files.readAllBytes(new File(apk.filePath).toPath()));

        DownloadTask gone = finished.get(1);
        assertEquals(missing.url, gone.url);
        assertEquals(DownloadTask.STATUS_ERROR, gone.status);
        // The failed download leaves nothing at its path.
        assertFalse(new File(gone.filePath).exists());
    }
}
