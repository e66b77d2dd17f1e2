/*
 * Stand-in for SwipeToLoadLayout's SwipeTrigger (com.github.Aspsine:SwipeToLoadLayout), which no
 * Maven repository serves: what a header or footer hears while it is pulled.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** y is the pull distance, positive down for a header and negative up for a footer. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
