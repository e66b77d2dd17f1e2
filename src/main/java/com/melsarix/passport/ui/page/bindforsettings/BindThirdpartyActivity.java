/*
 * Runs the settings flow that links a third-party account to the account identified by an auth key
 * passed in the launching intent. On create it reads the key, builds the ThirdpartyManager, shows
 * a blocking wait dialog and first queries the user's info. Only when that result carries a phone
 * number does it start the bind task. Each outcome in the shown callbacks goes to the bind
 * listener from PassportParamsHolder and then closes the page, after a delay that keeps it open at
 * least two seconds from entry. Started tasks are collected so onNewIntent and onDestroy can
 * cancel them, and pending delayed exits are removed on the same paths.
 */
package com.melsarix.passport.ui.page.bindforsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.R;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.core.thirdparty.ThirdpartyManager;
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.ui.base.BaseTopBarViewActivity;
import com.melsarix.passport.ui.widget.CommonProgressDialog;
import com.tools.utils.statusbar.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class BindThirdpartyActivity extends BaseTopBarViewActivity implements View.OnClickListener {

    /**
     * Intent extra name under which callers pass the auth key; initData reads it from the first
     * intent and from any later one delivered to onNewIntent.
     */
    public static final String KEY_AUTH_KEY = "auty_key";

    private int mThemeColor;
    private ThirdpartyManager mThirdpartyManager;
    /**
     * Handler on the main looper that posts the delayed close runnables. Its queue is cleared in
     * onNewIntent and onDestroy, so an exit scheduled earlier does not run for a restarted or
     * destroyed page.
     */
    private Handler mExitHandler;
    /** 页面入口时间ms */
    private long mEnterTs;

    /**
     * Tasks started by this page, kept so clearAllTask can cancel them when a new intent arrives
     * or the page is destroyed.
     */
    private HashSet<IPassportTask> tasks = new HashSet<>();

    private String authKey;

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this).inflate(R.layout.qsc_activity_bind_thirdparty,  null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in a fixed order. initView sets mExitHandler and mEnterTs before the
        // check can post delayed exits, and the ThirdpartyManager exists before a bind task can
        // take a reference to it.
        setViewBelowStatusBar(findViewById(R.id.login_root));

        //设置状态栏黑色字体
        StatusBarUtils.setDarkFont(this);
        //init views
        initView();
        //init data set data
        initData(getIntent(), savedInstanceState);
        //create thirdparty manager; prepare for fetch credential info
        callOnInitThirdpartyManager();
        //auto check current account if allow to bind
        autoCheckPhoneBindExist();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts the flow on the same instance. Pending exits and earlier tasks are
        // dropped first so they cannot close the restarted page. The ThirdpartyManager and
        // mEnterTs stay from onCreate, so the two-second floor still counts from the first entry.
        mExitHandler.removeCallbacksAndMessages(null);
        clearAllTask();
        initData(intent, null);
        autoCheckPhoneBindExist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, unfiltered, to the ThirdpartyManager.
        callOnActivityResultForThirdparty(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // mExitHandler is only set in initView, so it is checked before use here.
        if (mExitHandler != null) {
            mExitHandler.removeCallbacksAndMessages(null);
        }
        callOnDestory();
        clearAllTask();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_btn) {
            finish();
        }
    }

    @Override
    protected void showWaitDialog(String message) {
        // The dialog and its listeners are built once; later calls only show it with a new
        // message.
        if (mWaitDialog == null) {
            mWaitDialog = new CommonProgressDialog(this);
            mWaitDialog.setCancelable(false);
            // Dismissing the dialog closes the page, so dismissLoading also ends the activity. The
            // success and failure runnables still call finish themselves afterwards.
            mWaitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    PassportParamsHolder.getPassportParams().getBindThirdpartyListener()
                            .onBindFail("您已取消当前绑定任务");
                    finish();
                }
            });
            // While loading, the top bar's left view is rewired to report the bind as cancelled
            // and close the page. This is set only when the dialog is first created and is not
            // restored afterwards.
            mTopNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportParamsHolder.getPassportParams().getBindThirdpartyListener()
                            .onBindFail("您已取消当前绑定任务");
                    finish();
                }
            });
        }
        mWaitDialog.show(message);
    }

    private void initView() {
        mExitHandler = new Handler(Looper.getMainLooper());
        mEnterTs = System.currentTimeMillis();
    }

    private void initData(Intent intent, @Nullable Bundle savedInstanceState) {
        mThemeColor = PassportParamsHolder.getPassportParams().getThemeColor();
        authKey = intent.getStringExtra(KEY_AUTH_KEY);

        // An empty or missing key reports failure and calls finish. finish does not stop onCreate,
        // so the later steps still run; autoCheckPhoneBindExist repeats this check and returns
        // early, so no query starts.
        if (TextUtils.isEmpty(authKey)) {
            showMessage("请输入正确的参数");
            PassportParamsHolder.getPassportParams().getBindThirdpartyListener()
                    .onBindFail("请输入正确的参数");
            finish();
        }
    }

    /**
     * 验证当前的账号是否已绑定手机号，未绑定则不允许绑定第三方
     */
    private void autoCheckPhoneBindExist() {
        if (TextUtils.isEmpty(authKey)) {
            return;
        }
        // The dialog stays up until a delayed exit runnable dismisses it; on success it stays up
        // through the bind task.
        showLoading();
        UserInfoQueryModel.Request request = new UserInfoQueryModel.Request() ;
        // The query result decides the next step: a non-empty phone starts bindThirdparty, and an
        // empty one reports failure and closes the page.
        IPassportTask task = PassportSdk.getTaskManager()
                .startUserCenterQueryInfoTask("todo", request, new IPassportTaskListener<UserInfoQueryModel.Result>() {
                    @Override
                    public void onSuccess(UserInfoQueryModel.Result result, String extra) {
                        if (!TextUtils.isEmpty(result.phone)) {
                            bindThirdparty();
                        } else {

                            showMessage("当前账号没有绑定手机号，无法绑定三方账号哦");
                            // The delay is 2000 ms minus the time since entry, floored at 0. If
                            // the answer arrives 600 ms after entry, the page closes 1400 ms
                            // later; if it arrives after 2500 ms, it closes at once.
                            mExitHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();

                                    PassportParamsHolder.getPassportParams().getBindThirdpartyListener()
                                            .onBindFail("当前账号没有绑定手机号，无法绑定三方账号哦");
                                    finish();
                                }
                            }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
                        }
                    }

                    @Override
                    public void onFail(String errorCode, final String errorMsg, String extra) {
                        // The task's error message is shown as a toast and later passed unchanged
                        // to onBindFail.
                        showMessage(errorMsg);
                        mExitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();

                                PassportParamsHolder.getPassportParams().getBindThirdpartyListener()
                                        .onBindFail(errorMsg);
                                finish();
                            }
                        }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
                    }
                }, 15 * 1000);
        recordTask(task);
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        showWaitDialog("加载中");

    }

    protected void dismissLoading() {
        dismissWaitDialog();
    }

    /**
     * This must run before any activity result arrives or the page is destroyed, because
     * callOnActivityResultForThirdparty and callOnDestory use the field without a null check.
     */
    private void callOnInitThirdpartyManager() {
        mThirdpartyManager = new ThirdpartyManager(this);
    }

    private void callOnActivityResultForThirdparty(int requestCode, int resultCode, Intent data) {
        mThirdpartyManager.onActivityResultForThirdparty(requestCode, resultCode, data);
    }

    private void callOnDestory() {
        mThirdpartyManager.onDestory();
    }

    /**
     * 绑定三方账号
     */
    protected void bindThirdparty() {
        ThirdpartyLoginPreConfigModel.Request request = new ThirdpartyLoginPreConfigModel.Request();
        request.auth_key = authKey;
        // The request holds the manager only through a weak reference, so the request itself does
        // not keep the manager reachable.
        request.thirdpartyManagerRef = new WeakReference<>(mThirdpartyManager);
        // Success reports the auth key to onBindSucess, and failure passes the task's message to
        // onBindFail. Both show a toast first and close after the same two-second floor.
        IPassportTask task = PassportSdk.getTaskManager()
                .startBindThirdPartyTask("Todo", request, new IPassportTaskListener<BindThirdpartyModel.Result>() {
                    @Override
                    public void onSuccess(BindThirdpartyModel.Result result, String extra) {
                        showMessage("绑定成功！");
                        mExitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                PassportParamsHolder.getPassportParams().getBindThirdpartyListener().onBindSucess(authKey);
                                finish();

                            }
                        }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
                    }

                    @Override
                    public void onFail(String errorCode, final String errorMsg, String extra) {
                        showMessage(errorMsg);
                        mExitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();

                                PassportParamsHolder.getPassportParams().getBindThirdpartyListener().onBindFail(errorMsg);
                                finish();
                            }
                        }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
                    }
                }, 5 * 5000);
        recordTask(task);
    }

    private void recordTask(IPassportTask task) {
        // Null results are not stored.
        if (task != null) {
            tasks.add(task);
        }
    }

    /** 清除所有任务，并提前停止任务 */
    private void clearAllTask() {
        // Cancels each task, then empties the set, so a repeated call does nothing until new tasks
        // are recorded.
        for (IPassportTask task : tasks) {
            if (task != null) {
                task.cancel();
            }
        }
        tasks.clear();
    }

    @Override
    protected String getTitleText() {
        return "绑定三方账号";
    }


}
