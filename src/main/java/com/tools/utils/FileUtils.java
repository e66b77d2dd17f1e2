package com.tools.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's standard folders, and file helpers. Failures of the helpers are logged and reported
 * through the return value, never thrown.
 */
public class FileUtils {

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The external cache folder when storage is mounted, else the internal one. */
    public static File getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalCacheDir();
            if (external != null) {
                return external;
            }
        }
        return context.getCacheDir();
    }

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's private data folder (/data/data/package). */
    public static String getDataPath() {
        return AppContext.getContext().getApplicationInfo().dataDir;
    }

    private static final String TAG = "FileUtils";

    /** Decides, for each file under a folder, whether deleteFiles removes it. */
    public interface DeleteFilter {
        boolean shouldDelete(File file);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    /** 0 when the file does not exist. */
    public static long lastModified(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean prepareDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean prepareDir(String path) {
        return path != null && prepareDir(new File(path));
    }

    public static boolean makeDirs(String path) {
        return prepareDir(path);
    }

    public static boolean ensureDirectory(String path) {
        return prepareDir(path);
    }

    /** Size of a file, or of everything under a folder; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /** e.g. 512 gives "512B", 1536 gives "1.5KB", 3 * 1024 * 1024 gives "3MB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /** True when the folder's volume has at least the given number of bytes free. */
    public static boolean hasFreeSpace(File dir, long requiredBytes) {
        return dir != null && dir.getUsableSpace() >= requiredBytes;
    }

    /** Deletes a file, or a folder with everything under it. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    /** Deletes the files under the folder (recursively) that the filter picks. */
    public static void deleteFiles(String path, DeleteFilter filter) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFiles(child.getAbsolutePath(), filter);
            } else if (filter == null || filter.shouldDelete(child)) {
                child.delete();
            }
        }
    }

    /**
     * Applies a unix mode such as "755": owner bits to the owner, the "other" bits to everybody.
     */
    public static boolean chmod(File file, String mode) {
        try {
            int bits = Integer.parseInt(mode, 8);
            int owner = (bits >> 6) & 7;
            int other = bits & 7;
            boolean ok = file.setReadable((other & 4) != 0, false) | file.setReadable((owner & 4) != 0, true);
            ok &= file.setWritable((other & 2) != 0, false) | file.setWritable((owner & 2) != 0, true);
            ok &= file.setExecutable((other & 1) != 0, false) | file.setExecutable((owner & 1) != 0, true);
            return ok;
        } catch (Exception e) {
            LogUtils2.e(TAG, "chmod " + file, e);
            return false;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /** The file's text in the given encoding, null when it can't be read. */
    public static String readString(File file, String encoding) {
        try {
            return new String(readBytes(file), encoding);
        } catch (IOException e) {
            LogUtils2.e(TAG, "readString " + file, e);
            return null;
        }
    }

    public static String readFile(File file) {
        return readString(file, "UTF-8");
    }

    public static boolean writeBytes(File file, byte[] data, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                prepareDir(parent);
            }
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils2.e(TAG, "writeBytes " + file, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Replaces the file's content with the text in UTF-8. */
    public static boolean writeString(File file, String text) {
        try {
            return writeBytes(file, text.getBytes("UTF-8"), false);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File from, File to) {
        try {
            return writeBytes(to, readBytes(from), false);
        } catch (IOException e) {
            LogUtils2.e(TAG, "copyFile " + from, e);
            return false;
        }
    }
}
