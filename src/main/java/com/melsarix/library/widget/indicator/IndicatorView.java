package com.melsarix.library.widget.indicator;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A tab of a bottom bar: its label and icon take their selected look (a state list) while the tab
 * is selected.
 */
public class IndicatorView extends AppCompatTextView {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
