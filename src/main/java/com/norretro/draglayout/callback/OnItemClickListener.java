package com.norretro.draglayout.callback;

import android.support.v7.widget.RecyclerView;

/**
 * ClickHolder点击监听器
 */
public interface OnItemClickListener<T> {
	/**
	 * 点击事件
	 */
	void onItemClick(RecyclerView.ViewHolder holder, int position, T model);
}
