package com.melsarix.buss.account.token;

import com.b.a.a.c_2;

import io.realm.e_2;
import io.realm.internal.m;
import io.realm.q;

import java.util.concurrent.TimeUnit;

/**
 * Realm-backed token. The ttl field first holds a lifetime in minutes. refreshExpiry() overwrites
 * it with an absolute epoch-millisecond deadline.
 */
public class EPToken extends q implements e_2 {

    @c_2(a = "token")
    public String token;
    @c_2(a = "ttl")
    public long expires;

    public EPToken() {
        // proxy instances need this call on construction
        if (this instanceof m) {
            ((m) this).c();
        }
    }

    /**
     * Copies only the raw field values. No expiry is recalculated, so the copy holds whatever form
     * the source held.
     */
    public void copyFrom(EPToken token) {
        a(token.g_());
        a(token.d());
    }

    @Override
    public String toString() {
        return "EPToken{" +
                "token='" + g_() + '\'' +
                ", expires=" + d() +
                '}';
    }

    /**
     * 保存token的过期时间，根据当前的token内TTL参数计算此token从被保存时算起的何时过期
     */
    public void refreshExpiry() {
        // Expects expires to still hold the TTL in minutes. For example, ttl 30 becomes now +
        // 1,800,000 ms. A second call would read a deadline as minutes, so call it once per
        // freshly received token.
        a(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(d()));
    }

    public boolean isExpired() {
        long current = System.currentTimeMillis();
        // A zero or negative value always counts as expired. A deadline also counts as expired
        // 60,000 ms early, giving one minute of margin before the real cutoff.
        return d() <= 0 || (d() - TimeUnit.MINUTES.toMillis(1)) <= current;
    }

    @Override
    public void a(long expires) {
        this.expires = expires;
    }

    @Override
    public void a(String token) {
        this.token = token;
    }

    @Override
    public long d() {
        return expires;
    }

    @Override
    public String g_() {
        return token;
    }

}
