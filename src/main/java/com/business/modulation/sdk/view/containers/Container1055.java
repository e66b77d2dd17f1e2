/*
 * Shows an icon, a title and a subtitle taken from the template's image, title and type fields.
 * inflateViewInner binds the three views with ButterKnife and registers the container as its own
 * click listener. initViewInner only stores the template, and updateViewInner refreshes all three
 * views on every call.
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
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1055;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;

public class Container1055 extends ContainerBase implements View.OnClickListener {
    private Template1055 mTemplate;
    @BindView(R.id.iv_icon)
    ImageView mIcon;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_sub_title)
    TextView mSubTitle;

    public Container1055(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1055(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1055(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1055, this);
        // Binding must follow inflate so the generated binding can find iv_icon, tv_title and
        // tv_sub_title in the inflated hierarchy.
        ButterKnife.bind(this);
        // Makes the whole container clickable and routes taps to onClick below.
        setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1055) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // The cast throws ClassCastException for any template type other than Template1055.
        mTemplate = (Template1055) template;
        ImageLoaderFactory.getInstance().displayImage(mTemplate.image, mIcon);
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
        // The subtitle is filled from the template's type field, not from a field named for
        // subtitles.
        ViewUtil.setTextIfNotEmpty(mSubTitle, mTemplate.type);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        if (mTemplate != null) {
            // No action on click
        }
    }
}
