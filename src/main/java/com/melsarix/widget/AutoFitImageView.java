package com.melsarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view whose height always follows its width in the ratio of the image it shows.
 */
public class AutoFitImageView extends QSCImageView {

    public AutoFitImageView(Context context) {
        this(context, null);
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adaptToImage = true;
    }
}
