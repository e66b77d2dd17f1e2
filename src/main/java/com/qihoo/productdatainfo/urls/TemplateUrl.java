/*
 * Returns a fixed template URL for scene 1000, subscene 4, ending in an empty action field. Unlike
 * DeviceQueryUrl, it adds no device parameters.
 */
package com.qihoo.productdatainfo.urls;

public class TemplateUrl {

    public static String buildUrl(){
        StringBuilder builder = new StringBuilder();
        builder.append("https://template-api.example/api/template");
        builder.append("?product=qsb");
        builder.append("&scene=1000");
        builder.append("&subscene=4");
        builder.append("&action=");
        return builder.toString();
    }
}
