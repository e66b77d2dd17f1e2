/*
 * Declares the enterprise endpoints as a Retrofit interface and builds the client once. Every
 * request passes the host interceptor and then one that adds the saved token header. call
 * subscribes on the IO scheduler, delivers on the main thread and splits each QSCResponse by its
 * meta code. The token lives in private preferences: the presenters save it and the interceptor
 * reads it on each request.
 */
package com.melsarix.buss.account.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckAuditedBean;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinListBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPDeductionsBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPPostUserPriceBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayListBean;
import com.melsarix.buss.ep_account.bean.EPCompanyBean;
import com.melsarix.buss.invitation.EPShareBean;
import com.melsarix.buss.join.EPJoinRequestParams;
import com.melsarix.buss.join.EPJoinResponseBean;
import com.melsarix.buss.recharge.EPRechargeBean;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.service.QSCResponse;
import com.okhttp.HostSetting;
import com.tools.utils.AppContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The enterprise module's server API and its session: the company account's token, kept in the
 * preferences after login and sent with every call.
 */
public class LoginApi {

    /**
     * Retrofit resolves the relative paths below against this, and it requires a trailing slash on
     * the base URL.
     */
    public static final String BASE_URL = "https://api-service.example/";
    /**
     * The interceptor sets this header only while a token is stored.
     */
    static final String TOKEN_HEADER = "EP-Token";
    private static final String PREFS = "ep_account";
    private static final String KEY_TOKEN = "token";

    /**
     * Built lazily by service() under the class lock; it stays null until the first call.
     */
    private static Service service;

    /**
     * This is the reply of login and joined. JoinedPresenter passes employeeExists on to its view.
     */
    public static class LoginResult {
        @SerializedName("token")
        public String token;
        @SerializedName("employee_exists")
        public boolean employeeExists;
    }

    /**
     * This is the reply of the two password-code steps; each carries a token that the next step
     * uses.
     */
    public static class TokenResult {
        @SerializedName("token")
        public String token;
    }

    public static class RechargeState {
        @SerializedName("state")
        public int state;
        @SerializedName("state_name")
        public String stateName;
    }

    /**
     * Every method returns a QSCResponse whose meta code call() checks. Retrofit's Observables are
     * cold, so nothing is sent until they are subscribed.
     */
    public interface Service {
        @POST("api/ep/login")
        Observable<QSCResponse<LoginResult>> login(@Body Map<String, String> body);

        @POST("api/ep/pwd/sms")
        Observable<QSCResponse<TokenResult>> sendPasswordCode(@Body Map<String, String> body);

        @POST("api/ep/pwd/verify")
        Observable<QSCResponse<TokenResult>> verifyPasswordCode(@Body Map<String, String> body);

        @POST("api/ep/pwd/update")
        Observable<QSCResponse<Object>> updatePassword(@Body Map<String, String> body);

        @GET("api/ep/banners")
        Observable<QSCResponse<List<JsonObject>>> banners();

        @POST("api/ep/join/sms")
        Observable<QSCResponse<Object>> sendJoinCode(@Body Map<String, String> body);

        @POST("api/ep/join")
        Observable<QSCResponse<EPJoinResponseBean>> join(@Body EPJoinRequestParams body);

        @POST("api/ep/joined")
        Observable<QSCResponse<LoginResult>> joined(@Body Map<String, String> body);

        /**
         * Both arguments become query params; for example, employees("1", 2) requests
         * api/ep/employees?state=1&page=2.
         */
        @GET("api/ep/employees")
        Observable<QSCResponse<EPWaitPayListBean>> employees(@Query("state") String state, @Query("page") int page);

        @GET("api/ep/applicants")
        Observable<QSCResponse<EPCheckJoinListBean>> applicants(@Query("page") int page);

        @POST("api/ep/employee/delete")
        Observable<QSCResponse<Object>> deleteEmployee(@Body Map<String, String> body);

        @POST("api/ep/applicant/delete")
        Observable<QSCResponse<Object>> deleteApplicant(@Body Map<String, String> body);

        @POST("api/ep/applicant/approve")
        Observable<QSCResponse<EPCheckAuditedBean>> approve(@Body Map<String, List<Integer>> body);

        @GET("api/ep/wait/pay")
        Observable<QSCResponse<EPWaitPayBean>> waitPayOptions();

        @POST("api/ep/wait/pay")
        Observable<QSCResponse<EPDeductionsBean>> payForWaiting(@Body EPPostUserPriceBean body);

        @POST("api/ep/has/recharge")
        Observable<QSCResponse<EPDeductionsBean>> rechargeEmployees(@Body EPPostUserPriceBean body);

        @GET("api/ep/invitation")
        Observable<QSCResponse<EPShareBean>> invitation();

        @GET("api/ep/company")
        Observable<QSCResponse<EPCompanyBean>> company();

        @POST("api/ep/recharge")
        Observable<QSCResponse<EPRechargeBean>> recharge(@Body Map<String, String> body);

        @GET("api/ep/recharge/state")
        Observable<QSCResponse<RechargeState>> rechargeState(@Query("trade_no") String tradeNo);
    }

    /**
     * synchronized so that threads racing on first use cannot build two clients; later calls
     * return the cached one.
     */
    public static synchronized Service service() {
        if (service == null) {
            // Interceptors run in the order they are added, so the host one sees the request
            // before the token header is set. Connect and read each time out after 15 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(HostSetting.INTERCEPTOR)
                    .addInterceptor(chain -> {
                        // The token is read on every request, so a token saved after the client
                        // exists is picked up without a rebuild. Before login no header is added.
                        String token = getToken();
                        Request.Builder builder = chain.request().newBuilder();
                        if (token != null) {
                            // header replaces any EP-Token already on the request instead of
                            // adding a second one.
                            builder.header(TOKEN_HEADER, token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            service = RetrofitFactory.create(Service.class, BASE_URL, client);
        }
        return service;
    }

    /**
     * Runs the call off the main thread and hands its data (or the failure: the server's refusal as
     * an ApiException) to the main thread.
     */
    public static <T> Disposable call(Observable<QSCResponse<T>> call, final Consumer<T> onData, final Consumer<Throwable> onError) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a present meta with code 0 counts as success. Any other code, or a
                    // missing meta, goes to onError as an ApiException wrapping the response.
                    // Transport errors such as a timeout reach onError directly.
                    if (response.meta != null && response.meta.code == 0) {
                        onData.accept(response.data);
                    } else {
                        onError.accept(new ApiException(response));
                    }
                }, onError);
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // Returns null when nothing was saved, and that null is what isLoggedIn and the
        // interceptor test.
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void saveToken(String token) {
        // apply updates memory at once and writes to disk in the background, so getToken sees the
        // value immediately. Passing null removes the key.
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static boolean isLoggedIn() {
        // Any stored token counts; this makes no server check.
        return getToken() != null;
    }
}
