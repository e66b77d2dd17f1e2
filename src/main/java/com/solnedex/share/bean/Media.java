/*
 * Lists the share targets offered by the share feature, each pairing an icon resource key with a
 * display value that is either a fixed label or a Umeng PlatformName constant. convertToEmun maps
 * a loose name to a constant, and toMediaBean wraps a constant in a MediaBean.
 */
package com.solnedex.share.bean;

import android.text.TextUtils;

import java.util.Locale;

import com.umeng.socialize.bean.PlatformName;

public enum Media {

    IMAGE_SHARE("icon_media_image_share", "图片分享"),
    IMAGE_SAVE("icon_media_image_save", "保存到相册"),
    LINK_COPY("icon_media_link_copy", "复制链接"),
    QZONE("icon_media_qzone", PlatformName.QZONE),
    QQ("icon_media_qq", PlatformName.QQ),
    WEIXIN("icon_media_weixin", PlatformName.WEIXIN),
    WEIXIN_CIRCLE("icon_media_weixin_circle", PlatformName.WEIXIN_CIRCLE),//微信朋友圈;
    ;

    private final String key;
    private final String value;

    Media(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }


    /**
     * Spaces are removed and the rest is upper-cased with Locale.ROOT, so "qzone" gives QZONE.
     * "weixin circle" becomes "WEIXINCIRCLE", which matches no constant, so valueOf throws and the
     * catch returns null. Null or empty input also gives null.
     */
    public static Media convertToEmun(String mediaName) {
        Media media = null;
        try {
            if (TextUtils.isEmpty(mediaName)) {
                media = null;

            } else {
                media = Media.valueOf(mediaName.replace(" ", "").toUpperCase(Locale.ROOT));
            }
        } catch (Exception e) {
            media = null;
        }

        return media;
    }

    public MediaBean toMediaBean() {
        return new MediaBean(this, getValue(), getKey());
    }
}
