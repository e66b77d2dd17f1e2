/*
 * Builds a simpler title bar from its own layout, caching the back button, title, link text,
 * right-hand text, root and divider and exposing them through getters. init clears the backgrounds
 * of the back button, title and link, hides the link, sets the back icon in code and makes the
 * back button finish the hosting Activity. Its right side is a TextView rather than icons. It has
 * no background setters, unlike the other two bars.
 */
package com.solnedex.base.topbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;

public class TopNavigationT1Bar extends LinearLayout {

    private ImageView leftView;

    private TextView titleView;

    private TextView titleLinkView;

    private TextView rightText;

    private View toolbarRoot;

    /**
     * toolbar 分割线
     */
    private View toolbarDivider;

    public TopNavigationT1Bar(Context context) {
        this(context, null);
    }

    public TopNavigationT1Bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.top_navigation_bar_t1_layout, this);
        leftView = (ImageView) findViewById(R.id.btn_left);
        // rightText gets no background or visibility change here, so it keeps what the layout
        // declares.
        rightText = (TextView) findViewById(R.id.right_text);
        titleView = (TextView) findViewById(R.id.title_text);
        titleLinkView = (TextView) findViewById(R.id.text_link);
        toolbarRoot = findViewById(R.id.toolbar_root);
        toolbarDivider = findViewById(R.id.main_toolbar_header_divider);

        leftView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleLinkView.setBackgroundColor(Color.TRANSPARENT);

        leftView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleLinkView.setVisibility(GONE);

        // Set in code, so any icon given in the layout is replaced.
        leftView.setImageResource(R.drawable.top_navigation_bar_icon_back_layer);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the bar was inflated with an Activity context; otherwise the
                // tap does nothing.
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTitleLinkView() {
        return titleLinkView;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getToolbarRoot() {
        return toolbarRoot;
    }

    public View getToolBarDivider() {
        return toolbarDivider;
    }

}
