package com.melsarix.lib.widget.unit;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view with the layout params it is added to its container with.
 */
public interface ViewUnit {

    View getView();

    ViewGroup.LayoutParams getLayoutParams();
}
