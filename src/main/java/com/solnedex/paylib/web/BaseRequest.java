package com.solnedex.paylib.web;

import android.app.Activity;
import android.webkit.WebView;

import com.solnedex.paylib.model.PayParams;
import com.melsarix.mutually.compat.net.RetrofitFactory;

import java.util.LinkedList;

/**
 * 发送支付拉取请求
 */

public abstract class BaseRequest {

    public interface RequestCallback {
        void onSuccess(PayParams params);
        void onFailure(Throwable e);
    }

    protected final PaymentApi api;
    protected final LinkedList<io.reactivex.disposables.b> pendingDisposables;
    protected io.reactivex.disposables.a_2 disposables;
    public Activity activity;
    public WebView webView;

    public BaseRequest() {
        api = RetrofitFactory.create5(PaymentApi.class, "http:203.0.113.10:10004/");
        pendingDisposables = new LinkedList<>();
        disposables = new io.reactivex.disposables.a_2();
    }

    public BaseRequest(Activity activity){
        this();
        this.activity = activity;
    }

    public BaseRequest(Activity activity, WebView webView){
        this();
        this.activity = activity;
        this.webView = webView;
    }

    public void cancel() {
        while (true) {
            io.reactivex.disposables.b disposable = pendingDisposables.poll();
            if (disposable == null) {
                break;
            }
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void clearDisposables(){
        disposables.a();
    }

    public abstract void execute(RequestCallback callback);

}
