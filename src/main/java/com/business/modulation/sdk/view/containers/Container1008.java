/*
 * Renders one tile with an icon, a title and an optional corner tag, sized to a quarter of the
 * screen width, and opens the template's action when tapped. initViewInner sets the width once.
 * updateViewInner refills the text, image and tag from the current template. onContentClick, wired
 * through the ButterKnife binding, reads the same mTemplate field, so a click acts on the template
 * from the most recent update.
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
import com.business.modulation.sdk.model.templates.Template1008;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.ScreenUtils;

public class Container1008 extends ContainerBase {


    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.root)
    RelativeLayout root;

    private Template1008 mTemplate;

    public Container1008(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1008(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1008(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1008, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1008) templateBase;
        // The width comes from the screen, not from the parent view: on a 1080-pixel-wide screen
        // each tile is 270 pixels wide, and the int cast drops any fraction.
        int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 1f / 4f);
        ViewUtil.setWidth(root, width);

    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        mTemplate = (Template1008) templateBase;

        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        // The image loader's placeholder resource is shown in imgIcon until the image at
        // mTemplate.image has loaded.
        Drawable placeholder = getResources().getDrawable(ImageLoaderFactory.getImageLoader().getPlaceholderRes());
        ImageLoaderFactory.getImageLoader().loadImageDrawable(mTemplate.image, placeholder, imgIcon);

        //角标是否显示
        float r = 7;
        if (mTemplate.show_tag) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(mTemplate.tag_text);
            // The default background is built with an empty color array and is replaced only when
            // tag_bg_color is non-empty, after ColorUtil parses that string. Three of the radius
            // arguments are r and one is 0.
            GradientDrawable background = ShapeDrawables.createGradientDrawable(new int[]{}, r, r, 0, r);
            GradientDrawable backgroundSelected = background;
            if (!TextUtils.isEmpty(mTemplate.tag_bg_color)) {
                backgroundSelected = ShapeDrawables.createGradientDrawable(new int[]{ColorUtil.parseColor(mTemplate.tag_bg_color)}, r, r, 0, r);
            }
            AndroidUtilsCompat.setBackground(tvTag, backgroundSelected);
        } else {
            // INVISIBLE, unlike GONE, keeps the tag's space, so tiles with and without a tag keep
            // the same layout.
            tvTag.setVisibility(INVISIBLE);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.root)
    public void onContentClick(View v) {
        // Clicks that arrive before any template has been set are ignored.
        if (mTemplate == null) {
            return;
        }

        JumpLinkHandler.openJumpLink(mTemplate.action);
        // After the action link is opened, the template is passed to TemplateLoader with type 0.
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }
}
