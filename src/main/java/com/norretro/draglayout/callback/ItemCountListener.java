package com.norretro.draglayout.callback;

/**
 * item个数变化监听器
 */
public interface ItemCountListener {
    /**
     * @param count 变化后的item个数
     */
    void onItemCountChanged(int count);
}
