package com.qihoo.litegame.factory;

import com.qihoo.litegame.download.Downloader;

/**
 * Hands out the app's file downloader.
 */
public class DownloadFactory {

    private static final Downloader downloader = new Downloader();

    public static Downloader getDownloader() {
        return downloader;
    }
}
