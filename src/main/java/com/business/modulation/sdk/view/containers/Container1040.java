/*
 * Shows an icon and a title for the template and makes the whole container clickable. A click
 * opens the template's jump link, calls TemplateLoader and records the template with
 * TemplateKeyHolder, and each onResume clears that key for the same template.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1040;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

public class Container1040 extends ContainerBase implements View.OnClickListener {
    @BindView(R.id.icon)
    public ImageView mIcon;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    private Template1040 mTemplate;

    public Container1040(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1040(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1040(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateViewInner() {
        // Views are bound later, in initViewInner, so mIcon and mTitle stay null until that method
        // runs.
        inflate(getContext(), R.layout.container_1040, this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1040) template;
        // Binding happens here rather than at inflation, so updateViewInner depends on this having
        // run first.
        ButterKnife.bind(this);
        // The container itself is the click target, not a child view.
        setOnClickListener(this);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1040) template;
        ImageLoaderFactory.getImageLoader().loadIcon(mTemplate.image, mIcon);
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View view) {
        // Clicks before a template is set are ignored.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
            TemplateKeyHolder.updateKey(mTemplate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the current template, which is null if none has been set.
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }
}
