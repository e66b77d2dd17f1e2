/*
 * Shows the load-failure state: each constructor inflates an error layout into this view, and the
 * overridden getters return its image, message text and retry button, plus the drawable ids used
 * for the image. Child views are looked up by id on every call rather than kept in fields.
 */
package com.solnedex.base.loading.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.base.R;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.LoadStateView;

/**
 * 加载失败异常状态布局
 */
public class LoadErrorLayout extends AnimationLayout implements LoadStateView {

    public LoadErrorLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadErrorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs after the super constructor in every constructor, so the child views exist before any
     * getter is called; inflating with this as root attaches them to this view.
     */
    private void initView(Context context) {
        inflate(context, R.layout.common_load_layout_loaderror, this);
    }

    @Override
    public int getImageViewId() {
        return R.id.loaderror_img;
    }

    @Override
    public int getAnimationResourceId() {
        return R.drawable.load_data_error;
    }

    /**
     * Returns the same drawable as the animation id, so both lookups give one image for this
     * state.
     */
    @Override
    public int getDrawableResourceId() {
        return R.drawable.load_data_error;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.loaderror_img);
    }

    @Override
    public TextView getTextView() {
        return (TextView) findViewById(R.id.common_not_content_msg);
    }

    @Override
    public Button getButton() {
        return (Button) findViewById(R.id.common_refresh_retry);
    }

    @Override
    public void configure(String imageUrl, String msg, String buttonText, View.OnClickListener listener) {
    }
}
