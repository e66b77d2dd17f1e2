/*
 * Shows a banner image above a list of child containers built from a Template2. After
 * initViewInner has found ivBanner and llChildren, each updateViewInner call loads the first
 * banner's image. It then matches the children of llChildren against template.items by index,
 * keeping, replacing or creating one ContainerBase per item through ContainerFactory and hiding
 * any extra ones. The onResume and onPause overrides only add a debug log after the base
 * behaviour.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template2;
import com.business.modulation.sdk.model.templates.demo.item.Banner;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.qihoo.litegame.factory.ImageLoaderFactory;

import java.util.List;

/**
 * Banner 加子容器列表
 */
public class Container2001 extends ContainerBase {

    private ImageView ivBanner;
    /**
     * Holds only ContainerBase children, because updateViewInner casts every child at an index to
     * ContainerBase.
     */
    private LinearLayout mChildsView;
    private Template2 template;

    public Container2001(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container2001(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container2001(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_demo_2001, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        ivBanner = (ImageView)findViewById(R.id.ivBanner);
        mChildsView = (LinearLayout)this.findViewById(R.id.llChildren);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // A null or non-Template2 argument keeps the previously stored template, so the view is
        // redrawn from that one.
        if(templateBean!=null &&(templateBean instanceof Template2)){
            this.template = (Template2)templateBean;
        }
        if(this.template==null){
            return;
        }

        // Only the first banner is shown. If its image_url is empty, ivBanner is left as it was.
        if(this.template.banners!=null && !this.template.banners.isEmpty()){
            Banner banner= this.template.banners.get(0);
            if(banner!=null && !TextUtils.isEmpty(banner.image_url)){
                ImageLoaderFactory.getImageLoader().loadImage(banner.image_url, ivBanner);
            }
        }

        List<TemplateBase> items = template.items;
        // A null items list leaves the children exactly as they were, while an empty list hides
        // them all.
        if(items!=null){
            int childs = items.size();
            // Loops over the larger of the item count and the current child count so that surplus
            // children get hidden. Example: 3 items and 5 children give 5 passes, with indices 0
            // to 2 bound to items and 3 to 4 set GONE.
            int itemsCount = Math.max(childs,mChildsView.getChildCount());
            for(int i=0;i<itemsCount;i++){
                // getChildAt returns null once i is past the current children, and that null
                // drives the creation step below.
                ContainerBase child = (ContainerBase)mChildsView.getChildAt(i);
                if(i<childs){
                    TemplateBase item = items.get(i);
                    // A child is created when its index has none yet or holds a container of another
                    // type, which it replaces. Other children are reused by position and rebound with
                    // the item now at that index.
                    if(child == null || ContainerFactory.getContainerIndex(child.getTemplate()) != ContainerFactory.getContainerIndex(item)){
                        if(child != null){
                            // Removing the old child first keeps indices aligned, so addView at i
                            // puts the new child in the old one's place.
                            mChildsView.removeViewAt(i);
                        }
                        child = ContainerFactory.create(getContext(),item);
                        //这里需要主动调用初始化方法
                        child.initView(item);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Weight 1 gives each child an equal share of any spare space along
                        // llChildren's orientation.
                        params.weight =1f;
                        mChildsView.addView(child,i,params);
                    }
                    // A reused child may have been hidden by an earlier, shorter list, so it is
                    // shown again before it is bound.
                    child.setVisibility(VISIBLE);
                    child.updateView(item);

                }else{
                    if(child!=null){
                        // Surplus children are hidden rather than removed, so a later, longer list
                        // can reuse them.
                        child.setVisibility(GONE);
                    }
                }
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("demo",this+" onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("demo",this+" onPause");
    }
}
