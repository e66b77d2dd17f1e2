/*
 * Exercises the image loader returned by ImageLoaderFactory under Robolectric. One test writes a
 * real 40x30 PNG into the app cache, shows it in a laid-out ImageView, and polls until the file's
 * bitmap has replaced the placeholder. It then checks that clearMemory brings the reported cache
 * size to 0B. The other test checks that a view created from a destroyed Activity is left without
 * a drawable. Both tests drive the main looper by hand, because the loader's results only reach
 * the view when that looper runs.
 */
package com.qihoo.litegame.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.solnedex.imageloaderpro.GlideManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderFactoryTest {

    @Test
    public void loadsLocalFileIntoViewThenClearsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "splash.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageView view = new ImageView(app);
        // The view is given the file's 40x30 size before the load starts, so the load has real
        // target dimensions to work with.
        view.layout(0, 0, 40, 30);

        GlideManager loader = ImageLoaderFactory.getImageLoader();
        loader.displayImage(file.getAbsolutePath(), view);

        // The 48x48 placeholder shows first, then the 40x30 file.
        Bitmap bitmap = null;
        // This loop polls up to 200 times, 25 ms apart, which is about 5 seconds. Each pass idles
        // the main looper so posted results reach the view. It stops as soon as a 40-pixel-wide
        // bitmap is found, which is the file and not the 48-pixel placeholder.
        for (int i = 0; i < 200 && (bitmap == null || bitmap.getWidth() != 40); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bitmap = loadedBitmap(view.getDrawable());
            Thread.sleep(25);
        }
        if (bitmap == null || bitmap.getWidth() != 40) {
            fail("the file was not shown; drawable " + view.getDrawable());
        }
        assertEquals(30, bitmap.getHeight());

        assertNotEquals("0B", loader.getCacheSize(app));
        // clearMemory runs on its own thread and is joined for at most 10 seconds. After that, the
        // size string must read exactly 0B.
        Thread clearer = new Thread(() -> loader.clearMemory(app));
        clearer.start();
        clearer.join(10000);
        assertEquals("0B", loader.getCacheSize(app));
    }

    /** The bitmap the load put in, under the cross-fade it may be wrapped in. */
    private static Bitmap loadedBitmap(Drawable drawable) {
        // A cross-fade keeps the newest image as its top layer, so the last layer is the one
        // unwrapped.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void skipsViewsOfDestroyedActivities() {
        // The Activity is walked through every lifecycle step up to destroy before the view is
        // built from it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().start().resume().pause().stop().destroy().get();
        ImageView view = new ImageView(activity);

        // Glide itself throws for a destroyed Activity; the loader must leave the view alone.
        ImageLoaderFactory.getImageLoader().displayImage("https://img.example/a.png", view);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getDrawable());
    }
}
