package com.solnedex.base.adapter.modulation.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 需要显示的条目的容器, 对应于消息列表的每一项
 * 按照 RecyclerView 的定义，container 分为 ViewHolder 部分和 项目本身
 */
public abstract class Container extends LinearLayout {

    /**
     * 创建于显示项目对应的控件
     *
     * @param context 上下文
     */
    public Container(Context context) {
        super(context);
        // Every constructor sets this, so children always stack vertically whichever way the view
        // is inflated.
        setOrientation(VERTICAL);
    }

    /**
     * 创建于显示项目对应的控件
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 样式
     */
    public Container(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 创建于显示项目对应的控件
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public Container(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 第一次之家由消息体初始化，创建控件。
     * 这里的实现里应该在控件上添加监听
     *
     * @param item 相应的消息体
     */
    public abstract void bindItem(@NonNull Item item);

    /**
     * 如果在 ListView 等组件当中滑动发生复用之后，调用新的消息进一步绑定过去
     *
     * @param item 相应的消息体
     */
    public abstract void refreshItem(@NonNull Item item);

    /**
     * 设置容器的定义
     */
    public void setContainerDefine(ContainerDefine containerDefine) {
        // ContainerListAdapter sets this before calling bindItem on a new container.
        // ContainerRecyclerAdapter never sets it, so there it stays null unless a subclass sets
        // it.
        this.containerDefine = containerDefine;
    }

    /**
     * 获取容器的定义
     */
    public ContainerDefine getContainerDefine() {
        return containerDefine;
    }

    private ContainerDefine containerDefine;
}
