/*
 * Stand-in for com.umeng.socialize.ShareAction of the Umeng share SDK (umeng-share), which Maven
 * Central doesn't serve. A plain share service: a share to a platform whose app is missing answers
 * onError, as the SDK does; with the app present nothing can be handed over here, so the share
 * answers as cancelled. Only the members this project calls.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new Throwable("没有安装应用"));
        } else {
            listener.onCancel(platform);
        }
    }
}
