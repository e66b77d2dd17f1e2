/*
 * A single shared instance checks the request in start, then either goes straight to onMedia or
 * builds a SharePanel whose item clicks lead there. onMedia dispatches on the chosen Media. The
 * image-share item turns the open panel into a preview, and null means cancel. Copy and save run
 * locally. Every other medium goes to shareToPlatform, which answers later from Umeng's listener.
 * The panel is the only state kept between calls: dismissPanel drops it before each new share and
 * before any item other than a shown preview. All outcomes reach the caller through answer, which
 * reports the code and then calls back.
 */
package com.solnedex.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnedex.share.bean.Media;
import com.solnedex.share.bean.MediaBean;
import com.solnedex.share.ui.SharePanel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tools.utils.FileUtils;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Shares a link or an image through the bottom share panel, or straight to the first medium when
 * no panel is asked for. Social platforms go through Umeng share; copying the link and saving the
 * image are done here. Every outcome is answered once through the ShareCallback.
 */
public class ShareManager {

    /**
     * Result codes passed to ShareCallback.onShare and to the reported callback event; the numbers
     * are not contiguous, so compare against the constants rather than ranges.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_CANCEL = -2;
    public static final int CODE_ERROR = 3;
    public static final int CODE_PARAMS_ERROR = 7;
    public static final int CODE_LINK_COPIED = 8;
    public static final int CODE_LINK_COPY_FAILED = 9;
    public static final int CODE_IMAGE_SAVED = 12;
    public static final int CODE_IMAGE_SAVE_FAILED = 13;

    /**
     * The platforms the panel appends once an image preview is shown.
     */
    public static final Media[] shareMediaList = {Media.WEIXIN, Media.WEIXIN_CIRCLE, Media.QQ, Media.QZONE};

    /**
     * Created lazily by getInstance; this one instance holds the panel across calls.
     */
    private static ShareManager instance;

    /**
     * The panel the manager currently owns, or null; onMedia needs it to show the image preview,
     * and dismissPanel clears it.
     */
    private SharePanel panel;

