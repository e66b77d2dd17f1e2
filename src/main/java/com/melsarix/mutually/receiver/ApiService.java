package com.melsarix.mutually.receiver;

import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Device registration of the push service.
 */
public interface ApiService {

    /** Binds this device's push registration id to its device id. */
    @POST("api/device/register")
    Observable<QSCResponse<Object>> registerDevice(@Body JPushBean bean);
}
