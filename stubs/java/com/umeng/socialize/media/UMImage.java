/*
 * Stand-in for com.umeng.socialize.media.UMImage of the Umeng share SDK (umeng-share), which Maven
 * Central doesn't serve: an image to share, from a URL or a bitmap. Only the members this project
 * calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
