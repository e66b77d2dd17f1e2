/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout, caching its child views
 * and exposing them through getters so callers can set icons, text and visibility. init sets the
 * starting state: transparent child backgrounds, the back button and title shown, and the logo,
 * link text and both right buttons hidden. Tapping the back button finishes the hosting Activity.
 * The two background setters recolour the inner toolbar container rather than this view.
 */
package com.solnedex.base.topbar;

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

import com.solnedex.base.R;
import com.tools.utils.statusbar.ImmersiveView;

public class TopNavigationBar extends LinearLayout {

    /**
     * toolbar 容器
     */
    private View toolbarContainer;

    private ImmersiveView immersiveView;


    private ImageView leftView;

    private ImageView logoView;

    private TextView titleView;

    private TextView titleLinkView;

    private ImageView rightViewL;

    private ImageView rightViewR;

    private View toolbarRoot;

    /**
     * toolbar 分割线
     */
    private View toolbarDivider;

    public TopNavigationBar(Context context) {
        // Passes a null attribute set, so both constructors run the same init.
        this(context, null);
    }

    public TopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every id looked up must exist in the inflated layout; findViewById returns null for an
     * absent id, and the setBackgroundColor calls below would then throw.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.top_navigation_bar_layout, this);
        toolbarContainer = findViewById(R.id.toolbar_container);
        leftView = (ImageView) findViewById(R.id.btn_left);
        rightViewL = (ImageView) findViewById(R.id.btn_right_l);
        rightViewR = (ImageView) findViewById(R.id.btn_right_r);
        titleView = (TextView) findViewById(R.id.title_text);
        titleLinkView = (TextView) findViewById(R.id.text_link);
        logoView = (ImageView) findViewById(R.id.logo);
        toolbarRoot = findViewById(R.id.toolbar_root);
        immersiveView = (ImmersiveView) findViewById(R.id.immerse_view);
        toolbarDivider = findViewById(R.id.main_toolbar_header_divider);

        // Clears child backgrounds so the container colour set through setBackgroudColor shows
        // through behind every button and text.
        leftView.setBackgroundColor(Color.TRANSPARENT);
        rightViewL.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleLinkView.setBackgroundColor(Color.TRANSPARENT);
        logoView.setBackgroundColor(Color.TRANSPARENT);
        rightViewR.setBackgroundColor(Color.TRANSPARENT);

        // These are only the defaults; callers reveal the logo, link or right buttons through the
        // getters.
        leftView.setVisibility(VISIBLE);
        logoView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleLinkView.setVisibility(GONE);
        rightViewL.setVisibility(GONE);
        rightViewR.setVisibility(GONE);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is the context the bar was inflated with; only when it is an Activity
                // does the tap finish it, so in any other context the tap does nothing.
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

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTitleLinkView() {
        return titleLinkView;
    }

    public ImageView getRightViewL() {
        return rightViewL;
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
     * Colours the toolbar_container child found in init, not this LinearLayout, so the divider and
     * any other children outside it keep their own background.
     */
    public void setBackgroudColor(int color) {
        toolbarContainer.setBackgroundColor(color);
    }

    public void setBackgroudDrawable(Drawable drawable) {
        toolbarContainer.setBackground(drawable);
    }

}
