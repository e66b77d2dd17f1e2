package com.qihoo.productdatainfo.switches;

/**
 * Global feature switches.
 */
public class SwitchConfig {

    /**
     * Swipe-back to close a screen; screens that must not close so turn it off for themselves.
     */
    public static boolean scrollbackEnabled = true;
}
