package com.melsarix.mutually.share;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * Holds the share sheet a screen has set up ("share": a ShareBean, or "uuid": a project whose share
 * link is fetched) and shows it on request.
 */
public class ShareManager {

    private static ShareManager instance;

    private Bundle args;
    private FragmentManager fragmentManager;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void setup(Bundle args, FragmentManager fragmentManager) {
        this.args = args;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shows the sheet that was set up last; without one nothing happens.
     */
    public void show() {
        if (args == null || fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        ShareDialogFragment.newInstance(args).show(fragmentManager, "share");
    }

    public void share() {
        show();
    }

    /**
     * Sets up the sheet of a screen; share() shows it.
     */
    public void share(Bundle args, FragmentManager fragmentManager) {
        setup(args, fragmentManager);
    }

    public void destroy() {
        args = null;
        fragmentManager = null;
    }
}
