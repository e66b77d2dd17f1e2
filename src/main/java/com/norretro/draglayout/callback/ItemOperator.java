package com.norretro.draglayout.callback;

/**
 * 定义item操作接口
 */
public interface ItemOperator<T> {
    /**
     * 移除item
     * @param position 位置
     */
    void removeItem(int position);

    /**
     * 插入item
     * @param position 位置
     * @param model 插入的数据
     */
    void insertItem(int position, T model);

    /**
     * 移动item
     * @param from from位置
     * @param to to位置
     * @return true|false
     */
    boolean moveItem(int from, int to);
}
