package com.norretro.draglayout.callback;

/**
 * 删除item监听器
 */
public interface DragListener<T> {
    /**
     * item被删除
     *
     * @param position 位置
     * @param item     被删除的数据
     */
    void onItemRemove(int position, T item);
}
