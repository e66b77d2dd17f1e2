/*
 * Builds a minimal BaseTopBarViewActivity subclass and checks what the base class assembles around
 * it. The title comes from getTitleText and appears in a visible top bar. The view from
 * createContentView sits inside common_content_view_layout. A loading dialog's message can be
 * shown and then updated. Clicking the left top-bar button finishes the screen.
 */
package com.solnedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnedex.base.activity.BaseTopBarViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A title-bar screen as the settings/user screens build it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseTopBarScreenTest {

    /**
     * Only the title and content hooks are overridden, so everything else the test sees is the
     * base class's default layout and behaviour.
     */
    public static class AboutScreen extends BaseTopBarViewActivity {
        @Override
        protected String getTitleText() {
            return "关于我们";
        }

        @Override
        protected View createContentView() {
            TextView text = new TextView(this);
            text.setText("版本 3.1.9");
            return text;
        }
    }

    @Test
    public void screenShowsTitleContentAndLoadingDialog() {
        AboutScreen screen = Robolectric.buildActivity(AboutScreen.class).setup().get();
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.topbar).getVisibility());
        assertSame(screen.findViewById(R.id.common_content_view_layout), screen.getContentView().getParent());
        assertEquals("版本 3.1.9", ((TextView) screen.getContentView()).getText().toString());

        screen.showLoading("加载中");
        // getLatestDialog returns the dialog that showLoading just opened. updateLoading is then
        // expected to change the text of that same dialog, not open another one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(R.id.tvMsg)).getText().toString());
        screen.updateLoading("即将完成");
        assertEquals("即将完成", ((TextView) loading.findViewById(R.id.tvMsg)).getText().toString());
        screen.dismissLoading();

        screen.findViewById(R.id.btn_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
