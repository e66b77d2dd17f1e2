package com.melsarix.mutually.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melsarix.mutually.account.bean.Account;
import com.melsarix.mutually.account.bean.User;
import com.tools.utils.AppContext;

/**
 * The stored account of the mutual-aid service: the user signed in, kept in the app's preferences
 * so it outlives the process.
 */
public class AccountManager {

    public static final AccountManager instance = new AccountManager();

    private static final String PREFS = "mutually_account";
    private static final String KEY_USER = "user";

    private Account account;

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The signed-in user, or null. */
    public synchronized User get() {
        if (account == null) {
            String json = prefs().getString(KEY_USER, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            account = new Account();
            account.setUser(new Gson().fromJson(json, User.class));
        }
        return account.getUser();
    }

    public synchronized void save(User user) {
        if (user == null) {
            clear();
            return;
        }
        account = new Account();
        account.setUser(user);
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public synchronized void clear() {
        account = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    /** Signs out the given account (its id or phone); null or the current one clears the store. */
    public synchronized void logout(String name) {
        User user = get();
        if (name == null || user == null || name.equals(user.getId()) || name.equals(user.getPhone())) {
            clear();
        }
    }
}
