/*
 * Builds a title bar with a back button, a title and a single right icon, plus setters that
 * recolour the inner toolbar container. init inflates the layout, caches the views it uses, clears
 * their backgrounds, and leaves only the title visible. No click handler is attached, so a caller
 * that shows the back button must wire it through getLeftView. Callers reach the children through
 * the getters after construction.
 */
package com.solnedex.base.topbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;
import com.tools.utils.statusbar.ImmersiveView;

public class TopNavigationT2Bar extends LinearLayout {

    /**
     * toolbar 容器
     */
    private View toolbarContainer;

    private ImmersiveView immersiveView;


    private ImageView leftView;

    private TextView titleView;

    private TextView titleLinkView;

    private ImageView rightViewL;

    private ImageView rightViewR;

    private ImageView logoView;

    private View toolbarRoot;

    /**
     * toolbar 分割线
     */
    private View toolbarDivider;

    public TopNavigationT2Bar(Context context) {
        this(context, null);
    }

    public TopNavigationT2Bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each id looked up must exist in this layout, because the calls that follow dereference
     * leftView, titleView and rightViewR directly.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.top_navigation_bar_t2_layout, this);
        toolbarContainer = findViewById(R.id.toolbar_container);
        leftView = (ImageView) findViewById(R.id.btn_left);
        rightViewR = (ImageView) findViewById(R.id.btn_right_r);
        titleView = (TextView) findViewById(R.id.title_text);
        toolbarRoot = findViewById(R.id.toolbar_root);
        immersiveView = (ImmersiveView) findViewById(R.id.immerse_view);
        toolbarDivider = findViewById(R.id.main_toolbar_header_divider);

        leftView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        rightViewR.setBackgroundColor(Color.TRANSPARENT);

        // Both side buttons start hidden. Unlike the other bars, nothing here finishes the
        // Activity on a back tap.
        leftView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        rightViewR.setVisibility(GONE);
    }


    public ImageView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getRightViewR() {
        return rightViewR;
    }

    public View getToolbarRoot() {
        return toolbarRoot;
    }

    public View getToolBarDivider() {
        return toolbarDivider;
    }

    /**
     * Applies to the toolbar_container child, not to this LinearLayout, so the divider keeps its
     * own background.
     */
    public void setBackgroudColor(int color) {
        toolbarContainer.setBackgroundColor(color);
    }

    public void setBackgroudDrawable(Drawable drawable) {
        toolbarContainer.setBackground(drawable);
    }

}
