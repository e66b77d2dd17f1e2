package com.melsarix.lib.download;

/**
 * Hears a download on the main thread: progress from 0 to 1, then the path of the finished file.
 */
public interface DownloadListener {

    void onProgress(float progress);

    void onComplete(String path);
}
