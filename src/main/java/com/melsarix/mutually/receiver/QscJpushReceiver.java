/*
 * Handles JPush broadcasts: it sends a new registration id to the server, reads a routing policy
 * from the extras of messages and notifications, and opens that route when a notification is
 * tapped. onReceive picks a handler by the intent action. Each handler parses the extras as JSON
 * and takes its "p" field as the policy. The opened-notification path also checks whether the app
 * is in front, behind or not running to choose how to navigate.
 */
package com.melsarix.mutually.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class QscJpushReceiver extends BroadcastReceiver {
    /**
     * Built once for each receiver instance, when the receiver object is created.
     */
    ApiService apiService =
            RetrofitFactory.create(ApiService.class, "https://service.example/");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is dropped before its action is checked, whatever that action
        // is.
        if (null == bundle) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//推送唯一注册id发送到服务器
            String registerId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            registerJPush(registerId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            handleCustomMessage(bundle);//自定义消息业务
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//通知
            handleNotificationReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            handleNotificationOpened(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    /**
     * 透传绑定
     */
    private void registerJPush(final String registerId) {
        JPushBean jPushBean = new JPushBean();
        jPushBean.registerId = registerId;
        jPushBean.deviceId = AppConstants.HttpHeaders.getAndroidId();
        // The request pairs the JPush registration id with the device's Android id; the call runs
        // on the io scheduler and its result is handled on the main thread.
        apiService.registerDevice(jPushBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<Object>>() {
                    @Override
                    public void accept(QSCResponse<Object> result) throws Exception {
                        // Binding counts as successful only when the response message equals
                        // "success"; any other message is logged as a failure, and a thrown error
                        // is only printed.
                        if (result.meta.msg.equals("success")) {
                            DebugLog.info("极光推送 ： 绑定成功");
                        } else {
                            DebugLog.error("极光推送 ： 绑定失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    private void handleCustomMessage(Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        DebugLog.debug(" extras : " + extras);
        String policy;
        try {
            // Any exception from parsing, such as extras that are not JSON, logs an error and ends
            // handling.
            JSONObject extrasJson = new JSONObject(extras);
            // optString returns an empty string when "p" is absent, so a missing key is caught by
            // the empty check below.
            policy = extrasJson.optString("p");
        } catch (Exception e) {
            DebugLog.error("Unexpected: extras is not a valid json");
            return;
        }
        if (TextUtils.isEmpty(policy)) {
            DebugLog.error("JPush policy null");
            return;
        }
        Uri uri = Uri.parse(policy);
        String path = uri.getPath();
    }

    private void handleNotificationReceived(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        DebugLog.debug(" title : " + title);
        DebugLog.debug(" message : " + alert);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        DebugLog.debug(" extras : " + extras);
        String policy;
        try {
            JSONObject extrasJson = new JSONObject(extras);
            policy = extrasJson.optString("p");
        } catch (Exception e) {
            DebugLog.error("Unexpected: extras is not a valid json");
            return;
        }
        if (TextUtils.isEmpty(policy)) {
            DebugLog.error("JPush policy null");
            return;
        }
        Uri uri = Uri.parse(policy);
        String path = uri.getPath();
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String policy;
        try {
            JSONObject extrasJson = new JSONObject(extras);
            policy = extrasJson.optString("p");
        } catch (Exception e) {
            DebugLog.error("Unexpected: extras is not a valid json");
            return;
        }
        // If the front task belongs to another app but a later task's top activity is ours, the
        // status is 2 and the default branch runs. At status 3 the app starts through the splash
        // route with the policy passed as route parameters; the empty-policy check guards only the
        // other two states.
        switch (getAppStatus(context, context.getPackageName())) {
            case 3:
                Router.navigate(context, "/splash/splash",
                        RouteParams.fromPolicy(policy), false);
                break;
            default:
                if (TextUtils.isEmpty(policy)) {
                    DebugLog.error("JPush policy null");
                    return;
                }
                Uri uri = Uri.parse(policy);
                // The last argument is true only when the policy's query has auth=1; a policy with
                // auth=0 or with no auth parameter gives false.
                Router.navigate(context, policy,
                        uri.getQueryParameter("auth") != null
                                && uri.getQueryParameter("auth").equals("1"));

                break;
        }
    }

    /**
     * @return 1   处于前台
     * 2   处于后台
     * 3   没启动
     */
    public int getAppStatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the 20 most recent running tasks are examined, and an empty list is treated as not
        // running.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        if (list.isEmpty()) {
            return 3;
        }
        ComponentName cn = list.get(0).topActivity;
        // The first entry is the task in front, so a match there means foreground, while a match
        // in any later task means the app sits behind another one; no match at all returns 3.
        if (cn.getPackageName().equals(packageName)) {
            return 1;
        } else {
            for (ActivityManager.RunningTaskInfo task : list) {
                cn = task.topActivity;
                if (cn.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 3;
        }
    }

}
