/*
 * Shows one meal item: it inflates container_1055, binds an icon and two text views, and fills
 * them from a Template1055Meal on each update. A tap anywhere on the container opens the
 * template's jump link, loads the template and updates its key. On resume it clears the current
 * key for the template it holds.
 */
package com.business.modulation.sdk.view.containers.items.item1038;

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
import com.business.modulation.sdk.model.templates.items.Template1055Meal;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

public class Container1055Meal extends ContainerBase implements View.OnClickListener{

    @BindView(R.id.iv_icon)
    ImageView mIcon;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_sub_title)
    TextView mSubTitle;

    private Template1055Meal mTemplate;

    public Container1055Meal(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1055Meal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1055Meal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1055, this);
        ButterKnife.bind(this);

        // The whole container is the click target, not any single child view.
        this.setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        // The cast throws ClassCastException if another TemplateBase subtype is passed in.
        mTemplate = (Template1055Meal) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1055Meal) template;

        ImageLoaderFactory.getImageLoader().displayImage(mTemplate.icon, mIcon);
        // The title view shows the template's unit and the subtitle view shows its weight.
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.unit);
        ViewUtil.setTextIfNotEmpty(mSubTitle, mTemplate.weight);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View view) {

        // A click before any template has been set does nothing.
        if (mTemplate != null){
            // The order is: open the jump link, then load the template with type 0 through the
            // application context, then update the held key.
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
            TemplateKeyHolder.updateKey(mTemplate);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }
}
