/*
 * A LinearLayout that shows its red-dot container only while RedPointManager reports a positive
 * count for its scene tag. It stays hidden until a tag is set. It follows later changes only after
 * register, and it removes itself from the listeners when detached from the window.
 */
package com.business.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.business.interfaces.R;

/**
 * 红点控件
 */
public class RedPointView extends LinearLayout implements
        RedPointManager.RedPointListener {

    private View container;

    private String sceneTag;

    public RedPointView(Context context) {
        super(context);
        initView(context);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.common_red_point_view, this);
        container = findViewById(R.id.container_red_point_view);
        // Starts hidden so nothing shows before a tag and a positive count exist.
        container.setVisibility(GONE);
    }

    /**
     * Not called automatically. Without it the view updates only on setSceneTag, and after a
     * detach it must be called again.
     */
    public void register() {
        RedPointManager.getInstance().addListener(this);
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
        onChanged();
    }

    public void unregister() {
        RedPointManager.getInstance().removeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        RedPointManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChanged() {
        if (sceneTag != null) {
            // sceneTag may be a '|'-joined list; the shown state uses the sum of all listed tags.
            int count = RedPointManager.getInstance().getCount(sceneTag);
            container.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else {
            container.setVisibility(GONE);
        }
    }

}
