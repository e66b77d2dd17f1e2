package com.caldevo.main.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * What the settings screens share for the user center API: the Gson that reads its replies, the
 * request headers and params (the token and device headers are added to every request by the
 * HTTP client's interceptors), the nickname as shown, and the notification settings page.
 */
public class GsonProvider {
    /** The longest nickname shown in full; the nickname rule allows at most five chars. */
    private static final int NICKNAME_MAX = 5;

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /** The headers of a JSON request to the user center. */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    /** The query params of a user center GET request. */
    public static Map<String, String> requestParams() {
        return new HashMap<String, String>();
    }

    /** The nickname as shown: empty for none, cut to five chars with "..." when longer. */
    public static String formatNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        }
        if (nickname.length() > NICKNAME_MAX) {
            return nickname.substring(0, NICKNAME_MAX) + "...";
        }
        return nickname;
    }

    /** Opens the system page of this app's notification settings, else its app details page. */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
