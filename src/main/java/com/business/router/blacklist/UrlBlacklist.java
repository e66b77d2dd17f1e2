/*
 * Decides whether a link is blocked when security checks are on. Debug builds block nothing and
 * empty links pass. A link that contains a listed entry is blocked and logged, and a link starting
 * with http is blocked.
 */
package com.business.router.blacklist;

import android.text.TextUtils;
import android.util.Log;

import com.tools.utils.DeviceInfo;

import java.util.HashSet;
import java.util.Set;

public class UrlBlacklist {

    private static final String TAG = "a";

    /**
     * Entries are substrings matched anywhere in the link; the static block fills the set once.
     */
    private static final Set<String> BLACKLIST = new HashSet<String>();

    public static boolean isBlacklisted(String uri) {

        if (DeviceInfo.getInstance().debug) {
            return false;
        }

        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        for (String item : BLACKLIST) {
            if (uri.contains(item)) {
                Log.e(TAG, "Url is in ARouterExportBlackList");
                return true;
            }
        }

        // Plain web links are never routed from external sources
        if (uri.startsWith("http") || uri.startsWith("https")) {
            return true;
        }

        return false;
    }

    static {

        BLACKLIST.add("/main/activity/webview");
    }
}
