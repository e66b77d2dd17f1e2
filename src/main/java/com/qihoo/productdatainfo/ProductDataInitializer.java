package com.qihoo.productdatainfo;

import android.app.Application;

/**
 * Sets up the product data at start-up: the kind of the running process.
 */
public class ProductDataInitializer {

    public static void init(Application application, boolean debug) {
        ProcessType.refresh();
    }
}
