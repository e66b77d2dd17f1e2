/*
 * Asks the server whether the stored login token is still accepted and reports the outcome to a
 * TokenCheckListener. checkValidToken reads the local token, then hands control back and forth
 * between refreshTokenAsync and verifyTokenAsync through their async callbacks. A retry count
 * travels with them and drops by one each time the server calls the token invalid; when it runs
 * out the user is logged out. Results reach the listener only through onSuccess, or through onFail
 * with a FAIL_CODE constant or the refresher's own code.
 */
package com.melsarix.passport.jsapi;

import android.support.annotation.Nullable;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.service.WebServiceApi;
import com.melsarix.passport.storage.ITokenManager;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCheckValidToken {

    /**
     * With no listener there is nobody to report to, so nothing is checked and no request is sent.
     */
    public static void checkValidToken(final JSApiInterface.TokenCheckListener listener) {
        if (listener == null) {
            return;
        }

        QSCToken localToken = PassportSdk.getTokenManager().get();

        // No stored token counts as not logged in, and this fails with FAIL_CODE_UNLOGIN without
        // any network call.
        if (localToken == null) {
            listener.onFail(FAIL_CODE_UNLOGIN, "未登录");
            return;
        }

        // 本地token已过期时先刷新，否则直接校验；最多重试4次
        if (localToken.isExpired()) {
            refreshTokenAsync(listener, 4);
        } else {
            // Trace from 4: if the server keeps calling the token invalid, verify runs with counts
            // 4, 3, 2, 1 and 0, with a refresh before each of the last four, and the fifth invalid
            // answer logs out.
            verifyTokenAsync(listener, 4);
        }
    }

    /**
     * Refreshes through the token manager held by PassportParamsHolder, then verifies again with
     * the same count; the count is only lowered in verifyTokenAsync.
     */
    private static void refreshTokenAsync(@Nullable final JSApiInterface.TokenCheckListener listener, final int repeatCount) {
        PassportParamsHolder.getPassportParams().getTokenManager().refreshTokenASync(new ITokenManager.ITokenRefreshListener() {
            @Override
            public void onSuccess() {
                verifyTokenAsync(listener, repeatCount);
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Sends an empty TokenVerifyModel.Request to the verify endpoint and sorts the reply into
     * success, invalid token (refresh again or log out) or a generic server error.
     */
    private static void verifyTokenAsync(@Nullable final JSApiInterface.TokenCheckListener listener, final int repeatCount) {
        TokenVerifyModel.Request request = new TokenVerifyModel.Request();
        Call<BaseResponse<TokenVerifyModel.Result>> call = WebServiceApi.getInstance().getPassportService().tokenVerify(request);
        call.enqueue(new TokenVerifyModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<TokenVerifyModel.Result>> call, Response<BaseResponse<TokenVerifyModel.Result>> response) {
                // The base callback's handling runs before the branches below.
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    // Success needs both the body's success flag and a non-null data payload; a
                    // success flag with null data falls through to the invalid-token test and then
                    // to the server-error branch.
                    if (response.body().isSuccessful() && response.body().data != null) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else if (response.body().isTokenInValid()) {
                        // token无效时重新刷新，次数用尽则注销
                        int leftCount = repeatCount - 1;
                        // A leftCount of 0 still allows one more refresh and verify; only -1 stops
                        // the loop.
                        if (leftCount >= 0) {
                            refreshTokenAsync(listener, leftCount);
                        } else {
                            // Logout is called before the listener hears FAIL_CODE_UNVALID_TOKEN.
                            PassportSdk.logout();
                            if (listener != null) {
                                listener.onFail(FAIL_CODE_UNVALID_TOKEN, "登录失效，请重新登录");
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(FAIL_CODE_ERROR_NETWORK, "服务端错误");
                        }
                    }
                } else {
                    // An HTTP error status is reported the same way as an unrecognised body, as
                    // FAIL_CODE_ERROR_NETWORK with no retry.
                    if (listener != null) {
                        listener.onFail(FAIL_CODE_ERROR_NETWORK, "服务端错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<TokenVerifyModel.Result>> call, Throwable t) {
                // Retrofit calls onFailure when no usable response arrives; this is reported as
                // FAIL_CODE_ERROR_NETWORK with no retry.
                super.onFailure(call, t);

                if (listener != null) {
                    listener.onFail(FAIL_CODE_ERROR_NETWORK, "服务端错误");
                }
            }
        });
    }

    /**
     * Codes passed to TokenCheckListener.onFail by this class; a failed refresh passes the token
     * manager's own code instead.
     */
    public static final int FAIL_CODE_UNLOGIN = 0;
    public static final int FAIL_CODE_LOGIN = 1;
    public static final int FAIL_CODE_UNVALID_TOKEN = 2;
    public static final int FAIL_CODE_ERROR_NETWORK = 3;

}
