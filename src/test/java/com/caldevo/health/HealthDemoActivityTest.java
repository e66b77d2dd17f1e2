/*
 * Builds HealthDemoActivity under a plain Application and checks that its content root is exactly
 * a FrameLayout. It then draws the whole window into a bitmap and checks that the pixel at the
 * root's centre has the page_background colour.
 */
package com.caldevo.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A built Activity inflates its layout from the generated R and draws it (under a plain Application:
 * the layout alone is under test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthDemoActivityTest {

    @Test
    public void inflatesItsLayoutAndDrawsIt() {
        HealthDemoActivity activity = Robolectric.setupActivity(HealthDemoActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // assertSame on the class, so a subclass of FrameLayout would also fail.
        assertSame(FrameLayout.class, root.getClass());

        View decor = activity.getWindow().getDecorView();
        // In native graphics mode draw produces real pixels; the bitmap is sized to the decor view
        // so every window coordinate falls inside it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        int[] location = new int[2];
        root.getLocationInWindow(location);
        int expected = activity.getResources().getColor(com.melsarix.mutually.R.color.page_background, null);
        // getLocationInWindow gives the root's top-left in window coordinates, which are the
        // bitmap's, so adding half its width and height reaches its centre pixel.
        assertEquals(expected, bitmap.getPixel(location[0] + root.getWidth() / 2, location[1] + root.getHeight() / 2));
    }
}
