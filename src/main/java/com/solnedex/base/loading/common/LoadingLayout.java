/*
 * Shows the in-progress loading state: constructors inflate a loading layout into this view, and
 * the getters expose its image and message text, plus separate ids for an animation drawable and a
 * single still frame.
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

public class LoadingLayout extends AnimationLayout implements LoadStateView {

    public LoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.common_load_layout_loading, this);
    }

    @Override
    public int getImageViewId() {
        return R.id.loading_img;
    }

    @Override
    public int getAnimationResourceId() {
        return R.drawable.loading_coffee_ilst;
    }

    /**
     * Unlike the other two state layouts, this returns a different id from the animation id,
     * giving a still image distinct from the animated one.
     */
    @Override
    public int getDrawableResourceId() {
        return R.drawable.coffee_loading_00000;
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.loading_img);
    }

    @Override
    public TextView getTextView() {
        return (TextView) findViewById(R.id.common_not_content_msg);
    }

    /**
     * Always null because this state has no button, so callers of getButton must check for null
     * before using the result.
     */
    @Override
    public Button getButton() {
        return null;
    }

    @Override
    public void configure(String imageUrl, String msg, String buttonText, View.OnClickListener listener) {
    }

}
