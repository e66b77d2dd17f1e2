/*
 * Holds fixed host strings and builds full endpoint URLs; getApiBaseUrl reads the device test flag
 * on every call, so the base it returns follows the flag's current value.
 */
package com.business.modulation.sdk.support.url;

import com.tools.utils.DeviceInfo;

/**
 * desc: Url常量
 */
public class UrlConstants {
    public static final String API_URL = "https://api.test.example";
    public static final String APP_URL = "http://app.test.example";
    public static final String GO_VIP_URL = "https://go-vip.example";

    /**
     * A set test flag selects the plain-http APP_URL; otherwise the https API_URL is used.
     */
    public static String getApiBaseUrl() {
        return DeviceInfo.getInstance().test ? APP_URL : API_URL;
    }

    /**
     * The track id is appended as is, without URL encoding; a null id yields the literal text null
     * in the query.
     */
    public static String buildChangeUrl(String trackId) {
        return "https://api-toolbox-healthcare.example/api/system/External/change?track_id=" + trackId;
    }

    /**
     * The query string is fixed, so every call returns the same URL.
     */
    public static String getCommunityListUrl() {
        return "https://api-sns-healthcare.example/api/sns/sns_4_media_2_media_community_article/list?" +
                "eid_1=community_news&channel_3=channel_ysyy&product=qsb&os=android";
    }

    public static String getCommunityFavoriteUrl() {
        return "https://api-sns-healthcare.example/api/sns/sns_11_user_2_media_community_article_favorite/list4user?" +
                "eid_1=community_news";
    }
}
