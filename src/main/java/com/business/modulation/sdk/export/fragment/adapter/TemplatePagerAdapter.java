/*
 * Turns a list of page templates into ViewPager fragments. Tab templates with a center key get a
 * fixed-header or scroll-header wrapper, or else a registry fragment. View templates get a
 * registry fragment chosen by view type, and anything else gets a blank Fragment. setTemplates
 * keeps the list by reference, and getCount, getItem, getPageTitle and getItemId all read it, so a
 * changed list reaches the pager only after notifyDataSetChanged. getItemId and getItemPosition
 * work as a pair: ids mix the position with the template's attr, and getItemPosition matches each
 * fragment's tag against the current ids to keep it or drop it.
 */
package com.business.modulation.sdk.export.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.export.fragment.support.EmbedFixedHeaderFragment;
import com.business.modulation.sdk.export.fragment.support.EmbedScrollHeaderFragment;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.business.modulation.sdk.support.template.page.ViewTemplate;

import java.util.List;

public class TemplatePagerAdapter extends FragmentPagerAdapter
{
    
    /**
     * Null until setTemplates runs; getCount, getTemplate and getPageTitle treat null as an empty
     * list.
     */
    private List<? extends TemplateBase> templates;

    public TemplatePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }
    
    public void setTemplates(List<? extends TemplateBase> templates)
    {
        this.templates = templates;
    }
    
    /**
     * Returns null for a null list or for a position at or past the end of the list.
     */
    public TemplateBase getTemplate(int position) {
        if (templates != null && templates.size() > position) {
            return templates.get(position);
        }
        return null;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        // A null list, an out-of-range position, or a tab template whose mCenter or mTopNavigation
        // is null throws inside this block and is caught, so the pager gets a blank Fragment
        // instead of a crash.
        try
        {
            TemplateBase template = templates.get(position);
            
            if(template != null && template instanceof TabTemplate) {
                
                TabTemplate tabTemplate = (TabTemplate)template;
                if(!TextUtils.isEmpty(tabTemplate.mCenter.key)) {
                    
                    // Any top navigation type other than fixed or scroll falls through to a
                    // registry fragment built straight from the center key, with no header
                    // wrapper.
                    if("fixed".equals(tabTemplate.mTopNavigation.type)){
                        EmbedFixedHeaderFragment fixedHeaderFragment = new EmbedFixedHeaderFragment();
                        fixedHeaderFragment.setTemplate(tabTemplate, position);                    
                        return fixedHeaderFragment;
                    }
                    else if("scroll".equals(tabTemplate.mTopNavigation.type)){
                        EmbedScrollHeaderFragment scrollHeaderFragment = new EmbedScrollHeaderFragment();
                        scrollHeaderFragment.setTemplate(tabTemplate, position);
                        return scrollHeaderFragment;
                    }
                    
                    // storable is true here, while the header wrappers build their own center
                    // fragment with false.
                    return FragmentRegistry.createFragment(true, tabTemplate.mCenter.key);
                }
                
            } else if(template != null && template instanceof ViewTemplate) {
                
                ViewTemplate viewTemplate = (ViewTemplate)template;
                if(!TextUtils.isEmpty(viewTemplate.viewType)) {
                    return FragmentRegistry.createFragment(true, viewTemplate.viewType);
                }
            }
            
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        
        // Reached when the template is of neither type, has an empty key or view type, or threw
        // above.
        return new Fragment();
    }

    /**
     * A tab keeps its fragment, attached, while its template's attr stays the same; templates that
     * give the tab another page or header give it a new fragment.
     */
    @Override
    public long getItemId(int position)
    {
        TemplateBase template = getTemplate(position);
        // Example: position 1 with attr "x" gives (1 << 32) + 120 = 4294967416. For a non-negative
        // hash the upper 32 bits hold the position, so the same attr at two positions still gives
        // two ids.
        return ((long) position << 32) + String.valueOf(template == null ? null : template.attr).hashCode();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // The fragment's tag ends with the item id that it was made for.
        String tag = ((Fragment) object).getTag();
        for (int i = 0; tag != null && i < getCount(); i++) {
            if (tag.endsWith(":" + getItemId(i))) {
                return i;
            }
        }
        // A fragment with no tag, or whose id no longer matches any position because its
        // template's attr changed or moved, gets POSITION_NONE, and the pager then destroys it and
        // asks getItem for a new one.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // A tab template's bottom-tab title wins. A tab template with a null title falls through
        // to super, whose PagerAdapter default is null. A view template returns its displayName
        // even when that is null.
        if (templates != null && position < templates.size())
        {
            TemplateBase template = templates.get(position);
            
            if(template != null && template instanceof TabTemplate)
            {
                TabTemplate tabTemplate = (TabTemplate)template;
                if(tabTemplate.mBottomTab.title != null) {
                    return tabTemplate.mBottomTab.title;
                }
            }
            
            if(template != null && template instanceof ViewTemplate)
            {
                ViewTemplate viewTemplate = (ViewTemplate)template;
                return viewTemplate.displayName;
            }
        }
        return super.getPageTitle(position);
    }
    
    @Override
    public int getCount()
    {
        return templates != null ? templates.size() : 0;
    }

}
