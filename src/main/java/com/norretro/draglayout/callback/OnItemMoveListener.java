package com.norretro.draglayout.callback;

/**
 * item移动监听器
 */
public interface OnItemMoveListener {
    /**
     * @param from from位置
     * @param to   to位置
     */
    void onItemMove(int from, int to);
}
