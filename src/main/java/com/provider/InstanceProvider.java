package com.provider;

/**
 * Creates an object on demand, e.g. an OkHttp interceptor handed to HttpRequestManager.addProvider.
 */
public abstract class InstanceProvider {

    public abstract Object create();
}
