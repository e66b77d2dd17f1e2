/*
 * Creates platform login adapters for a host activity and keeps at most one stored at a time.
 * buildThirdpartTask makes and inits the adapter, and the caller attaches a listener.
 * executeThirdpartTask then replaces any earlier adapter and either starts login or reports that
 * the app is missing. The host must forward activity results and call onDestory when it goes away.
 */
package com.melsarix.passport.core.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 第三方登录管理类
 */
public class ThirdpartyManager {

    /**
     * These are the keys into thirdparts; any other value makes buildThirdpartTask return null.
     */
    public static final int PLATFORM_WEIXIN = 0x01;
    public static final int PLATFORM_QQ = 0x02;
    public static final int PLATFORM_WEIBO = 0x03;

    /**
     * Set to null by onDestory, after which isActivityHostAlive returns false.
     */
    protected Activity host;

    private final SparseArray<Thirdparty> thirdparts = new SparseArray<>(3);

    public ThirdpartyManager(Activity activity) {
        this.host = activity;
    }

    public boolean isActivityHostAlive() {
        return host != null && !host.isFinishing();
    }

    /**
     * The adapter is not stored here; only executeThirdpartTask keeps one, so an adapter that is
     * built but never executed is not destroyed by this manager.
     */
    public Thirdparty buildThirdpartTask(int platform, String appId, String scope, String state, String authKey) {
        Thirdparty thirdparty = null;
        switch (platform) {
            case PLATFORM_WEIXIN:
                thirdparty = new Weixin();
                break;
            case PLATFORM_QQ:
                thirdparty = new QQ();
                break;
            case PLATFORM_WEIBO:
                thirdparty = new Weibo();
                break;
            default:
                break;
        }
        if (thirdparty != null) {
            thirdparty.init(host, appId, scope, state, authKey);
        }
        return thirdparty;
    }

    /**
     * Only one platform stays active: all earlier ones other than the given one are destroyed
     * and dropped before the new one is stored. A null argument changes nothing.
     */
    public void executeThirdpartTask(int platform, Thirdparty thirdparty) {
        if (thirdparty != null) {
            int size = thirdparts.size();
            int i;
            for (i = 0; i < size; i++) {
                if (thirdparts.valueAt(i) != thirdparty) {
                    thirdparts.valueAt(i).onDestory();
                }
            }
            thirdparts.clear();
            thirdparts.put(platform, thirdparty);
            // The install check runs against the host. Without the app installed, onInstallError
            // reports through the adapter's listener and login is skipped.
            if (thirdparty.isInstalled(host)) {
                thirdparty.login(host);
            } else {
                thirdparty.onInstallError();
            }
        }
    }

    /**
     * Results are forwarded to the stored adapter, if any; Weixin ignores them because its result
     * arrives by broadcast.
     */
    public void onActivityResultForThirdparty(int requestCode, int resultCode, Intent data) {
        int size = thirdparts.size();
        int i;
        for (i = 0; i < size; i++) {
            Thirdparty thirdparty = thirdparts.valueAt(i);
            thirdparty.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestory() {
        // host is cleared first; stored adapters are destroyed but left in the map.
        host = null;
        int size = thirdparts.size();
        int i;
        for (i = 0; i < size; i++) {
            thirdparts.valueAt(i).onDestory();
        }
    }
}
