/*
 * Default IPassportDispatch that opens LoginActivity for both login and binding, passing the
 * intercepted URL; binding adds a bind-phone flag and empty guest name and avatar extras. Both
 * status checks return false, so Passport.toBindPhone never reaches toBind with it.
 */
package com.melsarix.passport;

import android.content.Context;
import android.content.Intent;

import com.melsarix.passport.service.IPassportDispatch;

public class PassportDispatchEvent implements IPassportDispatch {

    @Override
    public void toLogin(Context context, String url) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("intercepted_url",url);
        context.startActivity(intent);
    }

    @Override
    public void toBind(Context context, String url) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("intercepted_url",url);
        intent.putExtra("bind_phone_flag","bindPhone");
        intent.putExtra("guest_user_name","");
        intent.putExtra("key_guest_user_headimg","");
        context.startActivity(intent);
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public boolean isBinded(String platformTag) {
        return false;
    }
}
