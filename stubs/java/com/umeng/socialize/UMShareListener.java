/*
 * Stand-in for com.umeng.socialize.UMShareListener of the Umeng share SDK (umeng-share), which Maven
 * Central doesn't serve: the answer to one share.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable error);

    void onCancel(SHARE_MEDIA platform);
}
