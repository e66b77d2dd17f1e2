/*
 * A horizontal, bottom-aligned title row with an optional icon, a title text and a jump arrow,
 * where a tap anywhere on the row opens a link. Each constructor inflates the layout and binds the
 * three child views through ButterKnife, so the view fields are usable once construction ends.
 * update stores the template, icon URL, title and action and sets each child's visibility from
 * them. onClick then reads the stored action and template, so a tap does nothing until update has
 * set a non-empty action.
 */
package com.business.modulation.sdk.view.containers.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

public class ContainerIconTitle extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    public ImageView mTitleIcon;
    @BindView(R.id.tv_title)
    public TextView mTitleTextView;
    @BindView(R.id.iv_jump)
    public ImageView mJumpImage;

    public String mIconUrl;
    public String mTitle;

    public String mAction;

    public TemplateBase mTemplateBase;

    public ContainerIconTitle(Context context) {
        super(context);
        initview(context);
    }

    public ContainerIconTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public ContainerIconTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    /**
     * Inflating must come before ButterKnife.bind, because binding finds the child views by id and
     * they exist only once the layout is attached to this view. The row registers itself as its
     * own click listener, so any tap goes to onClick.
     */
    private void initview(Context context) {
        inflate(context, R.layout.container_icon_title, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    /**
     * 更新数据
     */
    public void update(TemplateBase templateBase, String iconUrl, String title, String action) {
        // templateBase must not be null because its showTitle flag is read. The whole row shows
        // only when showTitle is true and the title is non-empty. The icon hides on an empty URL,
        // but the image load is still issued. The arrow shows only for a non-empty action.
        mTemplateBase = templateBase;
        mIconUrl = iconUrl;
        mTitle = title;
        mAction = action;
        //显示
        setVisibility(mTemplateBase.showTitle && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
        //icon
        mTitleIcon.setVisibility(!TextUtils.isEmpty(iconUrl) ? VISIBLE : GONE);
        //imageloader
        ImageLoaderFactory.getImageLoader().loadImage(iconUrl, R.drawable.img_default_rounded_placeholder, mTitleIcon);
        //text view.
        ViewUtil.setTextIfNotEmpty(mTitleTextView, title);
        //action: 是否显示右侧arrow
        mJumpImage.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // An empty or never-set action makes the tap a no-op. Otherwise the link opens first, and
        // then the stored template is passed to TemplateLoader with type 0.
        if (!TextUtils.isEmpty(mAction)) {
            JumpLinkHandler.openJumpLink(mAction);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplateBase, 0);
        }
    }
}
