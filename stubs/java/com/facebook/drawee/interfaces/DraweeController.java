/*
 * Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController (the called members only):
 * what a drawee view shows.
 */
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {

    Uri getUri();
}
