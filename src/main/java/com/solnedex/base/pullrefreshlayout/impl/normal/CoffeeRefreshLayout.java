/*
 * Header that inflates a layout and hands the spinner to a CoffeeDrawable view found by id, while
 * it keeps the tip text and the content's position itself. setPercent updates the spinner and
 * picks the tip text from the pull fraction. onOffset sums drag deltas to slide the content, and
 * onStateChanged undoes that sum at idle and shows the refreshing text. start, stop and isRunning
 * delegate to the drawable.
 */
package com.solnedex.base.pullrefreshlayout.impl.normal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.base.R;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.pullrefreshlayout.RefreshLayout;
import com.solnedex.base.pullrefreshlayout.impl.normal.coffee.CoffeeDrawable;

/**
 * @FileName:com.solnedex.base.pullrefreshlayout.impl.normal.CoffeeRefreshLayout.java
 */
public class CoffeeRefreshLayout extends RefreshLayout {

    private ImageView backgroundImage;
    private TextView noAdText;
    private CoffeeDrawable ringImage;
    private TextView tipText;
    private View contentLayout;

    /**
     * Running total of the offset deltas passed to onOffset; it goes back to 0 when the state
     * becomes idle.
     */
    private int contentOffset;

    public CoffeeRefreshLayout(Context context, PullRefreshLayout refreshLayout) {
        super(context, refreshLayout);
        View view = LayoutInflater.from(context).inflate(R.layout.second_floor_no_ad, this);
        contentLayout = view.findViewById(R.id.refresh_content_layout);
        backgroundImage = (ImageView)view.findViewById(R.id.refresh_layout_bg_image);
        noAdText = (TextView)view.findViewById(R.id.refresh_layout_no_ad_text);
        ringImage = (CoffeeDrawable)view.findViewById(R.id.refresh_layout_ring_image);
        tipText = (TextView)view.findViewById(R.id.refresh_layout_tip_text);

        ringImage.setColor(Color.parseColor("#8d8d8d"));
    }


    /**
     * Returns early when there are no layout params or the height is unchanged, so no needless
     * layout request is made.
     */
    public void setFinalSpinnerOffset(final int offset){
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if(layoutParams == null) return;
        if(layoutParams.height == offset) return;
        layoutParams.height = offset;
        contentLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void setPercent(float percent) {
        // While loading, pull changes are ignored, so the spinner and the refreshing text are not
        // disturbed.
        if(isRunning()) return;
        if(ringImage != null){
            ringImage.setPercent(percent);
        }
        if(tipText != null){
            // A percent of 0 shows the pull label and values between 0 and 1 keep the current
            // text. Any other value, including 1 and above or a negative value, shows the release
            // label.
            if(percent == 0f){
                tipText.setText(context.getString(R.string.ems_pull_to_refresh_pull_label));
            } else if(percent > 0f && percent < 1f){
                // partway pulled: leave the current text as it is
            } else {
                tipText.setText(context.getString(R.string.ems_pull_to_refresh_release_label));
            }
        }

    }

    @Override
    public void onOffset(int offset) {
        // The content rests at minus the final spinner offset and moves down by the summed deltas.
        // Example: an offset of 300 with deltas of 50 and 70 gives a sum of 120 and a translation
        // of -180.
        contentOffset += offset;
        if(contentLayout != null){
            contentLayout.setTranslationY(-getRefreshLayout().getFinalSpinnerOffset() + contentOffset);
        }
    }

    @Override
    public void onStateChanged(int state, boolean isRefreshing) {
        // STATE_IDLE restores the height, clears the summed offset and resets the text. It assumes
        // contentLayout already has layout params.
        if (state == PullRefreshLayout.STATE_IDLE) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            if(layoutParams.height != getRefreshLayout().getFinalSpinnerOffset()){
                layoutParams.height = getRefreshLayout().getFinalSpinnerOffset();
                contentLayout.setLayoutParams(layoutParams);
            }

            // The summed offset is cleared before the translation is applied, so the content
            // returns exactly to its rest position.
            contentOffset = 0;
            contentLayout.setTranslationY(-getRefreshLayout().getFinalSpinnerOffset() + contentOffset);
            tipText.setText(context.getString(R.string.ems_pull_to_refresh_pull_label));
        }

        // This runs after the idle reset, so the refreshing label replaces the pull label.
        if (isRefreshing) {
            tipText.setText(context.getString(R.string.ems_pull_to_refresh_refreshing_label));
        }
    }

    @Override
    public void setColor(int color) {
        if(ringImage != null){
            ringImage.setColor(color);
        }
    }

    @Override
    public void start() {
        if(ringImage != null){
            ringImage.startLoading();
        }
    }

    @Override
    public void stop() {
        if(ringImage != null){
            ringImage.stopLoading();
        }
    }

    @Override
    public boolean isRunning() {
        // Reports false when the drawable view was not found.
        if(ringImage != null) {
            return ringImage.isLoading();
        }
        return false;
    }
}
