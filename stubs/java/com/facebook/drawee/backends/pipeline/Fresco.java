/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (the called members only).
 */
package com.facebook.drawee.backends.pipeline;

public class Fresco {

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
