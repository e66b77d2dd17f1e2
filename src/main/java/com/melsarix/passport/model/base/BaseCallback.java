/*
 * Default Retrofit callback for BaseResponse calls; each model's Callback subclass inherits it and
 * can override either method.
 */
package com.melsarix.passport.model.base;

import com.melsarix.passport.utils.QSCLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回调基类
 */
public class BaseCallback<T> implements Callback<BaseResponse<T>> {

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // isSuccessful means HTTP 200–299; any other status passes through without a log.
        if(response.isSuccessful()) {
            QSCLog.d(response.body().toString());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        t.printStackTrace();
    }
}
