/*
 * Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (com.github.Aspsine:SwipeToLoadLayout), which no Maven
 * repository serves: the called members only.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
