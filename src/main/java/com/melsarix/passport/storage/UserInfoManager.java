/*
 * Keeps the logged-in user's profile in the private "qsc_passport_userinfo_v2" preferences file,
 * one string key per field, with an in-memory reference to the last saved object. One lock guards
 * both the file and the cache, so save, get and clear do not interleave. When nothing is cached,
 * get rebuilds a UserInfo from the file. A record without user_id or uuid counts as absent and is
 * cleared.
 */
package com.melsarix.passport.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.passport.utils.QSCLog;

import java.util.concurrent.locks.ReentrantLock;

public class UserInfoManager implements IUserInfoManager {

    private final SharedPreferences sp;
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Set only by save and nulled by clear; it holds the caller's object itself, so later changes
     * to that object show through get.
     */
    private volatile UserInfo userInfoCache;

    public UserInfoManager(Context context) {
        sp = context.getSharedPreferences("qsc_passport_userinfo_v2", Context.MODE_PRIVATE);
    }

    @Override
    public void save(UserInfo userInfo) {
        long start = System.currentTimeMillis();
        lock.lock();
        try {
            SharedPreferences.Editor editor = sp.edit();
            // A null field removes its key, so a later rebuild from the file reads it back as
            // null.
            editor.putString("user_id", userInfo.user_id);
            editor.putString("uuid", userInfo.uuid);
            editor.putString("avatar_thumb", userInfo.avatar_thumb);
            editor.putString("avatar_large", userInfo.avatar_large);
            editor.putString("nickname", userInfo.nickname);
            editor.putString("phone", userInfo.phone);
            editor.putString("iso", userInfo.iso);
            editor.putString("name", userInfo.name);
            editor.putString("idcard_number", userInfo.idcard_number);
            editor.putString("country_code", userInfo.country_code);
            editor.putString("qsc_unionid", userInfo.qsc_unionid);
            // commit writes synchronously under the lock, so the file is updated before the cache
            // points at the new object.
            editor.commit();
            userInfoCache = userInfo;
        } finally {
            lock.unlock();
            QSCLog.d("Duration:" + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public UserInfo get() {
        lock.lock();
        try {
            // Only save fills the cache; a profile rebuilt below is returned uncached, so each
            // call reads the file again until the next save.
            if (userInfoCache != null) {
                return userInfoCache;
            }
            // Only user_id and uuid are required, and every other field may be null. For example,
            // a file holding a nickname but an empty uuid is wiped and null is returned.
            boolean needClear = false;
            final String user_id = sp.getString("user_id", null);
            if (TextUtils.isEmpty(user_id)) {
                needClear = true;
            }
            final String uuid = sp.getString("uuid", null);
            if (!needClear) {
                needClear = TextUtils.isEmpty(uuid);
            }
            final String avatar_thumb = sp.getString("avatar_thumb", null);
            final String avatar_large = sp.getString("avatar_large", null);
            final String nickname = sp.getString("nickname", null);
            final String phone = sp.getString("phone", null);
            final String iso = sp.getString("iso", null);
            final String name = sp.getString("name", null);
            final String idcardNumber = sp.getString("idcard_number", null);
            final String countryCode = sp.getString("country_code", null);
            final String qscUnionId = sp.getString("qsc_unionid", null);
            if (needClear) {
                // clear takes the same lock again, which ReentrantLock allows for the owning
                // thread.
                clear();
                return null;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.user_id = user_id;
            userInfo.uuid = uuid;
            userInfo.avatar_thumb = avatar_thumb;
            userInfo.avatar_large = avatar_large;
            userInfo.nickname = nickname;
            userInfo.phone = phone;
            userInfo.iso = iso;
            userInfo.name = name;
            userInfo.idcard_number = idcardNumber;
            userInfo.country_code = countryCode;
            userInfo.qsc_unionid = qscUnionId;
            return userInfo;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        long start = System.currentTimeMillis();
        lock.lock();
        try {
            // Removes every key in the file, not only the ones save writes.
            sp.edit().clear().commit();
            userInfoCache = null;
        } finally {
            lock.unlock();
            QSCLog.d("Duration:" + (System.currentTimeMillis() - start));
        }
    }
}
