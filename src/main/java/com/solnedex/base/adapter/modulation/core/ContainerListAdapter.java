/*
 * ListView adapter that shows each Item in a Container view chosen through a ContainerDefine. The
 * define maps every item to a view type and builds the container for it. getView creates and binds
 * a container only when there is no view to reuse, and then refreshes it with the current item. A
 * define must be set before rows can appear, because the count stays zero without one.
 */
package com.solnedex.base.adapter.modulation.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>
 * 例如：
 * List<Item> sourceItems;
 * <p/>
 * ContainerListAdapter adapter = new ContainerListAdapter(context);
 * adapter.setContainerDefine(new DefaultContainerDefine()); // 参见 {@link com.solnedex.base.adapter.modulation.core.ContainerDefine} 和 {@link com.solnedex.base.adapter.modulation.core.DefaultContainerDefine}
 * adapter.setItems(sourceItems);
 * </code>
 */
public class ContainerListAdapter extends BaseAdapter {

    private static final String tag = "ContainerListAdapter";

    private static final boolean debug = false;

    private Context context;

    private List<Item> items = new ArrayList<>();

    private ContainerDefine containerDefine;

    public ContainerListAdapter(Context context) {
        this.context = context;
    }

    public void setContainerDefine(ContainerDefine define) {
        this.containerDefine = define;
    }

    /**
     * Keeps a reference to the given list rather than a copy; null is allowed and counts as no
     * rows.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // With no define set there are zero rows, so the list asks for no rows before a define
        // exists.
        if (containerDefine == null) {
            return 0;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return containerDefine.getItemType(items.get(position));
    }

    @Override
    public int getViewTypeCount() {
        if (containerDefine == null) {
            return 1;
        }
        return containerDefine.getTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        // A recycled view already holds a bound container, so only new containers are bound; every
        // row, new or reused, is then refreshed with its item.
        if (convertView == null) {
            Container container = containerDefine.createContainerByClass(context, item.getClass());
            container.setContainerDefine(containerDefine);
            container.bindItem(item);
            convertView = container;
        }
        ((Container) convertView).refreshItem(item);
        return convertView;
    }
}
