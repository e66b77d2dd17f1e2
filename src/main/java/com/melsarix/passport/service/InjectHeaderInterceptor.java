package com.melsarix.passport.service;

import okhttp3.Interceptor;

//提供动态注入的公共请求头信息
public interface InjectHeaderInterceptor extends Interceptor {
}
