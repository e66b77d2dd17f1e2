/*
 * Holds a token pair as parsed by Gson. expires arrives as a lifetime in seconds, and
 * covertExpiresToTimestimp rewrites it in place to an absolute millisecond deadline. isExpired
 * then compares that deadline against the clock with a one-minute margin.
 */
package com.melsarix.passport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class QSCToken {
    /**
     * The KEY_ strings for expires and serverTimestamp equal the Java field names, not the JSON
     * names expires_in and srv_create_time.
     */
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_TOKEN_TYPE = "token_type";
    public static final String KEY_EXPIRES = "expires";
    public static final String KEY_SERVER_TIMESTAMP = "serverTimestamp";
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires_in")
    public long expires;
    @SerializedName("srv_create_time")
    public long serverTimestamp;

    @Override
    public String toString() {
        return "QSCToken{" +
               "accessToken='" + accessToken + '\'' +
               ", tokenType='" + tokenType + '\'' +
               ", refreshToken='" + refreshToken + '\'' +
               ", expires=" + expires +
               ", serverTimestamp=" + serverTimestamp +
               '}';
    }

    /**
     * 转换{@link #expires} 为时间戳
     * {@link #expires}为秒，需转为毫秒时间戳
     * 时间戳 = 当前时间 + {@link #expires} * 1000
     */
    public void covertExpiresToTimestimp() {
        // Call this once per parsed token, because a second call would rescale a value that is
        // already absolute. Example: 7200 s at now 1,000,000 ms gives 8,200,000.
        expires = expires * 1000 + System.currentTimeMillis();
    }

    public boolean isExpired() {
        // Assumes expires is already a deadline. Example: deadline 8,200,000 at now 8,150,000
        // gives 8,140,000 <= now, so the token is expired; zero or negative also counts as
        // expired.
        long current = System.currentTimeMillis();
        // 提前一分钟
        return expires <= 0 || (expires - TimeUnit.MINUTES.toMillis(1)) <= current;
    }
}
