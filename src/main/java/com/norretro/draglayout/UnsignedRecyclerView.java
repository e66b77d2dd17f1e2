/*
 * A RecyclerView set up through chained with calls that only store values. setup() then installs
 * the adapter and a layout manager, a four-span DragGridLayoutManager when none was given, and
 * hands the stored items and listeners to the adapter. So setup must follow the with calls, and
 * later item changes go straight to the adapter.
 */
package com.norretro.draglayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norretro.draglayout.adapter.ClickableAdapter;
import com.norretro.draglayout.adapter.DataAdapter;
import com.norretro.draglayout.callback.DragListener;
import com.norretro.draglayout.callback.ItemCountListener;
import com.norretro.draglayout.callback.OnItemClickListener;
import com.tools.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class UnsignedRecyclerView extends RecyclerView {
	
	/**
	 * setup dereferences this whenever items or any listener were supplied, so it must be set
	 * before setup in those cases.
	 */
	private ClickableAdapter adapter;
	private DragGridLayoutManager layoutManager;
	private List datas;
	private DragListener dragListener;
	private OnItemClickListener itemClickListener;
	private ItemCountListener itemCountListener;

	public UnsignedRecyclerView(Context context) {
		super(context);
	}

	public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public UnsignedRecyclerView withAdapter(ClickableAdapter adapter) {
		this.adapter = adapter;
		return this;
	}
	
	public UnsignedRecyclerView withLayoutManager(DragGridLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		return this;
	}
	
	public UnsignedRecyclerView withDatas(List datas) {
		this.datas = datas;
		return this;
	}
	
	public UnsignedRecyclerView withDragListener(DragListener listener) {
		this.dragListener = listener;
		return this;
	}
	
	public UnsignedRecyclerView withItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}
	
	public UnsignedRecyclerView withItemCountListener(ItemCountListener listener) {
		this.itemCountListener = listener;
		return this;
	}

	/**
	 * Same effect as withAdapter: it only stores the adapter until setup is called.
	 */
	public UnsignedRecyclerView bindAdapter(ClickableAdapter adapter) {
		this.adapter = adapter;
		return this;
	}
	
	public void setup() {
		// The assertion runs only in debug builds; otherwise a null adapter is still passed to
		// setAdapter.
		if(adapter == null && LogUtils2.isDebug()) {
			LogUtils2.assertTrue(false);
		}

		setAdapter(adapter);
		if(layoutManager == null) {
			// Four spans in vertical orientation through the two-argument constructor.
			layoutManager = new DragGridLayoutManager(getContext(), 4);
		}

		setLayoutManager(layoutManager);
		if(datas != null) {
			adapter.setItems(datas);
		}

		if (dragListener != null) {
			adapter.setItemSelectListener(dragListener);
		}
		
		if(itemClickListener != null) {
			adapter.setHolderClickListener(itemClickListener);
		}

		if (itemCountListener != null) {
			adapter.setItemCountListener(itemCountListener);
		}
	}
	
	/**
	 * Ignored when no adapter has been stored.
	 */
	public void addItem(Object item) {
		if (adapter != null) {
			adapter.addItem(item);
		}
	}
	
	/**
	 * Puts item in place of the one at index in the adapter's list and requires an adapter to be set.
	 */
	public void replaceItem(int index, Object item) {
		adapter.getItems().set(index, item);
		adapter.notifyItemChanged(index);
	}

	/**
	 * Returns the installed adapter's list when it is a DataAdapter; otherwise returns the stored
	 * list, which may be null.
	 */
	public List getDatas() {
		if (getAdapter() instanceof DataAdapter) {
			return ((DataAdapter)getAdapter()).getItems();
		}

		return datas;
	}

	public void setDatasAndNotify(List list) {
		if (datas == null) {
			datas = new ArrayList();
		}

		// Copies first because list may be datas itself, for example a list from getDatas;
		// clearing datas would then empty the source before addAll.
		List copy = new ArrayList(list);
		datas.clear();
		datas.addAll(copy);

		if (adapter != null) {
			// The adapter receives the same datas instance, so later changes to datas are visible
			// through it.
			adapter.setItems(datas);
		}
	}
}
