/*
 * Offers a static enter entry point that takes a Context and a boolean flag.
 */
package com.caldevo.health;

import android.content.Context;

public class HealthHelper {
    public static void enter(Context context,boolean bool) {
    }
}
