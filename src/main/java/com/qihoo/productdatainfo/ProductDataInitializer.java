package com.qihoo.productdatainfo;

import android.app.Application;

import com.qihoo.productdatainfo.c.ProcessType;

/**
 * Sets up the product data at start-up: the kind of the running process.
 */
public class ProductDataInitializer {

    public static void init(Application application, boolean debug) {
        ProcessType.refresh();
    }
}
