package com.solnedex.push;

/**
 * Holds push notification settings; only the enum is defined here.
 */
public class PushConfig {

    /**
     * 震动、灯光、声音模式可单独设置
     */
    public static enum PUSH_MODULE {
        SOUND, // 声音
        LIGHTS, // 灯光
        VIBRATE//震动
    }

}
