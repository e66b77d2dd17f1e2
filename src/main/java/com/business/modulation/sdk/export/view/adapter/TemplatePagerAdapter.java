/*
 * Pages a list of templates in a ViewPager as ContainerBase views, one per template, built by
 * ContainerFactory. Each page object is the view itself. getItemPosition looks up the page's
 * template in the current list, so notifyDataSetChanged keeps moved pages and drops removed ones.
 * A template the factory cannot build, or a container that already has a parent, yields an
 * EmptyContainer that is not added to the pager.
 */
package com.business.modulation.sdk.export.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.EmptyContainer;

import java.util.List;

public class TemplatePagerAdapter extends PagerAdapter {

    private final Context context;
    private List<TemplateBase> templates;

    public TemplatePagerAdapter(Context context) {
        this.context = context;
    }

    public void setTemplates(List<TemplateBase> templates) {
        this.templates = templates;
    }

    public List<? extends TemplateBase> getTemplates() {
        return templates;
    }

    /**
     * Example: after [A, B, C] is replaced with [B, C], the page for A returns POSITION_NONE and
     * is destroyed, while B's page moves to position 0. Objects that are not containers fall back
     * to the default, which PagerAdapter treats as unchanged.
     */
    @Override
    public int getItemPosition(Object object) {
        if (templates != null && object != null && object instanceof ContainerBase) {
            ContainerBase containerBase = (ContainerBase) object;
            int index = templates.indexOf(containerBase.getTemplate());
            return index >= 0 ? index : POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return templates == null ? 0 : templates.size();
    }

    /**
     * Pages are the views themselves, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The container is added to the pager only when the factory returns one without a parent; the
     * EmptyContainer fallback is returned without being added.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Requires setTemplates to have been called with a list that covers this position.
        TemplateBase template = templates.get(position);
        ContainerBase containerBase;
        if (template != null) {
            containerBase = ContainerFactory.create(context, template);
            if(containerBase != null){
                containerBase.updateView(template);
                if(containerBase.getParent() == null) {
                    container.addView(containerBase);
                    return containerBase;
                }
            }

        }
        containerBase = new EmptyContainer(context, template);
        return containerBase;
    }

}
