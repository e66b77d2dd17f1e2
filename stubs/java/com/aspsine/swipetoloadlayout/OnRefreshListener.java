/*
 * Stand-in for SwipeToLoadLayout's OnRefreshListener (com.github.Aspsine:SwipeToLoadLayout), which no Maven
 * repository serves: the called members only.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
