/*
 * Decodes a Base64 string with default flags into bytes, then decodes those bytes into a Bitmap
 * through BitmapFactory with no options.
 */
package com.melsarix.passport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    public static Bitmap decodeBase64ToBitmap(String base64bmp) {
        byte[] data = Base64.decode(base64bmp, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length, null);
    }
}
