package com.solnedex.base.adapter.modulation.core;

import android.content.Context;

/**
 * 定义 item 和 container 的关系
 */
public interface ContainerDefine {

    /**
     * 注册一个 item 的容器
     *
     * @param item      显示的 item
     * @param container 容器
     */
    public void registerContainer(Class<? extends Item> item, Class<? extends Container> container);

    /**
     * 根据条目获取 type，这里的 type 由于采用 {@link com.solnedex.base.adapter.modulation.core.ContainerListAdapter} 来实现
     * 因此采用的是系统基本 type 无关联
     *
     * @param item 需要显示什么 item
     * @return 返回 item 对应的 type
     */
    public int getItemType(Item item);

    /**
     * 获取容器的类型数
     *
     * @return 返回当前的容器的类型数
     */
    public int getTypeCount();

    /**
     * 根据条目的 class 获取容器的实例
     *
     * @param context   上下文环境（这里的上下文应该是 Activity 级别的）
     * @param itemClass 条目的 class
     * @return 容器的实例
     */
    public Container createContainerByClass(Context context, Class<? extends Item> itemClass);

    /**
     * 根据控件的 type 实例化
     *
     * @param context 上下文环境（这里的上下文应该是 Activity 级别的）
     * @param type    当前容器对应的 Type
     * @return 容器的实例
     */
    public Container createContainerByType(Context context, int type);
}
