/*
 * Base for requests that obtain PayParams and hand them to a RequestCallback. Every constructor
 * chains to the no-argument one, so the Retrofit PaymentApi and both disposable containers always
 * exist; the activity and WebView are optional public fields. Subclasses add their subscriptions
 * to disposables, and cancel or clearDisposables stops them.
 */
package com.solnedex.paylib.web;

import android.app.Activity;
import android.webkit.WebView;

import com.solnedex.paylib.model.PayParams;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;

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
    protected final LinkedList<io.reactivex.disposables.Disposable> pendingDisposables;
    protected io.reactivex.disposables.CompositeDisposable disposables;
    public Activity activity;
    public WebView webView;

    public BaseRequest() {
        api = RetrofitFactory.create(PaymentApi.class, ApiHosts.centerUrl("/"));
        pendingDisposables = new LinkedList<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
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

    /**
     * Drains pendingDisposables, disposing any still live, then clears disposables; clear rather
     * than dispose keeps the composite usable for later execute calls.
     */
    public void cancel() {
        while (true) {
            io.reactivex.disposables.Disposable disposable = pendingDisposables.poll();
            if (disposable == null) {
                break;
            }
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    public void clearDisposables(){
        disposables.clear();
    }

    public abstract void execute(RequestCallback callback);

}
