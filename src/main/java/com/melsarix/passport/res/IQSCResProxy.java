package com.melsarix.passport.res;

/**
 * Looks up Android resource ids of four kinds by a string name instead of a compile-time R field.
 */
public interface IQSCResProxy {
    /**
     * 获取String资源id
     */
    int getStringRes(String name);

    /**
     * 获取color资源id
     */
    int getColorRes(String name);


    /**
     * 获取mipmap资源id
     */
    int getMipmapRes(String name);

    /**
     * 获取drawable资源id
     */
    int getDrawableRes(String name);

}
