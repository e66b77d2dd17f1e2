/*
 * Mutable data holder for one bottom-bar entry, shared by reference between the bar and its item
 * view. TabLayoutView writes selected and badgeCount. TabItemView reads the colors, icon URLs,
 * badgeText and action, and caches resolved drawables back into selectedIcon and normalIcon. The
 * action's scene and subscene, together with position, register the view for callbacks.
 */
package com.business.modulation.sdk.view.support.widget.bottomtab;

import android.graphics.drawable.Drawable;

import com.business.modulation.sdk.request.RequestParams;

/**
 * 底部导航栏的每一项
 */
public class TabItem {

    /**
     * 文字标题
     */
    public String title;

    public String key;

    public int type;

    /**
     * 角标文字
     */
    public String badgeText;

    /**
     * 角标文字数量
     */
    public int badgeCount;

    /**
     * 选中文字颜色
     */
    public int selectedTextColor;

    /**
     * 非选中文字颜色
     */
    public int normalTextColor;

    /**
     * 选中图标URL
     */
    public String selectedIconUrl;

    /**
     * 非选中图标URL
     */
    public String normalIconUrl;

    /**
     * 选中时的Drawable对象
     */
    public Drawable selectedIcon;

    /**
     * 非选中时的Drawable对象
     */
    public Drawable normalIcon;

    /**
     * 当前是否为选中状态
     */
    public boolean selected = false;

    /**
     * 是否居中显示的 item Item
     */
    public boolean center = false;

    /**
     * 请求
     */
    public RequestParams action;

    /**
     * index
     */
    public int position;

}
