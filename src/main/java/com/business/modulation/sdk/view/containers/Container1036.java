/*
 * Shows one fitness entry at a time from the template's `motion` list, with a title, a subtitle,
 * five value lines, a type icon and a rounded picture. `updateViewInner` renders the entry at
 * `mIndex`, resetting the index to 0 when it is out of range. The change button's handler advances
 * `mIndex` and re-renders with the same template. The link title's handler opens a floating dialog
 * that lists the current entry's method steps, numbered from 1. A single dialog reference is
 * shared: opening a new dialog dismisses an open one, and `onDestory` dismisses it too.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1036;
import com.business.modulation.sdk.model.templates.items.Template1036Motion;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.dialog.FloatingViewDialog;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.DensityUtils2;

/**
 * 轻健身
 */
public class Container1036 extends ContainerBase implements View.OnClickListener {

    /**
     * These fields are filled by `ButterKnife.bind` in `inflateViewInner` and are null until that
     * has run.
     */
    @BindView(R.id.root_rl)
    public ViewGroup mRoot;
    @BindView(R.id.iv_lite_icon)
    public ImageView mLiteIcon;

    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.tv_sub_title)
    public TextView mSubTitle;
    @BindView(R.id.tv_link_title)
    public TextView mLinkTitle;

    @BindView(R.id.iv_icon)
    public ImageView mIcon;
    @BindView(R.id.tv_desc1)
    public TextView mDesc1;
    @BindView(R.id.tv_desc2)
    public TextView mDesc2;
    @BindView(R.id.tv_desc3)
    public TextView mDesc3;
    @BindView(R.id.tv_desc4)
    public TextView mDesc4;

    @BindView(R.id.tv_desc5)
    public TextView mDesc5;

    /**
     * This button is hidden when the list holds exactly one entry.
     */
    @BindView(R.id.tv_change_title)
    public TextView mChange;

    /**
     * Replaced on each update. The click handlers read it when they run, so they act on the latest
     * template.
     */
    private Template1036 mTemplate;

    /**
     * The position of the displayed entry, starting at 0. It survives template updates, so a new
     * list keeps the old position if that position is still in range.
     */
    private int mIndex;

    public Container1036(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1036(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1036(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // The layout must be inflated before binding, because binding looks its views up in this
        // hierarchy.
        inflate(getContext(), R.layout.container_1036, this);
        ButterKnife.bind(this);
        int color = ColorUtil.parseColor("");
        // 4dp is converted to pixels for the current screen density.
        int radius = DensityUtils2.dp2px(4f);
        int[] colors = {};
        float cornerRadius = radius;
        // bottom-right corner stays square
        GradientDrawable rootBackground = ShapeDrawables.createGradientDrawable(colors, cornerRadius, cornerRadius, 0f, cornerRadius);
        mRoot.setBackground(rootBackground);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1036) template;
        // `setFlags` replaces the paint's whole flag set, which clears antialiasing, so it is
        // turned back on in the next line.
        mLinkTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLinkTitle.getPaint().setAntiAlias(true);
    }

    private FloatingViewDialog motionDialog;

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1036) template;
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
        // With no entries, only the title changes. The other views keep their previous content,
        // and the change button keeps its previous visibility.
        if (mTemplate == null || mTemplate.motion == null || mTemplate.motion.size() <= 0) {
            return;
        }

        // An out-of-range index is reset to 0; for example, index 3 with a two-entry list becomes
        // 0.
        if (mIndex < 0 || mIndex >= mTemplate.motion.size()) {
            mIndex = 0;
        }
        Template1036Motion motion = mTemplate.motion.get(mIndex);

        if (motion != null) {

            ViewUtil.setTextIfNotEmpty(mSubTitle, motion.sportName);

            ViewUtil.setTextIfNotEmpty(mLinkTitle,"");

            // The leading "" forces string concatenation, so a value of 30 with a unit of "min"
            // shows as "30min".
            ViewUtil.setTextIfNotEmpty(mDesc1, "" + motion.sportTime + motion.sportTimeUnit);
            ViewUtil.setTextIfNotEmpty(mDesc2, "" + motion.sportEnergy + motion.sportEnergyUnit);
            ViewUtil.setTextIfNotEmpty(mDesc3, "" + motion.sportStrength);
            ViewUtil.setTextIfNotEmpty(mDesc4, "" + motion.sportFeel);
            ViewUtil.setTextIfNotEmpty(mDesc5, "" + motion.targetHeartRate + motion.targetHeartUnit);

            int sportIconId;
            // An unrecognised type code gets the same icon as code "1".
            switch (motion.sportTypeCode) {
                case "0":
                    sportIconId = R.drawable.rest;
                    break;
                case "1":
                    //有氧训练
                    sportIconId = R.drawable.oxygen;
                    break;
                case "2":
                    sportIconId = R.drawable.resistance;
                    break;
                case "3":
                    sportIconId = R.drawable.soft;
                    break;
                default:
                    sportIconId = R.drawable.oxygen;
                    break;
            }
            Drawable placeHolderDrawable = getContext().getResources().getDrawable(sportIconId);
            // No URL is passed here, only the type drawable as the placeholder argument.
            ImageLoaderFactory.getInstance().loadImage(null, placeHolderDrawable, mLiteIcon);

            // The placeholder's corner radius matches the 5dp radius passed for the loaded
            // picture.
            GradientDrawable radiusDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dp2px(5f));

            ImageLoaderFactory.getInstance().loadRoundedImage(
                    motion.sportPicture,
                    radiusDrawable,
                    DensityUtils2.dp2px(5f),
                    mIcon);
        }

        // With a single entry, advancing would show the same entry again, so the button is hidden.
        if (mTemplate.motion.size() == 1) {
            mChange.setVisibility(View.GONE);
        } else {
            mChange.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.tv_change_title)
    public void changeMotionData(View v) {
        // Does nothing until a template with a motion list has been set.
        if (mTemplate == null || mTemplate.motion == null) {
            return;
        }
        // The index wraps around: with 3 entries, a step from 2 goes to 3, which fails the check
        // and resets to 0.
        mIndex++;
        if (mIndex < 0 || mIndex >= mTemplate.motion.size()) {
            mIndex = 0;
        }
        // Re-rendering with the same template shows the entry at the new index.
        updateViewInner(mTemplate);
    }

    @OnClick(R.id.tv_link_title)
    public void showMotionMethod(View v) {
        // The bounds are checked again because the template may have changed since the last
        // render.
        if (mTemplate != null && mTemplate.motion != null && mTemplate.motion.size() > 0) {
            if (mIndex >= 0 && mIndex < mTemplate.motion.size()) {
                Template1036Motion motion = mTemplate.motion.get(mIndex);
                showMotionMethodDialog(motion);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestory() {
        // The dialog is dismissed before teardown so that it does not outlive its container.
        if (motionDialog != null && motionDialog.isShowing()) {
            motionDialog.dismiss();
        }
        super.onDestory();
    }

    private void showMotionMethodDialog(Template1036Motion motion){
        // Only one method dialog is open at a time; an open one is closed before a new one is
        // built.
        if (motionDialog != null && motionDialog.isShowing()) {
            motionDialog.dismiss();
        }
        // No dialog appears when the method array is null. An empty array gives a dialog with no
        // rows.
        if(motion != null && motion.sportMethodArray != null){
            // A fresh dialog and view are built on every call. The view is inflated without a
            // parent and then handed to the dialog.
            motionDialog = new FloatingViewDialog( getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.container1036_floating,null,false);
            motionDialog.addCustomView(view);

            ImageView closeView = view.findViewById(R.id.iv_close);
            TextView subTitleView = view.findViewById(R.id.tv_sub_title);
            ViewGroup llContent = view.findViewById(R.id.ll_content);

            subTitleView.setText(motion.sportName);
            // Each step gets its own row. The badge shows i+1, so the first step reads "1".
            for(int i = 0;i<motion.sportMethodArray.size();i++){
                View motionView = LayoutInflater.from(getContext()).inflate(R.layout.container1036_floating_item,null);
                TextView tvIndex = motionView.findViewById(R.id.tv_index);
                TextView tvTitle = motionView.findViewById(R.id.tv_title);
                String title = motion.sportMethodArray.get(i);

                GradientDrawable drawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dp2px(7f));

                tvIndex.setBackground(drawable);
                tvIndex.setText(""+(i+1));
                tvTitle.setText(title);

                llContent.addView(motionView);
            }

            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dismisses whichever dialog the field refers to at the time of the
                    // click.
                    motionDialog.dismiss();
                }
            });
            motionDialog.show();
        }

    }
}
