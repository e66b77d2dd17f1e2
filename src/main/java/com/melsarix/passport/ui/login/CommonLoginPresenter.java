/*
 * Helps LoginActivity open the country-code picker, attach phone-number formatting to an EditText,
 * and download an avatar bitmap on a background thread. It holds the activity until onDestory
 * clears it. The download reads that field again before reporting back, so a cleared activity is
 * not called.
 */
package com.melsarix.passport.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.EditText;

import com.melsarix.passport.LoginActivity;
import com.melsarix.passport.R;
import com.melsarix.passport.ui.country.LoginCountryActivity;
import com.melsarix.passport.util.FormatterTextWatcher;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public class CommonLoginPresenter {

    private LoginActivity activity;

    public CommonLoginPresenter(LoginActivity activity) {
        this.activity = activity;
    }

    public void onDestory() {
        // Cleared so a running avatar download sees null and skips its callback.
        activity = null;
    }

    /**
     * 选择国际区号
     */
    public void startChooseCountry(String codeKey) {
        Intent intent = new Intent(activity, LoginCountryActivity.class);
        intent.putExtra("resource_type", codeKey);
        // The chosen code comes back through the activity's onActivityResult with request code
        // REQUEST_COUNTRY_CODE.
        activity.startActivityForResult(intent, LoginActivity.REQUEST_COUNTRY_CODE);
    }

    public void adjustETPhone(EditText editText) {
        // 前3后4，格式化
        FormatterTextWatcher phoneTextWatcher = new FormatterTextWatcher(new int[]{3, 7});
        editText.addTextChangedListener(phoneTextWatcher);
    }

    public void getAvatarPicture(final String avatarUrl) {
        activity.changeLoginState(true);
        // The host reference is captured so the worker can still read resources after onDestory
        // nulls the field.
        final LoginActivity host = activity;

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(com.okhttp.HostSetting.INTERCEPTOR).build();
                Bitmap bitmap = null;
                // With an empty URL no request is made and bitmap stays null, so onAvatarLoaded
                // receives null.
                if (!TextUtils.isEmpty(avatarUrl)) {//如果头像地址是真实的，直接用头像地址请求；
                    ResponseBody response = null;
                    try {
                        Request request = new Request.Builder().url(avatarUrl).build();
                        if (TextUtils.isEmpty(avatarUrl))
                            bitmap = BitmapFactory.decodeResource(host.getResources(), R.mipmap.qshz_default_logo);
                        else {
                            response = client.newCall(request).execute().body();
                            InputStream inputStream = response.byteStream();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure anywhere in the request or stream read falls back to the
                        // bundled default logo.
                        bitmap = BitmapFactory.decodeResource(host.getResources(), R.mipmap.qshz_default_logo);
                    } finally {
                        // Closing the body releases the connection whether decoding worked or
                        // threw.
                        if (response != null) response.close();
                    }
                }
                LoginActivity current = activity;
                // Reads the field again rather than using host. onAvatarLoaded runs on this worker
                // thread, not the main thread.
                if (current != null) current.onAvatarLoaded(bitmap);
            }
        }).start();
    }
}
