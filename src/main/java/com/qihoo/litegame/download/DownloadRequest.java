package com.qihoo.litegame.download;

import java.util.HashMap;
import java.util.Map;

/**
 * What to download and where to; the package name marks an APK and goes with the version code
 * into the task's extras.
 */
public class DownloadRequest {
    public static final String TYPE_FILE = "type_file";
    public static final String TYPE_APK = "type_apk";
    public static final String EXTRA_PKG_NAME = "pkg_name";
    public static final String EXTRA_VERSION_CODE = "version_code";

    public String url;
    public String filePath;
    String type = TYPE_FILE;
    final Map<String, String> extras = new HashMap<>();

    public void setPackageName(String packageName) {
        type = TYPE_APK;
        extras.put(EXTRA_PKG_NAME, packageName);
    }

    public void setVersionCode(int versionCode) {
        extras.put(EXTRA_VERSION_CODE, String.valueOf(versionCode));
    }
}
