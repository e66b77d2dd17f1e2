/*
 * Holds process-wide SDK settings in static fields, with plain getters and setters for each one.
 * init fills these fields from a caller Bundle and the shared DeviceInfo singleton, then starts
 * statistics. The remaining static methods forward to other registries: fragment providers by url,
 * fragment state listeners, modulation listeners, and the saved bottom tab preferences. Until init
 * or a setter runs, the String fields are null, the ints are 0 and debug is false.
 */
package com.business.modulation.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.business.modulation.sdk.export.fragment.registry.FragmentProvider;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.config.listener.ListenerRegistry;
import com.business.modulation.sdk.config.listener.ModulationListener;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateDispatcher;
import com.business.modulation.sdk.support.tab.BottomTabs;
import com.qihoo.litegame.factory.StatisticsFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.PrefsUtils;

public class SdkManager {
    public static final String TAG = "a";

    /**
     * Bundle keys read by init. If a key is absent, init leaves the matching field untouched
     * rather than clearing it.
     */
    public static final String KEY_PRODUCT_NAME = "key_product";
    public static final String KEY_MARKET_NAME = "key_market";
    public static final String KEY_IS_DEBUG = "key_is_DEBUG";

    /**
     * Only setContext writes this field. init receives a context but passes it to statistics
     * without storing it, so getContext stays null unless setContext is called.
     */
    private static Context context;
    private static String market;
    private static String product;
    private static boolean debug;
    private static String deviceId;
    private static String appVersionName;
    private static int appVersionCode;
    private static String uuid;
    private static String deviceModel;
    private static String platform;
    private static String osVersion;
    private static int sdkVersion;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SdkManager.context = context;
    }

    public static String getMarket() {
        return market;
    }

    public static void setMarket(String market) {
        SdkManager.market = market;
    }

    public static String getProduct() {
        return product;
    }

    public static void setProduct(String product) {
        SdkManager.product = product;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        SdkManager.debug = debug;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        SdkManager.deviceId = deviceId;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setAppVersionName(String appVersionName) {
        SdkManager.appVersionName = appVersionName;
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(int appVersionCode) {
        SdkManager.appVersionCode = appVersionCode;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        SdkManager.uuid = uuid;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static void setDeviceModel(String deviceModel) {
        SdkManager.deviceModel = deviceModel;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        SdkManager.platform = platform;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String osVersion) {
        SdkManager.osVersion = osVersion;
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersion(int sdkVersion) {
        SdkManager.sdkVersion = sdkVersion;
    }

    /**
     * Each bundle key is optional, but the bundle itself is dereferenced, so passing null throws
     * NullPointerException. Calling init again overwrites every device field and re-runs the
     * statistics init. Market, product and debug keep their earlier values when their keys are
     * missing.
     */
    public static void init(Context context, Bundle bundle) {
        if (bundle.containsKey(KEY_MARKET_NAME)) {
            setMarket(bundle.getString(KEY_MARKET_NAME));
        }
        if (bundle.containsKey(KEY_PRODUCT_NAME)) {
            setProduct(bundle.getString(KEY_PRODUCT_NAME));
        }
        // Bundle.getBoolean returns false when the key holds a value that is not a boolean.
        if (bundle.containsKey(KEY_IS_DEBUG)) {
            setDebug(bundle.getBoolean(KEY_IS_DEBUG));
        }

        // Device fields are read from the DeviceInfo singleton on every init call, so they reflect
        // whatever it holds at that moment.
        setDeviceId(DeviceInfo.getInstance().getDeviceId());
        setAppVersionName(DeviceInfo.getInstance().versionName);
        setAppVersionCode(DeviceInfo.getInstance().versionCode);
        setDeviceModel(DeviceInfo.getInstance().getModel());
        // The platform value is fixed. The OS release and API level come from android.os.Build,
        // not from DeviceInfo.
        setPlatform("android");
        setOsVersion(Build.VERSION.RELEASE);
        setSdkVersion(Build.VERSION.SDK_INT);
        // uuid is filled from the DeviceInfo channel value.
        setUuid(DeviceInfo.getInstance().getChannel());

        // Runs last, so the debug flag it receives is the one just read from the bundle, or the
        // earlier value when the key was absent.
        StatisticsFactory.getStatistics().init(context, isDebug());
    }

    /**
     * Only registers the provider under url in the fragment registry; nothing is opened or shown
     * here.
     */
    public static void navigate(String url, FragmentProvider fragmentProvider) {
        FragmentRegistry.registerLocal(url, fragmentProvider);
    }

    /**
     * Passes the listener straight to the dispatcher, including null. The remove counterpart below
     * ignores null.
     */
    public static void addEventListener(FragmentStateDispatcher.FragmentStateListener listener) {
        FragmentStateDispatcher.addListener(listener);
    }

    public static void removeEventListener(FragmentStateDispatcher.FragmentStateListener listener) {
        if (listener == null) {
            return;
        }
        FragmentStateDispatcher.removeListener(listener);
    }

    // 添加事件监听
    public static void addEventListener(ModulationListener listener) {
        if (listener == null) {
            return;
        }
        // Adds the listener to the ListenerRegistry singleton, which TemplateFetcher notifies
        // after each template response.
        ListenerRegistry.getInstance().addListener(listener);
    }

    // 删除事件监听
    public static void removeEventListener(ModulationListener listener) {
        if (listener == null) {
            return;
        }
        ListenerRegistry.getInstance().removeListener(listener);
    }

    // 刷新底部tab bar
    public static void refreshBottomTabs() {
        // Stores null under the key BottomTabs reads, in the prefs of scenes 1000 and 1001, so the
        // next load falls back to the default tabs.
        String key1 = IdFormatter.formatIdsWithCode(1000, 1, null);
        // The prefs name is the fixed prefix joined to the formatted id. The reset only takes
        // effect if this name matches the one read when the tabs load.
        PrefsUtils.save("template_bottom_tab_v2_" + key1,
                AppContext.getContext(), BottomTabs.DEFAULT_KEY, null);
        // Same reset for the second id. Both calls use AppContext rather than the context stored
        // in this class, so they work even if setContext was never called.
        String key2 = IdFormatter.formatIdsWithCode(1001, 1, null);
        PrefsUtils.save("template_bottom_tab_v2_" + key2,
                AppContext.getContext(), BottomTabs.DEFAULT_KEY, null);
    }
}
