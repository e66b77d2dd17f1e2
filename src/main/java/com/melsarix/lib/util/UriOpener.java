package com.melsarix.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tools.utils.AppContext;

/**
 * Opens a URI through the system (a view intent). An internal (in-app) URI is one a screen of this
 * app handles, such as its policy scheme; those open in the app.
 */
public class UriOpener {

    private static Intent viewIntent(Uri uri, boolean inApp) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (inApp) {
            intent.setPackage(AppContext.getContext().getPackageName());
        }
        return intent;
    }

    public static boolean isInAppUri(Uri uri) {
        return uri != null && !AppContext.getContext().getPackageManager()
                .queryIntentActivities(viewIntent(uri, true), 0).isEmpty();
    }

    public static boolean isInternal(Uri uri) {
        return isInAppUri(uri);
    }

    /** Some app on the device (this one included) handles the URI. */
    public static boolean canOpen(Uri uri) {
        return uri != null && !AppContext.getContext().getPackageManager()
                .queryIntentActivities(viewIntent(uri, false), 0).isEmpty();
    }

    public static void open(Activity activity, Uri uri) {
        if (canOpen(uri)) {
            activity.startActivity(viewIntent(uri, isInAppUri(uri)));
        }
    }
}
