/*
 * Shows the empty-data state in the same way as the error layout: constructors inflate a dedicated
 * layout into this view, and the getters return its image, message text and retry button, plus the
 * drawable ids used for the image.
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
 * 加载无数据状态布局
 */
public class LoadNoneLayout extends AnimationLayout implements LoadStateView {

    public LoadNoneLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadNoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadNoneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called from each constructor after super, so the getters below can find their children; if
     * the inflated layout lacks one of the ids, findViewById returns null.
     */
    private void initView(Context context) {
        inflate(context, R.layout.common_load_layout_loadnone, this);
    }

    @Override
    public int getImageViewId() {
        return R.id.loading_none_img;
    }

    @Override
    public int getAnimationResourceId() {
        return R.drawable.load_empty_data;
    }

    /**
     * Same drawable as the animation id, so this state shows one image either way.
     */
    @Override
    public int getDrawableResourceId() {
        return R.drawable.load_empty_data;
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.loading_none_img);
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
