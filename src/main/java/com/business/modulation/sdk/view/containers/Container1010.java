/*
 * Shows one item of a parent list in one of two alternating layouts, chosen by the item's position
 * in its parent's items. updateViewInner finds that position with getItemsIndex. It then shows
 * either the first or the second content layout, fills that layout's icon, title and text, and
 * hides the other. Both layouts send clicks to the same action link and loader call, using the
 * template from the last update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1010;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

import java.util.List;

public class Container1010 extends ContainerBase {
    @BindView(R.id.icon1)
    public ImageView mIcon1;

    @BindView(R.id.title1)
    public TextView mTitle1;

    @BindView(R.id.content1)
    public TextView mContent1;

    @BindView(R.id.content_layout1)
    public View mContentLayout1;

    @BindView(R.id.icon2)
    public ImageView mIcon2;

    @BindView(R.id.title2)
    public TextView mTitle2;

    @BindView(R.id.content2)
    public TextView mContent2;

    @BindView(R.id.content_layout2)
    public View mContentLayout2;


    private Template1010 mTemplate;

    public Container1010(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }


    public Container1010(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1010(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // View binding is not done here but in initViewInner, so the @BindView fields stay null
        // until that method has run.
        inflate(getContext(), R.layout.container_1010, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1010) templateBase;
        ButterKnife.bind(this);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        mTemplate = (Template1010) templateBase;
        // mTemplate.father is the template whose items list should hold this one. If father is
        // null or this template is not found in it, index is -1 and neither layout is touched, so
        // both keep their previous visibility and content.
        int index = getItemsIndex(mTemplate.father, mTemplate);
        if (index >= 0) {
            // Positions 0, 2 and 4 use the first layout and positions 1, 3 and 5 use the second,
            // so consecutive items in the parent list alternate between the two layouts.
            if (index % 2 == 0) {
                // 偶数
                mContentLayout1.setVisibility(VISIBLE);
                mContentLayout2.setVisibility(GONE);
                ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, mIcon1);
                ViewUtil.setTextIfNotEmpty(mTitle1, mTemplate.title);
                ViewUtil.setTextIfNotEmpty(mContent1, mTemplate.content);
            } else {
                // 奇数
                mContentLayout1.setVisibility(GONE);
                mContentLayout2.setVisibility(VISIBLE);
                ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, mIcon2);
                ViewUtil.setTextIfNotEmpty(mTitle2, mTemplate.title);
                ViewUtil.setTextIfNotEmpty(mContent2, mTemplate.content);
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


    /**
     * Returns the position of the first non-null entry whose hashCode equals childBase's hashCode.
     * If two different entries share a hash code, the earlier one wins. Returns -1 when the
     * parent, its items or the child is null, and when no entry matches.
     */
    private int getItemsIndex(TemplateBase templateBase, TemplateBase childBase) {
        if (templateBase == null || templateBase.items == null || childBase == null) {
            return -1;
        }
        List<TemplateBase> templateBaseList = templateBase.items;
        for (int i = 0; i < templateBaseList.size(); i++) {
            TemplateBase base = templateBaseList.get(i);
            if (base != null && base.hashCode() == childBase.hashCode()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Both click handlers do the same work: they open the action link and pass the template to
     * TemplateLoader with type 0. Nothing happens before a template has been set.
     */
    @OnClick(R.id.content_layout1)
    public void rootClick1(View v) {
        if (mTemplate == null) {
            return;
        }

        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }

    @OnClick(R.id.content_layout2)
    public void rootClick2(View v) {
        if (mTemplate == null) {
            return;
        }

        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }
}
