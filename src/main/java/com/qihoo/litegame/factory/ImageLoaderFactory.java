package com.qihoo.litegame.factory;

import com.solnedex.imageloaderpro.GlideManager;

/**
 * Hands out the app's image loader, which loads through Glide.
 */
public class ImageLoaderFactory {

    public static GlideManager getImageLoader() {
        return GlideManager.getInstance();
    }

    public static GlideManager getInstance() {
        return GlideManager.getInstance();
    }
}
