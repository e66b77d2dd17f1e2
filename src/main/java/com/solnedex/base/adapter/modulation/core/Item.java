package com.solnedex.base.adapter.modulation.core;

import java.util.List;

/**
 * 用来描述消息列表中每一项基本属性
 */
public abstract class Item {

    // ---------------------------------- tree -----------------------------------------

    /**
     * 子项目
     */
    public List<Item> children;

    /**
     * 上一级父项目
     */
    public Item parent;

    /**
     * 当前项目在列表中的位置
     */
    public int position;

    /**
     * 记录消息的 type
     */
    public int type;
}
