/*
 * Holds one TemplatePagerAdapter per holder instance and feeds template lists to a ViewPager. The
 * first bindPager call with a non-null pager creates the adapter from that pager's context and
 * attaches it. Later calls only replace the templates and notify the adapter; they do not attach
 * it to whichever pager is passed.
 */
package com.business.modulation.sdk.view.support.helper;

import android.support.v4.view.ViewPager;

import com.business.modulation.sdk.export.view.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public class PagerAdapterHolder {
    private TemplatePagerAdapter templatePagerAdapter;

    public void bindPager(ViewPager viewPager, List<TemplateBase> templates){
        if(viewPager != null){
            if(templatePagerAdapter == null){
                templatePagerAdapter = new TemplatePagerAdapter(viewPager.getContext());
                templatePagerAdapter.setTemplates(templates);
                viewPager.setAdapter(templatePagerAdapter);
            }else {
                templatePagerAdapter.setTemplates(templates);
                templatePagerAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Returns null until bindPager has been called with a non-null pager.
     */
    public TemplatePagerAdapter getAdapter(){
        return templatePagerAdapter;
    }
}
