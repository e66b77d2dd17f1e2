/*
 * Performs an HTTP GET on the shared pool and hands the body, timings and any error to a callback.
 * execute submits fetch and keeps the future for cancel. fetch sends cookie and device headers and
 * unwraps gzip when the response says so. It then reads UTF-8 text, closes the streams and
 * connection, and calls the listener on the pool thread.
 */
package com.business.modulation.sdk.net.fetch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.net.base.RequestTask;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.util.StreamUtil;
import com.melsarix.mutually.compat.AppConstants;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import com.okhttp.HostSetting;

public class HttpUrlRequest extends RequestTask {
    private final Context appContext;
    private final UrlProvider params;
    private final FetchCallback listener;

    public HttpUrlRequest(Context context, UrlProvider params, FetchCallback listener) {
        // Holds the application context rather than the caller's, and that is the context the
        // callback receives.
        this.appContext = context.getApplicationContext();
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        future = executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    public void cancel() {
        if (future != null) {
            // Passing true interrupts fetch if it is running; if it has not started yet it never
            // runs, so the listener is never called.
            future.cancel(true);
        }
    }

    private void fetch() {
        long startTime = System.currentTimeMillis();
        if (SdkManager.isDebug()) {
            Log.d("TEMPLATESDK_NETWORK", "RequestOkHttpTemplate fetch begin " + startTime);
        }
        HttpURLConnection connection       = null;
        InputStream       inputStream      = null;
        InputStream       responseInStream = null;
        BufferedReader    reader           = null;
        // Collects the body line by line; if reading fails partway, the lines read so far stay
        // here and are passed along with the error.
        StringBuffer      result           = new StringBuffer();
        Throwable         error            = null;

        do {
            try {
                // 创建url
                URL url = new URL(HostSetting.apply(params.getUrl()));
                // 打开连接
                connection = (HttpURLConnection) url.openConnection();
                // 设置连接超时时间
                connection.setConnectTimeout(TIMEOUT_MS);
                // The same 15000 ms limit applies to reads as to connecting above, so a stalled
                // server surfaces as an exception.
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
                final String  headerCookie     = params.getCookie();
                // The cookie header is sent only when the provider returns a non-empty value; null
                // or "" skips it.
                if(!TextUtils.isEmpty(headerCookie)){
                    connection.setRequestProperty("Cookie", headerCookie);
                }
                connection.setRequestProperty("DeviceId", AppConstants.HttpHeaders.getAndroidId());

                inputStream = connection.getInputStream();
                InputStream readStream = inputStream;
                String content_encoding = connection.getHeaderField("Content-Encoding");
                // Only a Content-Encoding of gzip, in any letter case, is unwrapped; any other
                // value or a missing header reads the raw stream.
                if (null != content_encoding && "gzip".equalsIgnoreCase(content_encoding)) {
                    responseInStream = new GZIPInputStream(inputStream);
                    readStream = responseInStream;
                }

                reader = new BufferedReader(new InputStreamReader(readStream, "UTF-8"));
                String line;
                // readLine drops line terminators, so a body of "a\nb" is stored as "ab".
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();

            } catch (Exception e) {
                // Exceptions end the attempt and are handed to the callback as the error instead
                // of being thrown on the pool thread.
                error = e;
                Log.e("TEMPLATESDK_NETWORK", "" + e);
            } finally {
                //关闭流
                StreamUtil.closeQuietly(reader);
                StreamUtil.closeQuietly((Closeable) inputStream);
                StreamUtil.closeQuietly((Closeable) responseInStream);
                StreamUtil.closeQuietly((Closeable) responseInStream);
                if (connection != null) {
                    //关闭连接
                    connection.disconnect();
                }
            }

        } while (false);

        long endTime = System.currentTimeMillis();

        if (SdkManager.isDebug()) {
            Log.d("TEMPLATESDK_NETWORK", "RequestOkHttpTemplate fetch end " + endTime);
        }
        if (listener != null) {
            // Runs on the pool thread, not the caller's; the body is "" when nothing was read.
            listener.onFetched(appContext, startTime, endTime, params, result.toString(), error);
        }
    }

    public interface FetchCallback {
        void onFetched(Context context, long start, long end, UrlProvider url, String body, Throwable throwable);
    }
}
