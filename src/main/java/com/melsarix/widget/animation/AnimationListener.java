package com.melsarix.widget.animation;

/**
 * Told when the user taps the animation layout to load again.
 */
public interface AnimationListener {
    void onReload();
}
