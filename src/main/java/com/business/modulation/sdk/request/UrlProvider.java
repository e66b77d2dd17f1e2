/*
 * Base for request builders, where each subclass turns the shared RequestParams into a full URL
 * and a login cookie string.
 */
package com.business.modulation.sdk.request;

public abstract class UrlProvider {
    public final RequestParams params;

    public UrlProvider(RequestParams params) {
        this.params = params;
    }

    /**
     * 返回请求的完整url
     */
    public abstract String getUrl();

    /**
     * 返回请求携带的cookie
     */
    public abstract String getCookie();
}
