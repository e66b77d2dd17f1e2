/*
 * Decides whether to refresh the stored token straight away or to ask the server to verify it
 * first. An expired token goes to refreshTokenASync on the configured manager. Otherwise a verify
 * request is enqueued, and only a token-invalid answer triggers the same refresh. Both paths run
 * asynchronously, and their outcomes are not passed back to the caller.
 */
package com.melsarix.passport.storage;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 默认的Token刷新
 */
public class DefaultTokenRefresh {

    public static void verifyAndRefreshToken() {
        // Nothing happens when no valid token is stored.
        final QSCToken token = PassportSdk.getTokenManager().get();
        if (null != token) {
            if (token.isExpired()) {
                refreshTokenAsync();
            } else {
                verifyTokenAsync();
            }
        }
    }

    private static void refreshTokenAsync() {
        // The listener ignores success and failure because refreshTokenASync already saves the new
        // token, or logs out, by itself.
        PassportParamsHolder.getPassportParams().getTokenManager().refreshTokenASync(new ITokenManager.ITokenRefreshListener() {
            @Override
            public void onSuccess() {
                // Token 已经刷新成功，被本地成功保存
            }

            @Override
            public void onFail(int code, String cause) {
                //暂时没什么好的处理，不处理好了
            }
        });
    }


    private static void verifyTokenAsync() {
        final TokenVerifyModel.Request request = new TokenVerifyModel.Request();
        WebServiceApi.getInstance().getPassportService().tokenVerify(request).enqueue(new TokenVerifyModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<TokenVerifyModel.Result>> call, Response<BaseResponse<TokenVerifyModel.Result>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // A refresh follows only when the HTTP call succeeded and the body failed or
                    // lacked data and is marked token-invalid; other failures and onFailure leave
                    // the token as it is.
                    if (!response.body().isSuccessful() || response.body().data == null) {
                        // 校验失败
                        if (response.body().isTokenInValid()) {
                            refreshTokenAsync();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TokenVerifyModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

}