    /**
     * Synchronized so two threads calling at once can't each create an instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void start(final Activity activity, final ShareParams params, final ShareCallback callback) {
        // convertMedias is only called with non-null params; a null or empty result fails the
        // check below.
        List<MediaBean> medias = params != null ? ShareHelper.convertMedias(params.shareMedia) : null;
        // Rejects a missing activity, params or content, no media, and any contentType other than
        // IMG, IMG_BASE64 or LINK; for example contentType "VIDEO" answers CODE_PARAMS_ERROR with
        // an empty media name.
        if (activity == null || params == null || params.content == null || medias == null || medias.isEmpty()
                || !("IMG".equals(params.contentType) || "IMG_BASE64".equals(params.contentType)
                || "LINK".equals(params.contentType))) {
            answer(callback, params, CODE_PARAMS_ERROR, "", "参数错误");
            return;
        }
        // Drops any panel left from an earlier share before sharing again, so the field never
        // points at an old panel.
        dismissPanel();
        if (!params.showPanel) {
            // Without a panel, the first listed medium is used with no user choice.
            onMedia(activity, params, medias.get(0).media, callback);
            return;
        }
        panel = new SharePanel(activity, medias);
        panel.setOnItemClickListener(new SharePanel.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int id) {
                // When convertToEmun yields null, onMedia treats the click as a cancel.
                onMedia(activity, params, Media.convertToEmun(item), callback);
            }
        });
        panel.show();
        // The show event is reported only on the panel path, not for direct shares.
        ShareHelper.reportShowEvent(params.contentType, null, null);
    }

    /**
     * Forwards an activity result to Umeng share, which finishes the platforms' answers.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private void onMedia(Activity activity, ShareParams params, Media media, ShareCallback callback) {
        // The image share item keeps the panel open and turns it into a preview with a save item.
        if (media == Media.IMAGE_SHARE) {
            Bitmap bitmap = ShareHelper.decodeBitmap(params.content.imgBase64);
            // The panel stays open only when one exists and showPreview accepts the decoded
            // bitmap; otherwise the panel is dropped and a parameter error is answered.
            if (panel != null && panel.showPreview(bitmap, Media.IMAGE_SHARE)) {
                return;
            }
            dismissPanel();
            answer(callback, params, CODE_PARAMS_ERROR, media.toString(), "参数错误");
            return;
        }
        // Every other item closes the panel first, so it is gone before any answer below.
        dismissPanel();
        if (media == null) {
            // The cancel button or a tap beside the panel.
            answer(callback, params, CODE_CANCEL, "", "取消分享");
            return;
        }
        // The chosen medium is reported before acting on it, even when the copy or save then
        // fails.
        ShareHelper.reportShareResult(params.contentType, null, null, media.toString());
        if (media == Media.LINK_COPY) {
            boolean copied = copyLink(activity, params.content);
            // For example, an empty url makes copyLink return false, giving CODE_LINK_COPY_FAILED
            // with the failure message.
            answer(callback, params, copied ? CODE_LINK_COPIED : CODE_LINK_COPY_FAILED, media.toString(),
                    copied ? "链接已复制" : "复制链接失败");
        } else if (media == Media.IMAGE_SAVE) {
            boolean saved = saveImage(activity, params);
            answer(callback, params, saved ? CODE_IMAGE_SAVED : CODE_IMAGE_SAVE_FAILED, media.toString(),
                    saved ? "已保存到相册" : "保存图片失败");
        } else {
            // Platform shares answer asynchronously from the listener set in shareToPlatform, not
            // here.
            shareToPlatform(activity, params, media, callback);
        }
    }

    private void shareToPlatform(Activity activity, final ShareParams params, final Media media,
                                 final ShareCallback callback) {
        // SHARE_MEDIA.valueOf needs a SHARE_MEDIA constant with the same name as the Media;
        // otherwise it throws IllegalArgumentException.
        ShareAction action = new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(media.name()));
        ShareParams.ShareContent content = params.content;
        // LINK shares a web card; a thumbnail is attached only when thumbUrl is non-empty.
        if ("LINK".equals(params.contentType)) {
            UMWeb web = new UMWeb(content.url);
            web.setTitle(content.title);
            web.setDescription(content.description);
            if (!TextUtils.isEmpty(content.thumbUrl)) {
                web.setThumb(new UMImage(activity, content.thumbUrl));
            }
            action.withMedia(web);
        } else if ("IMG_BASE64".equals(params.contentType)) {
            Bitmap bitmap = ShareHelper.decodeBitmap(content.imgBase64);
            // A base64 string that doesn't decode answers at once, and no share is started.
            if (bitmap == null) {
                answer(callback, params, CODE_PARAMS_ERROR, media.toString(), "参数错误");
                return;
            }
            action.withMedia(new UMImage(activity, bitmap));
        } else {
            // For IMG, content.url is the image address.
            action.withMedia(new UMImage(activity, content.url));
        }
        // Each Umeng outcome maps to one answer; onStart answers nothing.
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                answer(callback, params, CODE_SUCCESS, media.toString(), "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable error) {
                // A null error falls back to the generic failure message.
                answer(callback, params, CODE_ERROR, media.toString(), error != null ? error.getMessage() : "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                answer(callback, params, CODE_CANCEL, media.toString(), "取消分享");
            }
        }).share();
    }

    private static boolean copyLink(Context context, ShareParams.ShareContent content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fails when there is no clipboard service or url is empty; the title becomes the clip's
        // label.
        if (clipboard == null || TextUtils.isEmpty(content.url)) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(content.title, content.url));
        return true;
    }

    /**
     * Inserts a MediaStore row first and then writes the PNG bytes into it, so a failed write
     * leaves a row that must be removed.
     */
    private static boolean saveImage(Context context, ShareParams params) {
        Bitmap bitmap = ShareHelper.decodeBitmap(params.content.imgBase64);
        if (bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps names apart between saves, e.g. share_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DESCRIPTION, params.content.description);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        boolean written = false;
        try {
            out = resolver.openOutputStream(uri);
            // A null stream or compress returning false both count as a failed write.
            written = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            written = false;
        } finally {
            // Runs on every path, including when out is null.
            FileUtils.closeQuietly(out);
        }
        if (!written) {
            // removes the half-written entry
            resolver.delete(uri, null, null);
        }
        return written;
    }

    private void dismissPanel() {
        // The reference is cleared even when the panel was already hidden, so a stale panel is
        // never used for a later preview.
        if (panel != null) {
            if (panel.isShowing()) {
                panel.dismiss();
            }
            panel = null;
        }
    }

    private static void answer(ShareCallback callback, ShareParams params, int code, String media, String msg) {
        // shareTag is empty only when params is null; otherwise it is whatever the request
        // carried.
        String shareTag = params != null ? params.shareTag : "";
        // Reporting needs a known contentType, so parameter errors with null params or type skip
        // it.
        if (params != null && params.contentType != null) {
            ShareHelper.reportShareCallback(code, params.contentType, null, null, media, msg);
        }
        // The callback still fires on those paths whenever it is non-null.
        if (callback != null) {
            callback.onShare(code, media, msg, shareTag);
        }
    }
}
