package com.qihoo.productdatainfo.config;

/**
 * Product type: TYPE_FULL starts every module, TYPE_NETWORK_ONLY only the network and download
 * services.
 */
public class ProductConfig {
    public static final int TYPE_FULL = 1;
    public static final int TYPE_NETWORK_ONLY = 2;

    private static int type = TYPE_FULL;

    public static int getType() {
        return type;
    }
}
