/*
 * Drives ShareManager's share panel on a Robolectric activity and checks what each panel item
 * reports through ShareCallback. Each test builds parameters with link and starts sharing. It then
 * finds the panel as the application's latest PopupWindow, clicks children of its ll_media row or
 * its cancel button, and compares the strings collected in answers, in order. A missing content
 * reports without any click, and the image item replaces the row with a preview row of its own.
 */
package com.solnedex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel and what each of its items does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareManagerTest {

    /**
     * Image payload handed over as content.imgBase64 when the content type is IMG_BASE64.
     */
    private static final String PNG_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private Activity activity;
    /**
     * Filled by callback in call order; assertions compare the whole list, so an extra or missing
     * report fails a test.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Joins code, medias and shareTag with single spaces; an empty medias leaves two spaces, so
     * code -2 with tag-1 reads "-2" + " " + "" + " " + "tag-1" = "-2  tag-1".
     */
    private final ShareCallback callback = (code, medias, msg, shareTag) -> answers.add(code + " " + medias + " " + shareTag);

    @Before
    public void setUp() {
        // AppContext is given the application before ShareManager is used.
        AppContext.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void panelShowsTheMediaAndCopiesTheLink() {
        ShareManager.getInstance().start(activity, link("WEIXIN", "QQ", "LINK_COPY"), callback);

        // Taken as the application's most recent popup, so each start that shows a panel changes
        // what this returns.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        LinearLayout media = panel.getContentView().findViewById(R.id.ll_media);
        // One row child per requested media, in the order given to link.
        assertEquals(3, media.getChildCount());
        assertEquals("微信", label(media.getChildAt(0)));
        assertEquals("复制链接", label(media.getChildAt(2)));

        // The third child is the LINK_COPY item; clicking it closes the panel, reports code 8 and
        // puts content.url on the clipboard.
        media.getChildAt(2).performClick();

        assertFalse(panel.isShowing());
        assertEquals(List.of("8 LINK_COPY tag-1"), answers);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.sample.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void platformWithoutItsAppCancelAndBadParams() {
        // Clicking the second item, QQ, must produce the report "3 QQ tag-1" before the next
        // start.
        ShareManager.getInstance().start(activity, link("WEIXIN", "QQ"), callback);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) panel.getContentView().findViewById(R.id.ll_media)).getChildAt(1).performClick();

        // A second panel is closed with btn_cancel, which reports -2 with an empty media.
        ShareManager.getInstance().start(activity, link("WEIXIN"), callback);
        panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.btn_cancel).performClick();

        // With content null, start reports 7 with an empty media, without a panel click.
        ShareParams noContent = link("QQ");
        noContent.content = null;
        ShareManager.getInstance().start(activity, noContent, callback);

        assertEquals(List.of("3 QQ tag-1", "-2  tag-1", "7  tag-1"), answers);
    }

    @Test
    public void imageShareTurnsIntoAPreviewWhoseImageIsSaved() {
        ShareParams image = link("IMAGE_SHARE");
        image.contentType = "IMG_BASE64";
        image.content.imgBase64 = PNG_BASE64;
        ShareManager.getInstance().start(activity, image, callback);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout media = panel.getContentView().findViewById(R.id.ll_media);

        // Clicking the image item turns the panel into a preview: img_content becomes visible and
        // the media row is rebuilt.
        media.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, panel.getContentView().findViewById(R.id.img_content).getVisibility());
        // The rebuilt row holds the save item at index 0 followed by one item per entry of
        // ShareManager.shareMediaList.
        assertEquals(1 + ShareManager.shareMediaList.length, media.getChildCount());
        assertEquals("保存到相册", label(media.getChildAt(0)));

        // Clicking the save item reports code 12 with media IMAGE_SAVE.
        media.getChildAt(0).performClick();
        assertEquals(List.of("12 IMAGE_SAVE tag-1"), answers);
    }

    /**
     * Builds LINK parameters with the panel on, tag tag-1, and a title, description and url; tests
     * change contentType or content afterwards for other cases.
     */
    private static ShareParams link(String... medias) {
        ShareParams params = new ShareParams();
        params.contentType = "LINK";
        params.showPanel = true;
        params.shareMedia = medias;
        params.shareTag = "tag-1";
        params.content = new ShareParams.ShareContent();
        params.content.title = "示例平台";
        params.content.description = "帮助天使绽放笑颜";
        params.content.url = "https://www.sample.example/";
        return params;
    }

    /**
     * Reads the tv_media_name text of one row item.
     */
    private static String label(View item) {
        return ((TextView) item.findViewById(R.id.tv_media_name)).getText().toString();
    }
}
