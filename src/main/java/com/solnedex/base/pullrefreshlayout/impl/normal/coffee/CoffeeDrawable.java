/*
 * Shows a coffee-cup loading animation by inflating a layout into the AnimationLayout base,
 * setting its still first frame, and starting or stopping frame playback on request. Each
 * constructor runs initView after the super constructor, so the image view exists before
 * startLoading is called. The loading flag is kept beside the base class frame calls so callers
 * can query it.
 */
package com.solnedex.base.pullrefreshlayout.impl.normal.coffee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnedex.base.R;
import com.solnedex.base.anim.AnimationLayout;

public class CoffeeDrawable extends AnimationLayout {
    private boolean loading;

    public CoffeeDrawable(Context context) {
        super(context);
        initView(context);
    }

    public CoffeeDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoffeeDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates with this view as parent, then finds the image view by the id from getImageViewId
     * and sets the still frame from getDrawableResourceId. The lookup must come after the inflate,
     * because before it the view is not in the hierarchy.
     */
    private void initView(Context context) {
        inflate(context, R.layout.common_load_layout_coffeeing, this);
        ((ImageView) findViewById(getImageViewId())).setImageResource(getDrawableResourceId());
    }

    public void startLoading() {

        // The flag is set before playback starts, so isLoading reports true as soon as this
        // returns.
        loading = true;
        super.startFrames();
    }

    public void stopLoading() {
        loading = false;
        super.stopFrames();
    }


    /**
     * Reflects only the flag set by startLoading and cleared by stopLoading, not the frame
     * player's own state.
     */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getImageViewId() {
        return R.id.coffee_loading_img;
    }

    /**
     * Supplies the frame animation resource to the base class; nothing in this class reads it.
     */
    @Override
    public int getAnimationResourceId() {
        return R.drawable.loading_coffee_ilst;
    }

    @Override
    public int getDrawableResourceId() {
        return R.drawable.coffee_loading_00000;
    }

    public void setColor(int color) {

    }

    public void setPercent(float per) {

    }
}
