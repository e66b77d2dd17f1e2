/*
 * Exposes a load-state panel's image, text and button, and lets callers set all three in one
 * configure call.
 */
package com.solnedex.base.loading;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public interface LoadStateView {
    ImageView getImageView();

    TextView getTextView();

    Button getButton();

    void configure(String imageUrl, String msg, String buttonText, View.OnClickListener listener);
}
