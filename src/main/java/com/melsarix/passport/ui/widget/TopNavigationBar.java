/*
 * A top toolbar that inflates its own layout into this LinearLayout, caches its child views and
 * sets their defaults. All children get transparent backgrounds; the back button and title are
 * visible, while the logo, text link and both right icons are hidden. The back button finishes the
 * hosting Activity. Callers customize the bar through getters that return the child views
 * directly. The background setters recolor the inner toolbar container rather than this layout.
 */
package com.melsarix.passport.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsarix.passport.R;
import com.tools.utils.statusbar.ImmersiveView;

public class TopNavigationBar extends LinearLayout {

    /**
     * The left view is the back button; right L and R are two optional icons, hidden until a
     * caller shows them.
     */
    private ImageView mLeftView, mRightImageL, mRightImageR;
    private TextView mTilteView, mTextLink;
    private ImageView mLogo;
    private View mRoot, mToolbarRoot;
    private View mToolbarDiver;
    private ImmersiveView mImmerseView;

    public TopNavigationBar(Context context) {
        this(context, null);
    }

    public TopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor runs initView, and the one-argument constructor delegates here, so
        // every instance is inflated.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qsc_top_navigation_bar_layout, this);

        mRoot = findViewById(R.id.toolbar_container);
        mLeftView = (ImageView) findViewById(R.id.btn_left);
        mRightImageL = (ImageView) findViewById(R.id.btn_right_l);
        mRightImageR = (ImageView) findViewById(R.id.btn_right_r);
        mTilteView = (TextView) findViewById(R.id.title_text);
        mTextLink = (TextView) findViewById(R.id.text_link);
        mLogo = (ImageView) findViewById(R.id.logo);
        mToolbarRoot = findViewById(R.id.toolbar_root);
        mImmerseView = (ImmersiveView) findViewById(R.id.immerse_view);

        mToolbarDiver = findViewById(R.id.main_toolbar_header_divider);

        // Clearing the children's backgrounds lets the container background show behind each of
        // them.
        mLeftView.setBackgroundColor(Color.TRANSPARENT);
        mRightImageL.setBackgroundColor(Color.TRANSPARENT);
        mTilteView.setBackgroundColor(Color.TRANSPARENT);
        mTextLink.setBackgroundColor(Color.TRANSPARENT);
        mLogo.setBackgroundColor(Color.TRANSPARENT);
        mRightImageR.setBackgroundColor(Color.TRANSPARENT);

        mLeftView.setVisibility(VISIBLE);
        mLogo.setVisibility(GONE);
        mTilteView.setVisibility(VISIBLE);
        mTextLink.setVisibility(GONE);
        mRightImageL.setVisibility(GONE);
        mRightImageR.setVisibility(GONE);

        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The bar only finishes when the view's context is itself an Activity; with a
                // wrapped context the click does nothing.
                if (null != context && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public ImageView getLeftView() {
        return mLeftView;
    }

    public ImageView getLogoView() {
        return mLogo;
    }

    public TextView getTitleView() {

        return mTilteView;
    }

    public TextView getTitleLinkView() {

        return mTextLink;
    }

    public ImageView getRightViewL() {

        return mRightImageL;
    }

    public ImageView getRightViewR() {

        return mRightImageR;
    }

    public View getToolbarRoot() {
        return mToolbarRoot;
    }

    public View getToolBarDivider() {
        return mToolbarDiver;
    }

    public void setBackgroudColor(int color) {
        // Colors the toolbar_container view, not this LinearLayout, so any area outside the
        // container keeps its own background.
        mRoot.setBackgroundColor(color);
    }

    public void setBackgroudDrawable(Drawable bgDrawable) {
        // Targets the same view as setBackgroudColor and replaces any color set there.
        mRoot.setBackground(bgDrawable);
    }

}
