/*
 * A bottom-aligned horizontal title row with a title text, an action label and a jump arrow, where
 * a tap anywhere on the row is handled by onClick. Construction inflates the layout and binds the
 * three views. update stores the template, title and action and decides what is visible. onClick
 * opens the stored action and then forwards the click to an optional outer listener given through
 * setOuterOnClickLister. The text size and color setters only restyle the bound views.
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
import com.tools.utils.AppContext;

public class ContainerTitle extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView mTitleTextView;
    @BindView(R.id.iv_jump)
    public ImageView mJumpImage;
    @BindView(R.id.tv_action_title)
    public TextView mActionTitle;
    public String mTitle;

    public String mAction;

    public TemplateBase mTemplateBase;

    private View.OnClickListener mOuterOnClickLister;

    public ContainerTitle(Context context) {
        super(context);
        initview(context);
    }

    public ContainerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public ContainerTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    /**
     * The layout has to be inflated before ButterKnife.bind can resolve the ids. Registering this
     * view as its own listener routes every tap on the row to onClick.
     */
    private void initview(Context context) {
        inflate(context, R.layout.container_title, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        setOnClickListener(this);

    }

    /**
     * 更新数据
     */
    public void update(TemplateBase templateBase, String title, String actionTitle, String action) {
        // templateBase must be non-null since its showTitle flag is read. The row is GONE when
        // showTitle is false or the title is empty, whatever the action.
        mTemplateBase = templateBase;
        mTitle = title;
        mAction = action;
        //显示
        setVisibility(mTemplateBase.showTitle && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
        //text view.
        ViewUtil.setTextIfNotEmpty(mTitleTextView, title);
        ViewUtil.setTextIfNotEmpty(mActionTitle, actionTitle);
        //action: 是否显示右侧arrow
        boolean showJumpImage = !TextUtils.isEmpty(action) & !TextUtils.isEmpty(actionTitle);
        // The label and the arrow share one flag: both appear only when action and actionTitle are
        // both non-empty. For example, an action with an empty actionTitle hides both.
        mActionTitle.setVisibility(showJumpImage ? VISIBLE : GONE);
        mJumpImage.setVisibility(showJumpImage ? VISIBLE : GONE);
    }

    public void setTitleTextSize(int unit, float size) {
        // Checked because unbind sets the bound views back to null.
        if (mTitleTextView != null) {
            mTitleTextView.setTextSize(unit, size);
        }
    }

    public void setActionTextSize(int unit, float size) {
        if (mActionTitle != null) {
            mActionTitle.setTextSize(unit, size);
        }
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(mAction)) {
            JumpLinkHandler.openJumpLink(mAction);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplateBase, 0);
            // The outer listener hears only about taps that had a non-empty action, and only after
            // the link has opened and the template load has been issued.
            if (mOuterOnClickLister != null) {
                mOuterOnClickLister.onClick(v);
            }
        }
    }

    public void setOuterOnClickLister(View.OnClickListener lister) {
        mOuterOnClickLister = lister;
    }

    public void setTitleTextColor(int color) {
        // color is a color resource id that is resolved through getResources, not a packed ARGB
        // value.
        mTitleTextView.setTextColor(getResources().getColor(color));
    }
}
