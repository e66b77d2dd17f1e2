/*
 * Reads the product type and discards the result. It is called between the two type-specific
 * initializers.
 */
package com.melsarix.health.init.tasks;

import com.qihoo.productdatainfo.config.ProductConfig;

/**
 * 探测器 ,状态获取
 */

public class TypeProbe {

    public static void probeStatus() {
        ProductConfig.getType();
    }

}
