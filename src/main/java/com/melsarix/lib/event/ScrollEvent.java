package com.melsarix.lib.event;

/**
 * Asks the home list to scroll to a position.
 */
public class ScrollEvent {
    public final int position;

    public ScrollEvent(int position) {
        this.position = position;
    }
}
