/*
 * Single-method listener that receives the changed DownloadTask through onChanged.
 */
package com.qihoo.litegame.download;

public interface Callback {
    void onChanged(DownloadTask task);
}
