package com.common.display.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The LCD size is the diagonal in inches; a reported dpi far from the density bucket is replaced
 * by the bucket's dpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenSizeTest {

    @Test
    public void lcdSizeUsesAPlausibleDpi() {
        Context context = RuntimeEnvironment.getApplication();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 1080 x 1920 px; the diagonal is 2202.9 px
        shadowOf(display).setXdpi(470f);
        shadowOf(display).setYdpi(470f);
        assertEquals(2202.9 / 470, ScreenSize.getLcdSize(context), 0.01);

        // 160 is more than 50 away from the xxhdpi bucket (480), so 480 is used
        shadowOf(display).setXdpi(160f);
        shadowOf(display).setYdpi(160f);
        assertEquals(2202.9 / 480, ScreenSize.getLcdSize(context), 0.01);
    }
}
