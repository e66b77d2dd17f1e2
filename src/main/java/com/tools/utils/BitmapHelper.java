package com.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

/**
 * Bitmap decoding within a memory budget, and saving base64 images.
 */
public class BitmapHelper {
    private static final String TAG = "BitmapHelper";

    /**
     * Decodes the image, halving its size until the ARGB_8888 bitmap fits in maxBytes. Null when
     * the data is no image.
     */
    public static Bitmap decodeBytesWithMemoryLimit(byte[] data, int maxBytes) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) * 4 > maxBytes) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Saves a base64 image (a "data:image/...;base64," prefix is allowed) into the folder as
     * IMG_time.png/.jpg and lets the media scanner know. Returns the file's path, or null when
     * the text is no image or the file can't be written.
     */
    public static String saveBase64Image(String base64, String dir) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(dir)) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtils2.e(TAG, "saveBase64Image", e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        String ext = "image/png".equals(options.outMimeType) ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        if (!FileUtils.writeBytes(file, data, false)) {
            return null;
        }
        if (AppContext.getContext() != null) {
            MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return file.getAbsolutePath();
    }
}
