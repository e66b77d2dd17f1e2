/*
 * Shows a full-width action list at the bottom of the screen with a cancel button, and reports the
 * tapped row to a listener. Items come from an array or a string-array resource. onCreate inflates
 * the layout and calls initView, which creates the adapter, sizes the list and wires the cancel
 * button. Each bound row's root view carries the id tag_position and its index as tag, so one
 * onClick handler serves both the cancel button and the rows.
 */
package com.solnedex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnedex.base.R;
import com.solnedex.base.adapter.base.BaseRecyclerAdapter;
import com.tools.utils.DensityUtils2;

/**
 * 底部弹出的操作列表dialog
 */
public class OperaListDialog extends Dialog implements View.OnClickListener {

    protected Activity activity;
    protected String[] items;
    protected RecyclerView recyclerView;
    protected OnItemClickListener listener;
    protected ListAdapter2 adapter;
    /**
     * Caller-owned value; the dialog itself only stores and returns it.
     */
    protected Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public interface OnItemClickListener {
        void onItemClick(OperaListDialog dialog, View view, int position);
    }

    public OperaListDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A context that is not an Activity makes this cast throw ClassCastException.
        activity = (Activity) context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    public OperaListDialog(Context context) {
        // The default constructor applies OpreaDialogTheme.
        this(context, R.style.OpreaDialogTheme);
    }

    public OperaListDialog(Context context, OnItemClickListener listener, String[] items) {
        this(context);

        this.listener = listener;
        this.items = items;
    }

    public OperaListDialog(Context context, OnItemClickListener listener, int arrayResId) {
        this(context);

        this.listener = listener;
        // The string array is resolved right away, so a missing resource id fails here and not
        // when showing.
        this.items = context.getResources().getStringArray(arrayResId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        // Null or empty arrays are ignored. Before onCreate, only the field changes;
        // refreshListHeight returns early and initView sizes the list later.
        if (items != null && items.length != 0) {
            this.items = items;
            refreshListHeight();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oprea_list);
        initView();
    }

    //要设置的高度
    public void refreshListHeight() {
        // The list view exists only after onCreate, which calls this again through initView.
        if (recyclerView == null) return;

        if (items == null) {
            recyclerView.getLayoutParams().height = 0;
        } else {
            // The height covers at most four and a half 50.5 dp rows: 2 items give 101 dp, while 6
            // items are capped at 227.25 dp.
            recyclerView.getLayoutParams().height = DensityUtils2.dp2px(Math.min(items.length, 4.5f) * 50.5f);
        }
        recyclerView.setLayoutManager(recyclerView.getLayoutManager());
    }

    public void initView() {
        // The window spans the screen width, wraps its height and sits at the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter is kept in a field so setItems can notify it.
        recyclerView.setAdapter(adapter = new ListAdapter2());

        refreshListHeight();

        // The cancel button shares the onClick handler with the rows.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Cancel only dismisses; the item listener is not called.
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tag_position) {

            // Dismissal comes before the callback, so the dialog is closed even if the listener
            // throws.
            dismiss();
            // The tag holds the boxed row index from bindItemView.
            if (listener != null)
                listener.onItemClick(OperaListDialog.this, v, (int) v.getTag());
        }
    }

    /**
     * Reads the outer items field directly, so replacing items and calling notifyDataSetChanged
     * refreshes the rows.
     */
    class ListAdapter2 extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because createItemView only returns BaseViewHolder.
            bindItemView((BaseRecyclerAdapter.BaseViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        @Override
        public int getItemCount() {
            // A null array shows as an empty list.
            return items == null ? 0 : items.length;
        }

        public BaseRecyclerAdapter.BaseViewHolder createItemView(ViewGroup parent, int viewType) {
            BaseRecyclerAdapter.BaseViewHolder baseViewHolder = new BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_oprea_item, parent, false));
            return baseViewHolder;
        }

        public void bindItemView(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            ((TextView) holder.getView(R.id.tv_text)).setText(items[position]);

            // Holders are recycled, so the id, index tag and listener are written again on every
            // bind to keep the tag matching the row.
            holder.getRootView().setId(R.id.tag_position);
            holder.getRootView().setTag(position);
            holder.getRootView().setOnClickListener(OperaListDialog.this);
        }
    }
}
