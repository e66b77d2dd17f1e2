/*
 * Generic RecyclerView adapter that creates item views either by inflating one layout or through a
 * ViewFactory, and hands binding to the subclass's convert. When a factory is set it decides both
 * the view built for each type and the view type of each position; otherwise every row inflates
 * layoutResId with the default type. BaseViewHolder caches child views by id so repeated binds
 * skip the view search, and its setters return the holder for chaining.
 */
package com.solnedex.base.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.litegame.factory.ImageLoaderFactory;

import java.util.List;

/**
 * 这个类用于提供recyclerView对应的adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected final Context context;

    /**
     * May be null, for example after the factory-only constructor; getItemCount then reports 0
     * until setItems is called.
     */
    public List<T> items;

    /**
     * item layout id
     */
    protected final int layoutResId;

    protected ViewFactory<T> delegate;

    /**
     * 构造器
     *
     * @param context
     * @param items
     * @param layoutId
     */
    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        layoutResId = layoutId;
    }

    /**
     * 构造器
     *
     * @param context
     * @param delegate
     */
    public BaseRecyclerAdapter(Context context, ViewFactory<T> delegate) {
        this.context = context;
        // -1 marks that no layout is used; createItemHolder reads layoutResId only when delegate
        // is null.
        layoutResId = -1;
        this.delegate = delegate;
    }

    public BaseRecyclerAdapter(Context context, List<T> items, ViewFactory<T> delegate) {
        this.context = context;
        this.items = items;
        layoutResId = -1;
        this.delegate = delegate;
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View view;
        if (delegate != null) {
            view = delegate.createItemView(viewType);
        } else {
            // Inflated against parent without attaching, so the layout's own parameters apply and
            // RecyclerView adds the view itself.
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 更新指定区域的item内容
     * <p/>
     * 例如：
     * items.size=10, positionStart=1, itemCount=8， 刷新rv的 index=1到index=8；

     * @param items
     * @param positionStart
     * @param itemCount
     */
    public void updateItemRange(List<T> items, int positionStart, int itemCount) {
        // A ranged refresh happens only when both lists exist, have equal size and the range is
        // shorter than the list: with 10 items and itemCount 10, or with sizes 10 and 12, the
        // whole list is refreshed instead. The new list replaces the old one in both branches.
        if (items != null && this.items != null && items.size() == this.items.size() && itemCount < items.size()) {
            this.items = items;
            notifyItemRangeChanged(positionStart, itemCount);
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * 将绑定交给convert完成，子view由BaseViewHolder查找并缓存
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast holds unless a subclass creates
        // holders of another type.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        // Called only for positions below getItemCount, so items is non-null here.
        convert(holder, items.get(position), position);
    }

    public abstract void convert(BaseViewHolder holder, T t, int position);


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (delegate != null) {
            // The factory receives the item as well as the position; getItem yields null if items
            // is null.
            return delegate.getItemViewType(position, this.getItem(position));
        } else {
            return super.getItemViewType(position);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view id to the child found under rootView; filled lazily by findView.
         */
        private final SparseArray<View> viewCache;

        private final View rootView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            viewCache = new SparseArray<>();
        }

        public SparseArray<View> getViews() {
            return viewCache;
        }

        public View getRootView() {
            return rootView;
        }

        public View getView(int viewId) {
            return findView(viewId);
        }

        private View findView(int viewId) {
            View view = viewCache.get(viewId);

            // A missing id stores null, which reads back as a miss, so the search is repeated on
            // the next call.
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }

            return view;
        }

        /**
         * 为TextView设置文本
         */
        public BaseViewHolder setText(int viewId, CharSequence value) {
            ((TextView) findView(viewId)).setText(value);
            return this;
        }

        public BaseViewHolder setImageUrl(int viewId, String imageUrl) {
            ImageView imageView = (ImageView) findView(viewId);
            ImageLoaderFactory.getImageLoader().displayImage(imageUrl, 0, imageView);
            return this;
        }

        public BaseViewHolder setImageResource(int viewId, int imageResId) {
            ((ImageView) findView(viewId)).setImageResource(imageResId);
            return this;
        }

        public BaseViewHolder setVisible(int viewId, boolean visible) {
            // Hidden views use GONE, so they give up their layout space rather than leaving a gap.
            findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public BaseViewHolder setOnClick(int viewId, View.OnClickListener listener) {
            findView(viewId).setOnClickListener(listener);
            return this;
        }

    }


}
