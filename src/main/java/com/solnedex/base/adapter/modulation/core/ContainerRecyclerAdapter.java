package com.solnedex.base.adapter.modulation.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>
 * 例如：
 * List<Item> sourceItems;
 * <p/>
 * ContainerRecyclerAdapter adapter = new ContainerRecyclerAdapter(context);
 * adapter.setContainerDefine(new DefaultContainerDefine()); // 参见 {@link ContainerDefine} 和 {@link DefaultContainerDefine}
 * adapter.setItems(sourceItems);
 * </code>
 */
public class ContainerRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Passed to createContainerByType, so containers are built with this context and not the
     * parent's.
     */
    protected final Context context;

    private List<Item> items = new ArrayList<>();

    private ContainerDefine containerDefine;

    public ContainerRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setContainerDefine(ContainerDefine define) {
        this.containerDefine = define;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Returns the container type registered for the item at <code>position</code>,
     * as given by {@link ContainerDefine#getItemType(Item)}.
     *
     * @param position position to query
     * @return the view type of the item at <code>position</code>
     */
    @Override
    public int getItemViewType(int position) {
        return containerDefine.getItemType(items.get(position));
    }

    /**
     * Creates a {@link ContainerViewHolder} holding a new container of the given view type.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #bindViewHolder(ContainerViewHolder, int)
     */
    public ContainerViewHolder createContainerViewHolder(ViewGroup parent, int viewType) {
        return new ContainerViewHolder(containerDefine.createContainerByType(context, viewType));
    }

    /**
     * Shows the item at <code>position</code> in the holder: the container is bound to the
     * item the first time and refreshed with it every time.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    public void bindViewHolder(ContainerViewHolder holder, int position) {
        Item item = items.get(position);
        // bindItem runs once per holder. RecyclerView reuses a holder only for the same view type,
        // so later positions just refresh.
        if (!holder.isBound()) {
            holder.bind(item);
        }
        holder.refresh(item);
    }

    /**
     * Returns the total number of items in the data set hold by the adapter,
     * or 0 while no {@link ContainerDefine} is set.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if (containerDefine == null) {
            return 0;
        }
        return items != null ? items.size() : 0;
    }

    /**
     * Called when RecyclerView needs a new {@link android.support.v7.widget.RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #createContainerViewHolder(ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContainerViewHolder(parent, viewType);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @see #bindViewHolder(ContainerViewHolder, int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder here only returns ContainerViewHolder instances.
        bindViewHolder((ContainerViewHolder) holder, position);
    }


    /**
     * Pairs a container, which is also the holder's itemView, with a flag recording whether
     * bindItem has run on it.
     */
    public static class ContainerViewHolder extends RecyclerView.ViewHolder {

        private Container container;

        private boolean bound;

        public ContainerViewHolder(Container container) {
            super(container);
            this.container = container;
        }

        public boolean isBound() {
            return bound;
        }

        public void bind(Item item) {
            container.bindItem(item);
            // Set after bindItem returns, so a bindItem that throws is tried again on the next
            // bind.
            bound = true;
        }

        public void refresh(Item item) {
            container.refreshItem(item);
        }
    }
}
