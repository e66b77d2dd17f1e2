/*
 * Holds a token as Gson reads it and turns its relative lifetime into an absolute expiry time.
 * covertExpiresToTimestimp must run after the token is received; until then expire is 0, isExpired
 * reports true, and the near-expiry checks, which are derived from expire, are meaningless.
 */
package com.melsarix.passport.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

/**
 * Token
 */
public class QSCToken {

    @SerializedName(KEY_ACCESS_TOKEN)
    public String access_token;
    @SerializedName(KEY_TOKEN_TYPE)
    public String token_type;
    @SerializedName(KEY_EXPIRES_IN)
    public long expires_in;
    @SerializedName(KEY_REFRESH_TOKEN)
    public String refresh_token;
    @SerializedName(KEY_SERVER_TIMESTAMP)
    public long srv_create_time;
    @SerializedName(KEY_EXPIRE)
    public long expire;

    @Override
    public String toString() {
        return "QSCToken{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", srv_create_time=" + srv_create_time +
                ", expire=" + expire +
                '}';
    }

    /**
     * 将过期时间转化成绝对时间戳。
     * <p> 下次判断token 是否过期就不再需要和本地时间差进行计算
     */
    public void covertExpiresToTimestimp() {
        // Example: expires_in of 7200 s converted at local time T gives expire = T + 7,200,000 ms,
        // and that value stays fixed from then on.
        expire = expires_in * 1000L + System.currentTimeMillis();
    }

    /**
     * 判断Token 是否已经过期
     */
    public boolean isExpired() {
        long cur = System.currentTimeMillis();
        // Reports expiry one minute early: with expire = T + 7,200,000 it returns true from T +
        // 7,140,000 onward.
        if( expire <=0 || (expire - TimeUnit.MINUTES.toMillis(1))<= cur) {
            return true;
        }
        return false;
    }

    /**
     * 判断Token 是否快要过期 。返回 true 则表示token需要刷新处理
     */
    public boolean isNearExpired() {
        long cur = System.currentTimeMillis();
        // Subtracting the full lifetime from expire recovers the conversion time, and adding 80%
        // of the lifetime gives the refresh point. For a 7200 s token converted at T this is T +
        // 5,760,000, and the check fires from T + 5,700,000.
        long nearExpiredTime = (long)(expire - expires_in * 1000L + expires_in * 1000L * 0.8);
        if( nearExpiredTime <= 0 || (nearExpiredTime - TimeUnit.MINUTES.toMillis(1)) <= cur) {
            return true;
        }
        return false;
    }

    public long getNearExpiredTime() {
        return (long)(expire - expires_in * 1000L + expires_in * 1000L * 0.8);
    }

    public static final String KEY_ACCESS_TOKEN= "access_token";
    public static final String KEY_TOKEN_TYPE= "token_type";
    public static final String KEY_EXPIRES_IN= "expires_in";
    public static final String KEY_REFRESH_TOKEN= "refresh_token";
    public static final String KEY_SERVER_TIMESTAMP= "srv_create_time";
    public static final String KEY_EXPIRE= "expire";
}
