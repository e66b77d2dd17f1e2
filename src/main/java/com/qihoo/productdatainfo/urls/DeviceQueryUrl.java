/*
 * Builds the template query URL for scene 1000, subscene 2. It appends device fields for channel,
 * device id, version name and code, model, and the Android release and SDK level.
 */
package com.qihoo.productdatainfo.urls;

import android.os.Build;

import com.tools.utils.DeviceInfo;

public class DeviceQueryUrl {

    /**
     * 模板接口地址, 附带设备参数
     */
    public static String getDeviceInfoUrl() {
        String channelParams = "&channel=" + DeviceInfo.getInstance().getChannel();
        String midParams = "&mid=" + DeviceInfo.getInstance().getDeviceId();
        String vParams = "&v=" + DeviceInfo.getInstance().versionName;
        String vcParams = "&vc=" + DeviceInfo.getInstance().versionCode;
        String chParams = "&ch=" + DeviceInfo.getInstance().getChannel();
        String mdParams = "&md=" + DeviceInfo.getInstance().getModel();
        String osParams = "&os=" + "android";
        String osvParams = "&osv=" + Build.VERSION.RELEASE;
        String osvSdkParams = "&osv_sdk=" + Build.VERSION.SDK_INT;
        StringBuilder builder = new StringBuilder();
        builder.append("https://template-api.example/api/template");
        builder.append("?product=qsb");
        builder.append("&scene=1000");
        builder.append("&subscene=2");
        builder.append("&action=");
        // channelParams starts with an ampersand, so action is left empty and channel follows as
        // its own field. The channel value is also sent a second time as ch.
        builder.append(channelParams);
        builder.append("&query=");
        builder.append("&totalcount=1");
        builder.append(midParams);
        builder.append(vParams);
        builder.append(vcParams);
        builder.append(chParams);
        builder.append(mdParams);
        builder.append(osParams);
        builder.append(osvParams);
        builder.append(osvSdkParams);

        // The result looks like
        // ...?product=qsb&scene=1000&subscene=2&action=&channel=C&query=&totalcount=1&mid=M,
        // followed by the version, model and OS fields.
        return builder.toString();
    }

}
