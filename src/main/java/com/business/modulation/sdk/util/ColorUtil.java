/*
 * Resolves colors from hex strings or color resources. Any failure, such as a null or malformed
 * string or an unknown resource id, is logged and returns Color.RED, so callers always get a
 * usable int.
 */
package com.business.modulation.sdk.util;

import android.graphics.Color;

import com.tools.utils.AppContext;

public class ColorUtil {

    public static int parseColor(String hexString){
        int color;
        try{
            color = Color.parseColor(hexString);
        }catch (Throwable e){
            color =  Color.RED;
            e.printStackTrace();
        }
        return  color;
    }

    public static int getColorRes(int resId){
        int colorValue;
        try{
            colorValue = AppContext.getApplication().getResources().getColor(resId);
        }catch (Throwable e){
            colorValue = Color.RED;
            e.printStackTrace();
        }
        return colorValue;
    }
}
