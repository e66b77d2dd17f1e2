package com.norretro.draglayout.callback;

/**
 * 长按监听器
 */
public interface OnLongPressListener {
    /**
     * 长按进入编辑模式
     */
    void onLongPress();
}
