/*
 * download builds a new OkHttp call for the URL rewritten by HostSetting.apply and runs fetch on a
 * new thread named apk-download. fetch streams the body into a temporary .part file that carries
 * the thread's id, then renames it to the final name taken from the URL's last path segment.
 * Progress and completion reach the listener through a Handler on the main looper.
 */
package com.melsarix.lib.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melsarix.lib.util.DebugLog;
import com.okhttp.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK into the app's external files folder dir, on a thread of its own; the listener
 * hears the progress and the finished file's path on the main thread. A failed or cancelled
 * download leaves no file. cancel stops the download a listener follows; one without a listener
 * runs on in the background to its end.
 */
public class ApkDownloader implements Downloader {

    private final Context context;
    private final String dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only for downloads that have a listener, and cleared only by cancel.
     */
    private volatile Call call;

    public ApkDownloader(Context context, String dir) {
        // The application context is kept, so the downloader does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.dir = dir;
    }

    @Override
    public void download(String url) {
        download(url, null);
    }

    @Override
    public void download(final String url, final DownloadListener listener) {
        // A null or empty URL is ignored and leaves any running download alone.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancel();
        final Call current = new OkHttpClient().newCall(new Request.Builder().url(HostSetting.apply(url)).build());
        if (listener != null) {
            call = current;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(current, url, listener);
            }
        }, "apk-download").start();
    }

    private void fetch(Call current, String url, final DownloadListener listener) {
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(context.getExternalFilesDir(dir), TextUtils.isEmpty(name) ? "update.apk" : name);
        // The thread id keeps two downloads of the same file from writing to the same .part file,
        // and the final name appears only once the whole body is written.
        File part = new File(file.getParent(), file.getName() + "." + Thread.currentThread().getId() + ".part");
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            // A non-2xx answer or a missing body becomes an IOException, so it takes the same
            // cleanup path as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is reported only when the length is known. With total 1000 and 250
                    // bytes written, onProgress gets 0.25; an unknown length of -1 posts no
                    // progress.
                    if (total > 0 && listener != null) {
                        final float progress = (float) done / total;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            // The rename happens after both streams are closed, so a half-written file never
            // carries the final name.
            if (!part.renameTo(file)) {
                throw new IOException("rename " + part);
            }
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(file.getAbsolutePath());
                    }
                });
            }
        } catch (IOException e) {
            // Any failure, including a cancel that makes execute or read throw, is only logged.
            // The listener hears nothing and the partial file is removed.
            DebugLog.error("download " + url + ": " + e);
            part.delete();
        }
    }

    @Override
    public void cancel() {
        // call is read once into a local, so a change to it from another thread cannot slip
        // between the null check and the cancel.
        Call current = call;
        if (current != null) {
            current.cancel();
            call = null;
        }
    }
}
