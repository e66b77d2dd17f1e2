/*
 * Uploads a generated 64x64 PNG through ImageUploader to the upload URL from ApiHosts, then
 * fetches the returned address to confirm that bytes are stored there. StandInServer.shared() and
 * AppContext.init run before anything else. Both callbacks write into one AtomicReference, and the
 * test idles the main looper every 20 ms for up to 20 seconds until one of them has written.
 */
package com.solnedex.alioss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.qihoo.productdatainfo.urls.ApiHosts;
import com.solnedex.alioss.image.ImageUploader;
import com.tools.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The avatar image is uploaded to the upload URL and its stored address comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUploaderTest {

    @Test
    public void avatarIsUploadedAndItsUrlReturned() throws Exception {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        File avatar = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final AtomicReference<String> answer = new AtomicReference<>();
        ImageUploader.getInstance().upload(app, ApiHosts.getUploadUrl(), avatar.getPath(), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                answer.set(url);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure also stores non-null text. The wait loop therefore ends at once, and
                // the endsWith assertion then fails with that text as its message.
                answer.set("failure " + code);
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String url = answer.get();
        // The style suffix is checked first. Opening the URL afterwards proves that the address
        // actually serves data, not just that it has the right form.
        assertTrue(url, url != null && url.endsWith("?x-oss-process=style/origin.png"));
        byte[] stored;
        try (InputStream in = new URL(url).openStream()) {
            stored = in.readAllBytes();
        }
        // the server keeps the (compressed) image the uploader sent under the returned address
        assertTrue(stored.length > 0);
    }
}
