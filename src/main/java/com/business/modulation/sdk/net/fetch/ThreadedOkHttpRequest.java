/*
 * Performs the same header-building GET as the shared-pool request but on its own three-thread
 * pool, so these requests never wait behind tasks in the base pool. execute submits fetch and
 * keeps the future for cancel. fetch calls HttpRequestManager, turns slow successes into errors,
 * and notifies the listener on a pool thread.
 */
package com.business.modulation.sdk.net.fetch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.net.base.RequestTask;
import com.business.modulation.sdk.request.UrlProvider;
import com.okhttp.HttpRequestManager;
import com.melsarix.mutually.compat.AppConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadedOkHttpRequest extends RequestTask {
    /**
     * A separate static pool of three threads shared by every instance; beyond three concurrent
     * fetches, later tasks wait in its queue.
     */
    protected static ExecutorService executor2 = Executors.newFixedThreadPool(3);
    private final Context appContext;
    private final UrlProvider params;
    private final ThreadedCallback listener;

    public ThreadedOkHttpRequest(Context context, UrlProvider params, ThreadedCallback listener) {
        this.appContext = context.getApplicationContext();
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        future = executor2.submit(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    public void cancel() {
        if (future != null) {
            // Interrupts a running fetch; one cancelled before starting never runs, so the
            // listener is not called.
            future.cancel(true);
        }
    }

    private void fetch() {
        long         startTime = System.currentTimeMillis();
        if (SdkManager.isDebug()) {
            Log.d("TEMPLATESDK_NETWORK", "RequestOkHttpTemplate fetch begin " + startTime);
        }
        StringBuffer result = new StringBuffer();
        Throwable    error  = null;

        try {
            final String              headerCookie = params.getCookie();
            Map<String, String> headers      = new HashMap<>();
            if (!TextUtils.isEmpty(headerCookie)) {
                headers.put("Cookie", headerCookie);
            }
            headers.put("DeviceId", AppConstants.HttpHeaders.getAndroidId());
            String data = HttpRequestManager.getInstance().get(null, params.getUrl(), headers, null);
            // If get throws, nothing is appended and the body passed on is "".
            result.append(data);
        } catch (Throwable e) {
            error = e;
            Log.e("TEMPLATESDK_NETWORK", "" + e);
        }

        long endTime = System.currentTimeMillis();

        if (null == error) {
            // Only successful calls are checked: 6500 ms elapsed exceeds the 6000 ms limit and
            // yields a "Timeout 6s" error alongside the body, while exactly 6000 ms does not.
            if (endTime - startTime > 1000 * 6) {
                error = new RuntimeException("Timeout 6s");
            }
        }

        if (SdkManager.isDebug()) {
            Log.d("TEMPLATESDK_NETWORK", "RequestOkHttpTemplate fetch end " + endTime);
        }
        if (listener != null) {
            listener.onFetched(appContext, startTime, endTime, params, result.toString(), error);
        }
    }

    public interface ThreadedCallback {
        void onFetched(Context context, long start, long end, UrlProvider url, String body, Throwable throwable);
    }

}
