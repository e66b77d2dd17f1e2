/*
 * Holds an access token parsed by Gson and stored through Realm. At first, expires holds the
 * server's TTL in minutes; after refreshExpiry() runs, it holds an absolute deadline in epoch
 * milliseconds. All reads and writes go through the realmGet$/realmSet$ accessors so a managed
 * proxy can intercept them.
 */
package com.melsarix.buss.account.token;

import com.google.gson.annotations.SerializedName;

import io.realm.EPTokenRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.concurrent.TimeUnit;

public class EPToken extends RealmObject implements EPTokenRealmProxyInterface {

    @SerializedName("token")
    public String token;
    @SerializedName("ttl")
    public long expires;

    public EPToken() {
        // proxy instances need this call on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies both values through the accessors, so the expiry arrives in whatever form the source
     * holds, minutes or deadline.
     */
    public void copyFrom(EPToken token) {
        realmSet$token(token.realmGet$token());
        realmSet$expires(token.realmGet$expires());
    }

    @Override
    public String toString() {
        return "EPToken{" +
                "token='" + realmGet$token() + '\'' +
                ", expires=" + realmGet$expires() +
                '}';
    }

    /**
     * 保存token的过期时间，根据当前的token内TTL参数计算此token从被保存时算起的何时过期
     */
    public void refreshExpiry() {
        // Expects expires to still hold minutes. A TTL of 120 becomes now + 7,200,000 ms, and a
        // second call would read that deadline as minutes.
        realmSet$expires(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(realmGet$expires()));
    }

    public boolean isExpired() {
        long current = System.currentTimeMillis();
        // A value of zero or less counts as expired, and there is a one-minute margin, so a
        // deadline 30 s away already reports expired.
        return realmGet$expires() <= 0 || (realmGet$expires() - TimeUnit.MINUTES.toMillis(1)) <= current;
    }

    @Override
    public void realmSet$expires(long expires) {
        this.expires = expires;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public long realmGet$expires() {
        return expires;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

}
