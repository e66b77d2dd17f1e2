/*
 * Uploads one file as a multipart POST and reports the returned URL to a caller through a weakly
 * held callback. upload runs an RxJava chain on the io scheduler. First buildPolicy creates a
 * policy that carries the static host. Then uploadFile enqueues the OkHttp call, and a latch
 * blocks the worker until that call answers or 20 seconds pass. The result is observed on the
 * Android main thread, where a non-empty URL becomes onSuccess and every other outcome becomes
 * onFailure with code -1. All uploads share host, which is fixed once at class load from the test
 * flag of DeviceInfo.
 */
package com.solnedex.alioss;

import android.text.TextUtils;

import com.solnedex.alioss.model.OssPolicy;
import com.solnedex.alioss.model.UploadResult;
import com.okhttp.HttpClientManager;
import com.tools.utils.DeviceInfo;
import com.tools.utils.ReferenceUtils;
import com.tools.utils.thread.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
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

import org.json.JSONException;
import org.json.JSONObject;

public class OssUploader implements FileUploader {

    /**
     * Chosen once in the static initializer and copied into each policy by buildPolicy; it is the
     * URL that uploadFile posts to.
     */
    private static final String host;

    static {
        if (DeviceInfo.getInstance().test) {
            host = "";
        } else {
            host = "";
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance call,
     * with no explicit locking.
     */
    private static class InstanceHolder {

        public static OssUploader INSTANCE = new OssUploader();

    }

    public static OssUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void upload(final File file, UploadCallback callback) {

        // Only a weak reference is captured, so the pipeline does not keep the caller's callback
        // alive; if it is collected before the result arrives, the outcome is dropped without
        // notice.
        final WeakReference<UploadCallback> reference = new WeakReference<>(callback);

        Observable.just(file.getAbsolutePath())
                .map(new Function<String, UploadResult>() {
                    @Override
                    public UploadResult apply(String rawPath) throws Exception {
                        // A thrown exception here ends the chain in onError, which the observer
                        // turns into onFailure with code -1.
                        OssPolicy policy = buildPolicy();
                        if (policy == null) {
                            throw new Exception("");
                        }
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.filePath = rawPath;
                        uploadResult.avatar = policy;
                        return uploadResult;

                    }
                })
                .map(new Function<UploadResult, String>() {
                    @Override
                    public String apply(UploadResult uploadResult) throws Exception {
                        final AtomicReference<String> avatarUrl = new AtomicReference<>();
                        final CountDownLatch latch = new CountDownLatch(1);
                        // Posts to the policy's host. The inner callback only records the URL or
                        // null and releases the latch, so the thread ThreadUtils.post delivers on
                        // does not matter here.
                        uploadFile(uploadResult.avatar.host, file, uploadResult.avatar, new UploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                avatarUrl.set(url);
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                avatarUrl.set(null);
                                latch.countDown();
                            }
                        });
                        // Block this worker until the asynchronous upload answers or times out
                        latch.await(20, TimeUnit.SECONDS);
                        // After a failure or a 20 second timeout this is null; RxJava 2 rejects a
                        // null from map with a NullPointerException, so that case reaches onError
                        // rather than onNext.
                        return avatarUrl.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    // subscribeOn puts both map steps on the io pool, while observeOn delivers
                    // this and the other observer methods on the main thread.
                    @Override
                    public void onError(Throwable e) {
                        notifyFailure(-1, "");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String url) {
                        // An empty URL also counts as failure, so onSuccess only ever receives a
                        // non-empty URL.
                        if (!TextUtils.isEmpty(url)) {
                            notifySuccess(url);
                        } else {
                            notifyFailure(-1, "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void notifySuccess(String url) {
                        // Both notify helpers skip delivery when ReferenceUtils reports the weakly
                        // held callback unavailable.
                        if (ReferenceUtils.isAvailable(reference)) {
                            reference.get().onSuccess(url);
                        }
                    }

                    private void notifyFailure(int errorCode, String errorMsg) {
                        if (ReferenceUtils.isAvailable(reference)) {
                            reference.get().onFailure(errorCode, errorMsg);
                        }
                    }

                });
    }

    /**
     * Builds a one-part multipart form with the file under the field "file", typed by
     * guessMimeType, and enqueues it on the shared OkHttp client; it returns at once and answers
     * through callback, which may be null.
     */
    public void uploadFile(String url, File file, OssPolicy policy, final UploadCallback callback) {
        MediaType fileType = MediaType.parse(guessMimeType(file.getName()));
        Request.Builder builder = new Request.Builder();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(fileType, file);
        bodyBuilder.addFormDataPart("file", file.getName(), fileBody);
        Request request = builder.post(bodyBuilder.build()).url(url).build();
        // Every answer is handed to ThreadUtils.post instead of being called on OkHttp's callback
        // thread.
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, cancellations and timeouts at the OkHttp level arrive here.
                if (callback != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, "");
                        }
                    });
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
                                int errno = jsonObject.optInt("errno", -1);
                                if (errno == 0) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null) {
                                        final String fileUrl = data.optString("url");
                                        if (!TextUtils.isEmpty(fileUrl)) {
                                            if (callback != null) {
                                                ThreadUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onSuccess(fileUrl);
                                                    }
                                                });
                                            }
                                            // Returning here skips the shared failure report
                                            // below, so a successful response does not also report
                                            // failure.
                                            return;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is logged and then reported as failure by the
                                // code below.
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // Single exit for every rejected response path.
                if (callback != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, "");
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up a MIME type from the file name's extension using the platform table; URL-encoding
     * first turns, for example, "my photo.png" into "my+photo.png", which keeps the .png
     * extension. The catch cannot trigger because every Java platform supports UTF-8, and unknown
     * extensions fall back to application/octet-stream.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Creates a fresh policy per upload with the shared host and a dir of the form millis_hash,
     * e.g. "<millis>_<hash>"; the object's hash code makes two policies made in the same
     * millisecond usually differ.
     */
    private OssPolicy buildPolicy() {
        OssPolicy policy = new OssPolicy();
        policy.host = host;
        policy.dir = System.currentTimeMillis() + "_" + policy.hashCode();
        return policy;
    }

}
