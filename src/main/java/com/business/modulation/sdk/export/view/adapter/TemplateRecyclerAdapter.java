/*
 * Binds a list of templates to a RecyclerView in which every holder is a bare LinearLayout that
 * gets its ContainerBase lazily. The first bind of a holder creates the container from that
 * position's template and adds it to the layout, and every bind then passes the current template
 * to the container. View types are the ContainerFactory indices, so RecyclerView reuses a holder
 * only for positions with the same index.
 */
package com.business.modulation.sdk.export.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

public class TemplateRecyclerAdapter extends RecyclerView.Adapter {

    protected final Context context;
    private List<TemplateBase> templates = new ArrayList<>();

    public TemplateRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Stores the reference as given; a null list makes getItemCount return 0.
     */
    public void setTemplates(List<TemplateBase> templates) {
        this.templates = templates;
    }

    public List<TemplateBase> getTemplates() {
        return templates;
    }

    @Override
    public int getItemViewType(int position) {
        return ContainerFactory.getContainerIndex(templates.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTemplateViewHolder(parent, viewType);
    }

    /**
     * viewType is not used here; the container is chosen on first bind, from the template being
     * bound.
     */
    public TemplateViewHolder createTemplateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        return new TemplateViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTemplateViewHolder((TemplateViewHolder) holder, position);
    }

    /**
     * On the first bind the container is created and then updated with the same template, so every
     * bind ends with updateView.
     */
    public void bindTemplateViewHolder(TemplateViewHolder holder, int position) {
        TemplateBase template = templates.get(position);
        if (!holder.hasContainer()) {
            holder.bindTemplate(template);
        }
        holder.updateContainer(template);
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    /**
     * Holds the LinearLayout row and the one container created in it; once made, the container
     * stays for the holder's lifetime.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        private ContainerBase container;
        private ViewGroup parent;

        public TemplateViewHolder(ViewGroup parent) {
            super(parent);
            this.parent = parent;
        }

        /**
         * Does nothing for a null template or once a container exists; if the factory returns
         * null, the holder stays empty and the next bind tries again.
         */
        public void bindTemplate(TemplateBase template) {
            if (template == null || container != null)
                return;

            container = ContainerFactory.create(parent.getContext(), template);
            if (container != null)
                parent.addView(container);
        }

        public boolean hasContainer() {
            return container != null;
        }

        /**
         * Does nothing while no container has been created.
         */
        public void updateContainer(TemplateBase template) {
            if (container != null)
                container.updateView(template);
        }

        public ContainerBase getContainer() {
            return container;
        }
    }
}
