/*
 * Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy (the called members only):
 * holds the rounding of its view.
 */
package com.facebook.drawee.generic;

import com.facebook.drawee.view.SimpleDraweeView;

public class GenericDraweeHierarchy {

    private final SimpleDraweeView view;
    private RoundingParams roundingParams;

    public GenericDraweeHierarchy(SimpleDraweeView view) {
        this.view = view;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        view.applyRounding();
    }
}
