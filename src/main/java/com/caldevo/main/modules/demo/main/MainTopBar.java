/*
 * A top bar view that inflates its own layout into itself from either constructor and puts click
 * listeners with empty bodies on its left and right buttons.
 */
package com.caldevo.main.modules.demo.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevo.main.R;

public class MainTopBar extends LinearLayout {

    private TextView titleView;

    public MainTopBar(Context context) {
        super(context);
        initViews();
    }

    public MainTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        // The bar itself is the parent, so the inflated views become its children.
        inflate(getContext(), R.layout.main_top_bar, this);

        findViewById(R.id.top_left_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.top_right_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
