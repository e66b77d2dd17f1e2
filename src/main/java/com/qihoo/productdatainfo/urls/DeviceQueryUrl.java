package com.qihoo.productdatainfo.urls;

import android.os.Build;

import com.tools.utils.DeviceInfo;

public class DeviceQueryUrl {

    /**
     * 模板接口地址, 附带设备参数
     */
    public static String getDeviceInfoUrl() {
        String channelParams = "&channel=" + DeviceInfo.getInstance().getImei();
        String midParams = "&mid=" + DeviceInfo.getInstance().getMacAddress();
        String vParams = "&v=" + DeviceInfo.getInstance().imsi;
        String vcParams = "&vc=" + DeviceInfo.getInstance().sdkVersion;
        String chParams = "&ch=" + DeviceInfo.getInstance().getImei();
        String mdParams = "&md=" + DeviceInfo.getInstance().getSerialNumber();
        String osParams = "&os=" + "android";
        String osvParams = "&osv=" + Build.VERSION.RELEASE;
        String osvSdkParams = "&osv_sdk=" + Build.VERSION.SDK_INT;
        StringBuilder builder = new StringBuilder();
        builder.append("https://template-api.example/api/template");
        builder.append("?product=qsb");
        builder.append("&scene=1000");
        builder.append("&subscene=2");
        builder.append("&action=");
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

        return builder.toString();
    }

}
