package com.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static boolean mForceLocalConfig = false;

    public static boolean isOpenLocal(Context context) {
        return mForceLocalConfig || "t".equalsIgnoreCase(getProperty(context, "l"));
    }

    public static boolean isServer(Context context) {
        return "t".equalsIgnoreCase(getProperty(context, "server"));
    }


    private static String cid = "-1";
    public static String getCid(Context context){
        return readCid(context);
    }

    private static String readCid(Context context) {
        if (!"-1".equals(cid)) {
            return cid;
        }
        cid = getProperty(context,"cid");
        if(!TextUtils.isEmpty(cid) && cid.contains("\u0000")){
            cid = cid.replace("\u0000","");
        }
        return cid;
    }

    private static volatile Properties props;

    private static String getProperty(Context context, String key) {

        if (props == null) {
            synchronized (AppConfig.class) {
                if (props == null) {
                    props = loadProperties(context, "conf");
                }
            }
        }
        return props.getProperty(key, "");
    }

    /**
     * 从 assets 目录中读取属性文件
     */
    private static Properties loadProperties(Context context, String propertiesName) {
        final Properties properties = new Properties();
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(propertiesName);
            properties.load(is);
        } catch (Exception | Error e) {
            if (LogUtils2.isDebug()) {
                LogUtils2.e(AppConfig.class.getSimpleName(), "getProperties", e);
            }
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (final IOException e) {
            }
        }
        return properties;
    }

}
