/*
 * Compares a stored server version with a stored local version in preferences. On a fresh install
 * the server version reads as 1 and the local version as 0, so needsUpdate returns true until
 * syncLocalVersion copies the server value into the local key.
 */
package com.caldevo.main.modules.common.version;

import com.tools.utils.PrefsUtils;

public class VersionManager {
    private static final int DEFAULT_LOCAL_VERSION = 0;
    public static final int DEFAULT_SERVER_VERSION = 1;

    public static boolean needsUpdate() {
        return getServerVersion() > getLocalVersion();
    }

    public static void saveServerVersion(int version) {
        PrefsUtils.put("pa_server_version", version);
    }

    public static int getServerVersion() {
        return (int) PrefsUtils.get("pa_server_version", DEFAULT_SERVER_VERSION);
    }

    public static int getLocalVersion() {
        return (int) PrefsUtils.get("pa_local_version", DEFAULT_LOCAL_VERSION);
    }

    public static void syncLocalVersion() {
        // Uses the same default as getServerVersion, so syncing before any saveServerVersion
        // stores 1 and needsUpdate then returns false.
        PrefsUtils.put("pa_local_version", (int) PrefsUtils.get("pa_server_version", DEFAULT_SERVER_VERSION));
    }
}
