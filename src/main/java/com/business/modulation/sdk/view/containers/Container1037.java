/*
 * Shows a title bar above a horizontal list of child templates. Scrolling the list dispatches a
 * throttled scroll event keyed by the template's scene, subscene and channel. A title click opens
 * a floating calendar dialog when the template has calendar entries, and otherwise opens the
 * template's action link. Each branch calls `TemplateLoader` with a different type argument: 1 for
 * the calendar, 0 for the link. `onResume` clears the template's current key in
 * `TemplateKeyHolder`, and `onDestory` dismisses any open dialog.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.export.view.adapter.TemplateRecyclerAdapter;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1037;
import com.business.modulation.sdk.model.templates.items.Template1027Item;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.decoration.SpaceItemDecoration;
import com.business.modulation.sdk.view.support.layout.HorizontalRecyclerView;
import com.solnedex.base.dialog.FloatingViewDialog;
import com.solnedex.base.shape.ShapeDrawables;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;

import java.util.List;

public class Container1037 extends ContainerBase {

    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    @BindView(R.id.recycler_horizontal)
    public HorizontalRecyclerView mHorizontalRecyclerView;

    /**
     * Replaced on each update. The scroll and title listeners read it when they fire.
     */
    private Template1037 mTemplate;

    public Container1037(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1037(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1037(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1037, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1037) template;
        // Adds 15dp of spacing between items.
        mHorizontalRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp2px(15f), 0));
        mHorizontalRecyclerView.setOnScrollListener(new HorizontalRecyclerView.OnScrollChangedListener() {

            // The key is built on the first scroll and then reused for the listener's lifetime,
            // even if `mTemplate` is later replaced.
            private String sceneKey;
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolls that happen before any template is set are ignored.
                if (mTemplate == null) {
                    return;
                }
                if(sceneKey == null){
                    sceneKey = IdFormatter.formatThreeIds(mTemplate.scene,mTemplate.subscene,mTemplate.channel);
                }
                ScrollThrottle.dispatchScrollChanged(sceneKey);
            }

        });
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1037) template;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // Each update installs a new title listener in place of the previous one.
        mContainerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar entries take precedence over the action link: with both present, only
                // the calendar dialog opens.
                if(mTemplate.calendar != null && mTemplate.calendar.size()>0){
                    showCalendarDialog(mTemplate);
                    TemplateLoader.loadTemplateWithType(AppContext.getContext(),mTemplate,1);
                }else {
                    //打开跳转
                    if(!TextUtils.isEmpty(mTemplate.action)){
                        // Nothing happens when the action is null or empty.
                        JumpLinkHandler.openJumpLink(mTemplate.action);

                        TemplateLoader.loadTemplateWithType(AppContext.getContext(),mTemplate,0);
                        TemplateKeyHolder.updateKey(mTemplate);
                    }
                }

            }
        });
        updateRecycler(mTemplate.items);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }



    private void updateRecycler(List<TemplateBase> items) {
        // The first call creates the adapter and restores the list state under the template's hash
        // code. Later calls only swap in new data under the same kind of key.
        if (mHorizontalRecyclerView.getAdapter() == null) {
            TemplateRecyclerAdapter adapter = new TemplateRecyclerAdapter(getContext());
            adapter.setTemplates(items);
            mHorizontalRecyclerView.setAdapterAndRestore(adapter, mTemplate.hashCode());
        } else {
            mHorizontalRecyclerView.setData(mTemplate.items, mTemplate.hashCode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current key is cleared on every resume.
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }

    private FloatingViewDialog motionDialog;
    @Override
    protected void onDestory() {
        // Dismissing here prevents the dialog from outliving the container.
        if (motionDialog != null && motionDialog.isShowing()) {
            motionDialog.dismiss();
        }
        super.onDestory();
    }

    private void showCalendarDialog(Template1037 template){

        // Only one calendar dialog is open at a time; an open one is dismissed first.
        if (motionDialog != null && motionDialog.isShowing()) {
            motionDialog.dismiss();
        }
        if(template != null && template.calendar != null){

            motionDialog = new FloatingViewDialog( getContext());
            motionDialog.setScale(0.88f,0);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.container1037_floating,null,false);
            motionDialog.addCustomView(view);

            ImageView closeView = view.findViewById(R.id.iv_close);
            ViewGroup llContent = view.findViewById(R.id.ll_content);

            // One row is added per calendar entry. Null entries are skipped and add no row.
            for(int i = 0;i<template.calendar.size();i++){
                View motionView = LayoutInflater.from(getContext()).inflate(R.layout.container1037_floating_item,null);
                TextView tvTitle = motionView.findViewById(R.id.tv_title);
                ImageView iconView0 = motionView.findViewById(R.id.iv_icon0);
                ImageView iconView1 = motionView.findViewById(R.id.iv_icon1);
                ImageView iconView2 = motionView.findViewById(R.id.iv_icon2);
                ImageView iconView3 = motionView.findViewById(R.id.iv_icon3);

                Template1027Item item = template.calendar.get(i);
                if(item != null){
                    tvTitle.setBackground(ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dp2px(3f)));
                    tvTitle.setText(item.date);
                    if(item.sportType != null){
                        if(item.sportType.size() > 0){
                            // Each type is mapped to a drawable, and unknown types are skipped.
                            // Each mapped type fills the next icon slot that is not yet visible.
                            // For example, types ["1","9","0"] put the "1" icon in slot 0, skip
                            // "9" and put the "0" icon in slot 1. Any type after the fourth filled
                            // slot is dropped, because no hidden slot remains.
                            for(String sportType : item.sportType){
                                int sportResId = getSportResId(sportType);
                                if(sportResId != -1){
                                    View iconView = getSportView(new View[]{iconView0, iconView1, iconView2, iconView3});
                                    if(iconView != null){
                                        iconView.setBackgroundResource(sportResId);
                                        iconView.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }

                    }
                    // Every row gets a weight of 1, so rows share the content layout's spare space
                    // evenly.
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParam.weight = 1;
                    llContent.addView(motionView,layoutParam);
                }
            }

            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    motionDialog.dismiss();
                }
            });
            motionDialog.show();
        }
    }

    /**
     * Maps codes "0" to "3" to the calendar icons and returns -1 for any other value. Because the
     * comparison is `"x".equals(type)`, null also gives -1.
     */
    public int getSportResId(String type){
        if("0".equals(type)){
            return R.drawable.container1037_rest;
        }else if("1".equals(type)){
            return R.drawable.container1037_oxygen;
        }else if("2".equals(type)){
            return R.drawable.container1037_resistance;
        }else if("3".equals(type)){
            return R.drawable.container1037_soft;
        }else {
            return -1;
        }
    }


    /**
     * Returns the first non-null view that is not VISIBLE, meaning GONE or INVISIBLE. Returns null
     * when the array is null or every view is already visible.
     */
    public View getSportView(View[] views){
        if(views != null ){
            for(View view : views){
                if(view!= null && view.getVisibility() != View.VISIBLE){
                    return view;
                }
            }
        }
        return null;
    }
}
