package com.melsarix.lib.download;

/**
 * Downloads one file at a time.
 */
public interface Downloader {

    void download(String url);

    void download(String url, DownloadListener listener);

    void cancel();
}
