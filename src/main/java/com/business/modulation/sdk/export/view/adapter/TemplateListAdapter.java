/*
 * Adapts a list of templates to an AdapterView, building each row with ContainerFactory and
 * reusing a recycled row by passing it the new template. setTemplates adjusts layout flags on the
 * list before storing it, and view types come from the factory's container indices.
 */
package com.business.modulation.sdk.export.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.helper.TemplateLayoutAdjuster;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemplateListAdapter extends BaseAdapter {

    private final Context context;
    private final HashMap<String, WeakReference<View>> viewCache = new HashMap<>();
    private List<TemplateBase> templates = new ArrayList<>();

    public TemplateListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adjusts layout flags on the given list, then stores that same list reference, so later
     * changes the caller makes to it show up in the adapter.
     */
    public void setTemplates(List<TemplateBase> templates) {
        TemplateLayoutAdjuster.adjustLayoutFlags(templates);
        this.templates = templates;
    }

    public List<TemplateBase> getTemplates() {
        return templates;
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is null.
     */
    public TemplateBase getTemplate(int position){
        try{
            return templates.get(position);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public int getCount() {
        return templates != null ? templates.size() : 0;
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers use getTemplate to
     * reach the data.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ContainerFactory.getContainerIndex(templates.get(position));
    }

    /**
     * Must cover every index that getItemViewType returns, which is why both come from
     * ContainerFactory.
     */
    @Override
    public int getViewTypeCount() {
        return ContainerFactory.getContainerCount();
    }

    /**
     * A recycled convertView is cast to ContainerBase and updated. The AdapterView passes back
     * only views of the same view type, so the recycled view was built for the same container
     * index.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ContainerFactory.create(context, templates.get(position));
        } else {
            ((ContainerBase) convertView).updateView(templates.get(position));
        }
        return convertView;
    }
}
