/*
 * Stand-in for Fresco's com.facebook.drawee.generic.RoundingParams (the called members only).
 */
package com.facebook.drawee.generic;

public class RoundingParams {

    private boolean roundAsCircle;

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }
}
