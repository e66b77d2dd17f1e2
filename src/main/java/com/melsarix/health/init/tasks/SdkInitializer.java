/*
 * Starts the third-party SDKs: analytics with the shared app context, and the share manager, whose
 * getter is called without using its result.
 */
package com.melsarix.health.init.tasks;

import com.solnedex.share.ShareManager;
import com.solnedex.umlibrary.UmengHelper;
import com.tools.utils.AppContext;

/**
 * 初始化 第三方sdk
 */

public class SdkInitializer {

    public static void initAll() {
        initSdks();
    }

    public static void initSdks() {
        UmengHelper.init(AppContext.getContext());
        ShareManager.getInstance();
    }
}
