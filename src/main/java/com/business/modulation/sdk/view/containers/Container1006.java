/*
 * A banner card whose size comes from the screen width. It shows a background image, three texts
 * and an optional shared text color from a Template1006. Each update resizes the card, sets its
 * padding, loads the image, applies the color and then sets the texts. A click on the card, bound
 * through @OnClick, opens the template action and calls TemplateLoader.loadTemplateWithType.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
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
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1006;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.LayoutUtils;
import com.tools.utils.AppContext;
import com.tools.utils.ScreenUtils;

public class Container1006 extends ContainerBase {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_content_text)
    RelativeLayout rlContentText;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_vip_rank)
    TextView tvVipRank;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sub_content)
    TextView tvSubContent;

    private Template1006 mTemplate;

    public Container1006(Context context, TemplateBase tpl) {
        super(context, tpl);
    }

    public Container1006(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1006(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1006, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase tpl) {
        mTemplate = (Template1006) tpl;
    }

    @Override
    protected void updateViewInner(TemplateBase tpl) {
        mTemplate = (Template1006) tpl;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The card is 0.9 of the screen wide and 0.5 of the screen high. Example: 1080 px gives
        // 972 × 540. The padding is then derived from 972: 87, 83, 0 and 123 px.
        int rlContentWidht = (int) (screenWidth * 0.9);
        int rlContentHeight = (int) (screenWidth * 0.5);
        LayoutUtils.setSize(rlContent, rlContentWidht, rlContentHeight);

        // Text padding scales with the card width
        LayoutUtils.setPadding(rlContentText , (int)(rlContentWidht * 0.09f) , (int)(rlContentWidht * 0.086f) , 0 , (int)(rlContentWidht * 0.127f));
        // The image loader gets a drawable resource to use as the default for imgBg.
        ImageLoaderFactory.getImageLoader().loadImageRes(mTemplate.image, R.drawable.vip_marketting_def_gb, imgBg);
        // An empty text_color leaves the current colors of all three texts unchanged.
        changeTheme(mTemplate.text_color);

        tvVipRank.setText(mTemplate.title);
        tvContent.setText(mTemplate.content);
        tvSubContent.setText(mTemplate.subContent);
    }

    /**
     * Parses the color string once and applies it to all three texts. It returns early when the
     * string is null or empty.
     */
    public void changeTheme(String textColor) {
        if(TextUtils.isEmpty(textColor)){
            return ;
        }
        int color = ColorUtil.parseColor(textColor);
        tvVipRank.setTextColor(color);
        tvContent.setTextColor(color);
        tvSubContent.setTextColor(color);
    }

    @OnClick(R.id.rl_content)
    public void rootClick(View view) {
        // A click before any template is set is ignored.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
