/*
 * Requests template data through an HttpUrlRequest backed by a FallbackUrlProvider. The callback
 * parses the result, then hands it to the caller, to registry listeners and to stats reporting.
 * fetch returns right after starting the task, and all later work happens in the callback.
 */
package com.business.modulation.sdk.loader;

import android.content.Context;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.net.fetch.HttpUrlRequest;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.stats.StatsReporter;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.config.listener.ListenerRegistry;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;

import java.util.List;

/**
 * Template数据请求
 */
public class TemplateFetcher {

    public static void fetch(final Context context,
                             final RequestParams params,
                             final TemplateResponseListener listener) {
        FallbackUrlProvider provider = new FallbackUrlProvider(params);

        // Reported before the task starts, so a start is recorded even when the listener is null.
        StatsReporter.reportStart(params);

        HttpUrlRequest task = new HttpUrlRequest(context, provider, new HttpUrlRequest.FetchCallback() {
            @Override
            public void onFetched(Context context, long requestTime, long loadTime, UrlProvider loadedProvider, String currentUrl, Throwable requestError) {
                // With no listener the callback returns before parsing, so registry listeners and
                // error stats are also skipped for this request.
                if (listener == null) {
                    return;
                }

                boolean debug = SdkManager.isDebug();

                // The parser fills this payload as a side effect. The same instance then goes to
                // the caller and to the registry.
                ModulationPayload modulationPayload = new ModulationPayload();
                List<TemplateBase> data = TemplateParser.parseTemplates(context, requestTime, loadTime, loadedProvider, modulationPayload, currentUrl);

                listener.onResponse(loadedProvider, modulationPayload, data);
                ListenerRegistry.getInstance().notifyListeners(params, modulationPayload);

                // Runs after both listeners and receives the parsed list alongside any request
                // error.
                StatsReporter.reportError(params, requestError, currentUrl, data);
            }
        });
        task.execute();
    }
}
