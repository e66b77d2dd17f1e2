/*
 * Compresses an image file and posts it to a URL supplied by the caller, reporting the resulting
 * image URL through a weakly referenced callback. upload runs ImageUtils.compress and then
 * postFile on RxJava's io scheduler, where a CountDownLatch turns postFile's asynchronous OkHttp
 * callback into a blocking result with a 20 second limit. Outcomes reach the caller on the Android
 * main thread: a non-empty URL as onSuccess, anything else as onFailure with code -1. getInstance
 * hands out one lazily created shared instance, though the public constructor still allows others.
 */
package com.solnedex.alioss.image;

import android.content.Context;
import android.text.TextUtils;

import com.solnedex.alioss.UploadCallback;
import com.okhttp.HttpClientManager;
import com.tools.utils.ReferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    /**
     * Message passed with every failure reported after the path check.
     */
    private static final String EMPTY = "";
    /**
     * Appended to each URL taken from the server response before it is reported.
     */
    private final String ORIGIN_SUFFIX = "?x-oss-process=style/origin.png";

    private static ImageUploader instance;

    public ImageUploader() {
    }

    /** The uploader the avatar screen shares. */
    public static synchronized ImageUploader getInstance() {
        // synchronized makes the null check and the creation one atomic step, so concurrent first
        // calls still share one instance.
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void reset() {
    }

    /**
     * 使用 RxJava 2
     *
     * @param filePath
     */
    public void upload(final Context context, final String uploadUrl, final String filePath, final UploadCallback callback) {
        // A null or empty path fails at once on the caller's thread with its own message, unlike
        // later failures, which arrive on the main thread with EMPTY.
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure(-1, "上传图片文件路径为空");
            }
            return;
        }

        // Notifications go through this weak reference; the observer's pending field is what keeps
        // the callback reachable meanwhile.
        final WeakReference<UploadCallback> reference = new WeakReference<>(callback);


        Observable.just(filePath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // compress returns null when decoding or writing throws, so in that case
                        // the original file is uploaded unchanged.
                        String compressPath = ImageUtils.compress(context, s);
                        return !TextUtils.isEmpty(compressPath) ? compressPath : s;
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        File file = new File(s);
                        final AtomicReference<String> uploadedUrl = new AtomicReference<>();
                        final CountDownLatch latch = new CountDownLatch(1);
                        // postFile calls back directly on OkHttp's thread; the callback only
                        // stores the URL and releases the latch, which works from any thread since
                        // AtomicReference and CountDownLatch handle publication across threads.
                        postFile(uploadUrl, file, new UploadCallback() {

                            @Override
                            public void onSuccess(String url) {
                                uploadedUrl.set(url);
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                uploadedUrl.set(null);
                                latch.countDown();
                            }

                        });
                        // Block this worker until the asynchronous upload answers or times out
                        latch.await(20, TimeUnit.SECONDS);
                        // Null after a failure or timeout; RxJava 2 turns a null from map into a
                        // NullPointerException, so such cases end in onError.
                        return uploadedUrl.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {

                               // Held until the answer is delivered: through the weak reference alone, GC
                               // could drop an anonymous callback while the upload runs
                               private final UploadCallback pending = callback;

                               @Override
                               public void onSubscribe(Disposable disposable) {
                               }

                               // Runs on the main thread; an empty URL is reported as failure as
                               // well.
                               @Override
                               public void onNext(String url) {
                                   if (!TextUtils.isEmpty(url)) {
                                       notifySuccess(url);
                                   } else {
                                       notifyFailure(-1, EMPTY);
                                   }
                               }

                               // Covers the null URL case above and an interrupted latch wait.
                               @Override
                               public void onError(Throwable e) {
                                   notifyFailure(-1, EMPTY);
                               }

                               @Override
                               public void onComplete() {
                               }

                               // Both notify helpers do nothing once ReferenceUtils reports the
                               // callback unavailable.
                               private void notifySuccess(String url) {
                                   if (ReferenceUtils.isAvailable(reference)) {
                                       reference.get().onSuccess(url);
                                   }
                               }

                               private void notifyFailure(int errorCode, String errorMsg) {
                                   if (ReferenceUtils.isAvailable(reference)) {
                                       reference.get().onFailure(errorCode, errorMsg);
                                   }
                               }
                           }

                );

    }

    /**
     * Posts a multipart form with a business_type field set to app and the file under files, then
     * parses the JSON reply; callback runs on OkHttp's thread and may be null.
     */
    private void postFile(String url, File file, final UploadCallback callback) {
        MediaType fileType = MediaType.parse("multipart/form-data");

        Request.Builder builder = new Request.Builder();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(fileType, file);

        bodyBuilder.addFormDataPart("business_type", "app");
        bodyBuilder.addFormDataPart("files", file.getName(), fileBody);

        Request request = builder.post(bodyBuilder.build()).url(url).build();

        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, EMPTY);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                // The status field here is code, not errno as in OssUploader; a
                                // missing field reads as -1 and fails.
                                int errno = jsonObject.optInt("code", -1);
                                if (errno == 0) {
                                    // Only the first element of the data array is used; a missing
                                    // or empty array is a failure.
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    if (array != null && array.length() > 0) {
                                        JSONObject data = array.optJSONObject(0);
                                        if (data != null) {
                                            // E.g. a url of "x/y.png" is reported as
                                            // "x/y.png?x-oss-process=style/origin.png".
                                            String fileUrl = data.optString("url") + ORIGIN_SUFFIX;

                                            if (callback != null) {
                                                callback.onSuccess(fileUrl);
                                            }

                                            // Skips the shared failure report below.
                                            return;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is logged, then falls through to failure.
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // Reached for a non-200 status, no body, a nonzero code, or no usable data entry.
                if (callback != null) {
                    callback.onFailure(-1, EMPTY);
                }
            }
        });
    }


}
