/*
 * Runs the main module's startup steps in a fixed order. It records MainActivity in ActivityStack,
 * starts the red-point manager with the given context, registers the modulation registrar and then
 * the modulation receiver, and finally registers the login-state listener.
 */
package com.caldevo.main;

import android.content.Context;

import com.business.redpoint.RedPointManager;
import com.business.login.LoginStateManager;
import com.caldevo.main.modules.main.MainActivity;
import com.caldevo.main.modules.modulation.ModulationEventReceiver;
import com.caldevo.main.modules.modulation.ModulationEventRegistrar;
import com.tools.utils.ActivityStack;

/**
 * main 模块初始化入口
 */
public class MainLauncher {
    /**
     * Each step goes through a getInstance singleton, so every call here acts on the same shared
     * manager objects.
     */
    public static void launch(Context context, boolean bool) {
        // 保存 MainActivity 的引用
        ActivityStack.add(MainActivity.class);
        // 0. 初始化 运营红点 模块
        RedPointManager.getInstance().init(context);
        // 1. 注册 Modulation 监听
        ModulationEventRegistrar.getInstance().register(context);
        // 2. 注册 Modulation 事件监听
        ModulationEventReceiver.getInstance().register(context);
        // 3. 注册登录状态改变监听
        LoginStateManager.getInstance().register();
    }
}
