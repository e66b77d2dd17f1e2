package com.solnedex.update.api;

import android.app.Activity;
import android.app.Dialog;

/**
 * The app update service: checks for a newer version, tells its listeners and shows the update
 * dialog.
 */
public interface UpdateService {

    /**
     * @param tag    handed back to the listeners with the result
     * @param manual true when the user asked for the check
     */
    void checkUpdate(String tag, boolean manual);

    void addListener(UpdateCallback callback);

    void removeListener(UpdateCallback callback);

    Dialog showUpdateDialog(Activity activity, UpdateInfo info);
}
