package com.okhttp;

import com.provider.InstanceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app. Each registered provider creates an object when the
 * client is built; the interceptors among them are added in the order they were registered.
 */
public class HttpClientManager {

    private static final HttpClientManager instance = new HttpClientManager();

    private final List<InstanceProvider> providers = new CopyOnWriteArrayList<>();
    private volatile OkHttpClient client;

    public static HttpClientManager getInstance() {
        return instance;
    }

    /**
     * A client built before is dropped, so the next getClient includes the new provider.
     */
    public void addProvider(InstanceProvider provider) {
        providers.add(provider);
        synchronized (this) {
            client = null;
        }
    }

    public OkHttpClient getClient() {
        OkHttpClient current = client;
        if (current == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR);
                    for (InstanceProvider provider : providers) {
                        Object created = provider.create();
                        if (created instanceof Interceptor) {
                            builder.addInterceptor((Interceptor) created);
                        }
                    }
                    client = builder.build();
                }
                current = client;
            }
        }
        return current;
    }
}
