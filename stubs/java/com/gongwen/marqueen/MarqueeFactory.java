/*
 * Builds one item view per entry through the subclass's generateMarqueeItemView and passes taps on
 * it, with entry and index, to whichever listener is set at tap time; an attached
 * SimpleMarqueeView gets each new data set.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MarqueeViewLibrary (com.gongwen:marqueelibrary) item factory: makes one item
 * view per data entry and reports taps on them. Only the members the app calls.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> views = new ArrayList<>();
    private OnItemClickListener<T, E> listener;
    private SimpleMarqueeView attached;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        views.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                final T view = generateMarqueeItemView(datas.get(i));
                final ViewHolder<T, E> holder = new ViewHolder<>(view, datas.get(i), i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickListener(holder);
                        }
                    }
                });
                views.add(view);
            }
        }
        if (attached != null) {
            attached.setMarqueeFactory(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        this.listener = listener;
    }

    public List<T> getMarqueeViews() {
        return views;
    }

    void attachTo(SimpleMarqueeView view) {
        attached = view;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }
}
