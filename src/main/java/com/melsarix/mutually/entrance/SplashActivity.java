/*
 * Shows the splash layout, then after one second opens the main route and finishes itself. If the
 * launching intent carries a non-empty policy string, it is passed on as a route parameter. The
 * timer subscription is kept so that onDestroy can cancel it.
 */
package com.melsarix.mutually.entrance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {


  /**
   * Stays null when the intent has no policy extra. A null or empty policy opens the route without
   * parameters.
   */
  private String policy = null;

  private Disposable timerDisposable;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    DebugLog.log("yyb");
    if (getIntent().hasExtra("policy")) {
      policy = getIntent().getStringExtra("policy");
    }
    // Open the main page after a one second delay
    timerDisposable = Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          // observeOn moves this callback to the main thread, so navigation and finish run there.
          @Override public void accept(Long aLong) throws Exception {
            if (TextUtils.isEmpty(policy)) {
              Router.navigate(getActivity(), "/main/main", null, true);
            } else {
              Router.navigate(getActivity(), "/main/main", RouteParams.create(null, policy), true);
            }
            finish();
          }
        });
  }

  @Override
  protected void onDestroy() {
    // Disposing cancels a timer that has not fired yet. Leaving before the second is up therefore
    // never navigates from a destroyed activity.
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
    super.onDestroy();
  }
}
