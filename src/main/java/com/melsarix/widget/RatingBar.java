package com.melsarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A read-only star rating (a doctor's recommendation), five stars with halves.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.5f);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
