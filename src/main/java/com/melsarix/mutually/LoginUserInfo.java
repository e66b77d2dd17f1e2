/*
 * Holds a signed-in user's profile (ids, nickname, phone, avatars, extras) together with the
 * passport token fields. LoginApiImpl fills it from the SDK's stored token and user record or
 * takes it from updateUserInfo, and LoginApiImpl.isLoggedIn relies on its isExpired. The token
 * fields are public and also have accessors, so either route changes the same state.
 */
package com.melsarix.mutually;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用户登录信息
 */

public class LoginUserInfo {
    // 联合ID
    private String qscUnionid;
    // 用户id
    private String uuid;
    // 用户id
    private String userId;
    // 用户名
    private String nickname;
    // 手机号码
    private String phone;
    // 头像
    private String avatarLarge;
    private String avatarThumb;
    // 扩展信息
    private Map<String, Object> extras;
    // 登录信息
    public String accessToken;
    public String tokenType;
    public String refreshToken;
    /**
     * expireTime is compared with System.currentTimeMillis in isExpired, so it is read as epoch
     * milliseconds. A value of 0 or below always counts as expired.
     */
    public long   expireTime;
    public long   srvCreateTime;

    public String getQscUnionid() {
        return qscUnionid;
    }

    public void setQscUnionid(String qscUnionid) {
        this.qscUnionid = qscUnionid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getSrvCreateTime() {
        return srvCreateTime;
    }

    public void setSrvCreateTime(long srvCreateTime) {
        this.srvCreateTime = srvCreateTime;
    }

    /**
     * 判断Token是否超过过期时间 多给1分钟时间，方便提前刷新
     */
    public boolean isExpired() {
        // now
        long now = System.currentTimeMillis();
        // exp支持 1分钟
        long expTime = TimeUnit.MINUTES.toMillis(1);
        // The one-minute margin is subtracted from the expiry. With expireTime = now + 30000,
        // 30000 − 60000 lands before now, so the result is expired. With now + 120000, it is not
        // yet expired.
        return expireTime <= 0 || ((expireTime - expTime) <= now);
    }

    @Override
    public String toString() {
        // The string omits qscUnionid and every token field, so logging this object does not print
        // the access or refresh token.
        return "LoginUserInfo{" + "uuid='" + uuid + '\'' + ", userId='" + userId + '\'' + ", nickname='" + nickname + '\'' + ", phone='" + phone + '\'' + ", avatar='" + avatarLarge + '\'' + ", avatarThumb='" + avatarThumb + '\'' + ", extras=" + extras + '}';
    }
}
