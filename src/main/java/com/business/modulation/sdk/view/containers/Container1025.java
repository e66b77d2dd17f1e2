/*
 * Shows one template as a tile a quarter of the screen wide, with an icon, a title and an optional
 * colored tag, and opens the template's action when tapped. inflateViewInner inflates the layout
 * and binds its views with ButterKnife, initViewInner fixes the tile width, and updateViewInner
 * copies the template's fields into the views. The stored template is what getTemplate returns and
 * what the click handler reads.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1025;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.ScreenUtils;

public class Container1025 extends ContainerBase {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.root)
    RelativeLayout root;

    public Container1025(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1025(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1025(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1025, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1025) template;
        // A quarter of the screen width, truncated to an int: a 1080 px screen gives 270 px.
        int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 1.0f / 4.0f);
        ViewUtil.setWidth(root, width);
    }

    private Template1025 mTemplate;

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1025) template;
        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        // The image loader's own placeholder resource is shown until the icon image arrives.
        Drawable placeDrawable = getResources().getDrawable(ImageLoaderFactory.getImageLoader().getPlaceholderRes());
        ImageLoaderFactory.getImageLoader().display(mTemplate.image, placeDrawable, imgIcon);
        if (mTemplate.show_tag) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(mTemplate.tag_text);
            // Starts from a drawable built with an empty color array; it is replaced by one using
            // the parsed color only when tag_bg_color is non-null and non-empty.
            GradientDrawable backDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, 7, 7, 0, 7);
            if (!TextUtils.isEmpty(mTemplate.tag_bg_color)) {
                backDrawable = ShapeDrawables.createGradientDrawable(new int[]{ColorUtil.parseColor(mTemplate.tag_bg_color)}, 7, 7, 0, 7);
            }
            AndroidUtilsCompat.setBackground(tvTag, backDrawable);
        } else {
            // INVISIBLE rather than GONE, so the hidden tag still keeps its space in the layout.
            tvTag.setVisibility(INVISIBLE);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.root)
    public void onContentClick(View v) {
        // Clicks before any template is set do nothing; otherwise the action link is opened and
        // the template is passed to TemplateLoader with type 0.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }

}
