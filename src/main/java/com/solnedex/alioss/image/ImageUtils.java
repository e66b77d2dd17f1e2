/*
 * Image helpers built on Android's BitmapFactory and Bitmap.compress. compress, which
 * ImageUploader calls, first reads only the image bounds and picks a sample size from the longer
 * side. It then decodes at RGB_565, re-encodes as JPEG at quality 90 and writes the bytes into the
 * app's internal cache directory under the original file name. The save helpers share one pattern:
 * encode into memory, then write the bytes with a FileOutputStream closed in finally, printing
 * rather than throwing errors. Other helpers read EXIF rotation, shrink by JPEG quality and
 * measure bitmap memory across API levels.
 */
package com.solnedex.alioss.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Target length in pixels for the longer side in compress.
     */
    public static final int MAX_SIZE = 1000;
    private static String TAG = "";

    public static String compress(Context context, String imagePath) {
        BitmapFactory.Options opts = null;
        try {
            opts = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and it
            // must be switched off again before the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            opts.inJustDecodeBounds = false;

            // If the file cannot be decoded the bounds are -1, size becomes 1, and the later
            // decode returns null, so bm.compress throws and compress returns null.
            int w = opts.outWidth;
            int h = opts.outHeight;
            int size = 0;
            int ref = w > h ? w : h;

            // Sample down so that the longer side ends up at about MAX_SIZE pixels
            if (ref <= MAX_SIZE) {
                size = 1;
            } else {
                // E.g. 3000x2000 gives ref 3000, scale 3.0 and size 3; a 2500 pixel side gives
                // 2.5, rounded up to 3 so the sample is never too small.
                double scale = ref / (double) (MAX_SIZE);
                size = (int) Math.ceil(scale);
            }

            // Values below 1 are forced to 1, which means no subsampling.
            opts.inSampleSize = size <= 0 ? 1 : size;
            // Two bytes per pixel and no alpha channel, half the memory of ARGB_8888; transparent
            // areas are lost.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;

            Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Output is always JPEG at quality 90, whatever the input format was.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            Log.d(TAG, "等比例压缩后 bitmapsize=" + getBitmapSize(bm));
            Log.d(TAG, baos.toByteArray().length + "");
            byte[] bytes = baos.toByteArray();

            String fileName = new File(imagePath).getName();

            // Same-named inputs map to the same cache file, so a later call overwrites an earlier
            // result; the copy keeps the input's name and extension even though it now holds JPEG
            // data.
            String newImagePath = String.format("%s/%s", context.getCacheDir().getPath(), fileName);
            // saveBytes reports no failure, so the path below is returned whatever the outcome of
            // the write.
            saveBytes(bytes, newImagePath);

            baos.close();
            return newImagePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static String getCacheDirPath(Context context) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context
                .getExternalCacheDir().getPath()
                : context.getCacheDir().getPath();
        return cachePath;
    }


    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value, including a
     * missing tag or a mirrored orientation, gives 0. Throws IOException if the file cannot be
     * read.
     */
    private static int readExifRotation(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        int rotation = 0;
        int ort = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (ort) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * Lowers JPEG quality in steps of 10 until the encoding is at most maxSize KB, then decodes
     * those bytes into a new bitmap. Each pass encodes at per before lowering it, so the qualities
     * tried are 100, 100, 90 and so on down to 20. Sizes are compared in whole KB, so 1500 bytes
     * counts as 1.
     */
    private static Bitmap compressToLimit(Bitmap bm, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int per = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, per, baos);
        while ((baos.toByteArray().length / 1024) > maxSize && per > 10) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, per, baos);
            per -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap finalBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return finalBitmap;
    }

    /**
     * Bytes of pixel memory, using the most exact call the running API level offers; from KitKat
     * on this is the allocation size, which can exceed the used size for a reused bitmap.
     */
    public static int getBitmapSize(Bitmap bitmap) {

        // KitKat and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        // HC-MR1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 0.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 0);
    }

    /**
     * Creates the file if absent and overwrites its contents; failures are printed, not thrown, so
     * the caller gets no result.
     */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            file.createNewFile();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, baos);
            byte[] bytes = baos.toByteArray();

            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same write pattern as saveBitmap but for raw bytes, with no encoding step.
     */
    public static void saveBytes(byte[] bytes, String path) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            file.createNewFile();


            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same PNG default as saveBitmap, but reports whether the write succeeded.
     */
    public static boolean trySaveBitmap(Bitmap bitmap, String path) {
        return trySaveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 0);
    }

    /**
     * Any existing file is deleted first, so a false createNewFile means the file could not be
     * made. Any exception also yields false, and success becomes true only after write and flush
     * complete.
     */
    public static boolean trySaveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            boolean createFile = file.createNewFile();
            if (!createFile) return false;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, baos);
            byte[] bytes = baos.toByteArray();

            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }


}
