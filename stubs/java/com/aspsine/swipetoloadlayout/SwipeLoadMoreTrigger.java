/*
 * Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (com.github.Aspsine:SwipeToLoadLayout), which no Maven
 * repository serves: the called members only.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
