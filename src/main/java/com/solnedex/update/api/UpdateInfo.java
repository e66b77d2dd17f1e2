package com.solnedex.update.api;

/**
 * One released version as the update check describes it.
 */
public class UpdateInfo {

    public int versionCode;

    public String versionName;

    public String apkUrl;

    public long size;

    public String content;

    public String fileMd5;

    public String title;

    public boolean isForce;

    /**
     * Days to wait before an automatic check offers the same version again; 0 or less offers it
     * at every check.
     */
    public int intervalType;
}
