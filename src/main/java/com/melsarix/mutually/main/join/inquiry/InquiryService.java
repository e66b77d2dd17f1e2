/*
 * Retrofit description of the inquiry endpoints, with a helper class Api for using them. Api.get
 * builds one shared service against BASE_URL the first time it is asked. Api.call wraps any
 * endpoint's observable: it runs on the io scheduler, turns a nonzero meta code into an
 * ApiException and delivers on the main thread, so subscribers get server failures through their
 * error consumer. Api.hasMore reads the paging cursor from an answer.
 */
package com.melsarix.mutually.main.join.inquiry;

import com.google.gson.JsonObject;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatAppendRequestBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatCloseBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatCloseRequestBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDetailBean;
import com.melsarix.mutually.main.join.inquiry.department.bean.InquiryDepartmentCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryIsAskBean;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.mutually.main.join.inquiry.list.bean.InquiryDepartmentListCard;
import com.melsarix.mutually.main.join.inquiry.quiz.bean.InquiryAgreeBean;
import com.melsarix.mutually.main.join.inquiry.quiz.bean.InquiryQuizRequestBean;
import com.melsarix.mutually.service.QSCResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The online doctor API: departments, doctors, questions with their messages, and image upload.
 * Lists come a page at a time; meta.next names the next page ("" for none).
 */
public interface InquiryService {

    /**
     * Every path below is relative to this base.
     */
    String BASE_URL = "https://api-service.example/";

    @GET("mutual/inquiry/departments")
    Observable<QSCResponse<List<InquiryDepartmentCard>>> departments();

    /**
     * Paging here uses a page number, not a cursor string.
     */
    @GET("mutual/inquiry/doctors")
    Observable<QSCResponse<List<InquiryDepartmentListCard>>> doctors(@Query("department") String department, @Query("page") int page);

    @GET("mutual/inquiry/doctor")
    Observable<QSCResponse<InquiryDoctorCard>> doctor(@Query("id") String id);

    @GET("mutual/inquiry/asking")
    Observable<QSCResponse<InquiryIsAskBean>> isAsking();

    @GET("mutual/inquiry/agreement")
    Observable<QSCResponse<InquiryAgreeBean>> agreement();

    /**
     * The same path as problems below: POST creates a question and answers its chat detail, while
     * GET lists the user's questions.
     */
    @POST("mutual/inquiry/problems")
    Observable<QSCResponse<InquiryChatDetailBean>> ask(@Body InquiryQuizRequestBean request);

    @GET("mutual/inquiry/problems")
    Observable<QSCResponse<List<InquiryHistoryCard>>> problems(@Query("page") int page);

    /**
     * The {id} segment is filled from the id argument.
     */
    @GET("mutual/inquiry/problems/{id}")
    Observable<QSCResponse<InquiryChatDetailBean>> problem(@Path("id") String id);

    @POST("mutual/inquiry/problems/append")
    Observable<QSCResponse<InquiryChatDetailBean>> append(@Body InquiryChatAppendRequestBean request);

    @POST("mutual/inquiry/problems/close")
    Observable<QSCResponse<InquiryChatCloseBean>> close(@Body InquiryChatCloseRequestBean request);

    /** Uploads one image under its object name; answers its URL ({"url": ...}). */
    @POST("mutual/inquiry/images")
    Observable<QSCResponse<JsonObject>> upload(@Header("X-Object-Name") String name, @Body RequestBody image);

    final class Api {
        /**
         * Cached service shared by every caller after the first get.
         */
        private static InquiryService service;

        /**
         * synchronized, so two threads calling at once cannot each create a service.
         */
        public static synchronized InquiryService get() {
            if (service == null) {
                service = RetrofitFactory.create(InquiryService.class, BASE_URL);
            }
            return service;
        }

        /**
         * Runs the request on the io scheduler and answers on the main thread; a meta code other
         * than 0 becomes an ApiException.
         */
        public static <T> Observable<QSCResponse<T>> call(Observable<QSCResponse<T>> request) {
            // The code check in map runs on the io thread, before the switch to the main thread.
            // For example, an answer with code 0 passes through unchanged, while one with code 401
            // becomes an ApiException that reaches the subscriber's error consumer on the main
            // thread.
            return request.subscribeOn(Schedulers.io())
                    .map(new Function<QSCResponse<T>, QSCResponse<T>>() {
                        @Override
                        public QSCResponse<T> apply(QSCResponse<T> response) {
                            // An answer with no meta at all is passed on as a success.
                            if (response.meta != null && response.meta.code != 0) {
                                throw new ApiException(response);
                            }
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

        /** Whether a page answer names a next page. */
        public static boolean hasMore(QSCResponse<?> response) {
            // A null meta counts as no further page.
            return response.meta != null && QSCResponse.hasMore(response.meta);
        }
    }
}
