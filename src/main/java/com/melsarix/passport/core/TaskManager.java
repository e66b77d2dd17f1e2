/*
 * Starts every kind of passport request from a single shared object. Each start method creates a
 * fresh task of the matching type, gives it the caller's tag, request and listener, then enqueues
 * it with the caller's timeout and returns it. The manager stores nothing about the tasks it
 * starts, so results reach the caller only through the listener passed in. Stopping a request
 * needs the returned task handed to cancelTask.
 */
package com.melsarix.passport.core;

import com.melsarix.passport.core.task.bindphone.BindPhoneTask;
import com.melsarix.passport.core.task.bindthirdparty.BindThirdPartyTask;
import com.melsarix.passport.core.task.changephone.ChangePhoneTask;
import com.melsarix.passport.core.task.fetchconfig.FetchRegisterProtocalTask;
import com.melsarix.passport.core.task.fetchconfig.FetchSceneDataTask;
import com.melsarix.passport.core.task.loginphone.LoginPhoneSelectUserTask;
import com.melsarix.passport.core.task.loginphone.LoginPhoneTask;
import com.melsarix.passport.core.task.loginthirdparty.LoginThirdPartySelectPhoneTask;
import com.melsarix.passport.core.task.loginthirdparty.LoginThirdPartyTask;
import com.melsarix.passport.core.task.logout.LogoutTask;
import com.melsarix.passport.core.task.smscode.RefreshPictureCodeTask;
import com.melsarix.passport.core.task.smscode.SendSmsCodeTask;
import com.melsarix.passport.core.task.token.VerifyTokenTask;
import com.melsarix.passport.core.task.usercenter.UserCenterChangeIconTask;
import com.melsarix.passport.core.task.usercenter.UserCenterChangeNicknameTask;
import com.melsarix.passport.core.task.usercenter.UserCenterChangePhoneTask;
import com.melsarix.passport.core.task.usercenter.UserCenterIdentityVerifyTask;
import com.melsarix.passport.core.task.usercenter.UserCenterQueryInfoTask;
import com.melsarix.passport.core.task.usercenter.UserCenterQueryThirdPartyTask;
import com.melsarix.passport.model.BindPhoneModel;
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.ChangePhoneModel;
import com.melsarix.passport.model.FetchRegisterProtocalModel;
import com.melsarix.passport.model.FetchSceneDataModel;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.PhoneLoginSelectUserModel;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginSelectPhoneModel;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.UserChangeIconModel;
import com.melsarix.passport.model.UserChangeNicknameModel;
import com.melsarix.passport.model.UserChangePhoneModel;
import com.melsarix.passport.model.UserIdentityVerifyModel;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.UserThirdpartyBindInfoModel;

/**
 * Singleton; the private constructor and the Holder class below leave getInstance as the only way
 * to reach it.
 */
public class TaskManager {

    /**
     * Lazy holder: the JVM initializes this nested class on its first use in getInstance, and
     * class initialization runs once and is thread-safe, so exactly one manager is created without
     * explicit locking.
     */
    private static class Holder {
        /**
         * Created when Holder is first initialized, not when TaskManager itself is loaded.
         */
        public static TaskManager mInstance = new TaskManager();
    }

    /**
     * Private so no other code can create a second manager.
     */
    private TaskManager() {
    }

    public static TaskManager getInstance() {
        // The first call triggers Holder's initialization; later calls return the same object.
        return Holder.mInstance;
    }

    //发送验证码
    public IPassportTask startSendSmsCodeTask(String tag, SendSmsCodeModel.Request request, IPassportTaskListener<SendSmsCodeModel.Result> listener, long timeout) {
        // A new task per call, never reused: starting the same request twice gives two separate
        // tasks, each cancelled on its own.
        SendSmsCodeTask task = new SendSmsCodeTask();
        // The tag is passed on unchanged; nothing here checks that tags are unique, so several
        // tasks may share one.
        task.setTag(tag);
        // The request goes to the task as given, with no null check here; how a null request
        // behaves depends on the task.
        task.setRequestParams(request);
        // Set before enqueue, so the task already has its listener and parameters when it is
        // queued.
        task.setResponseListener(listener);
        // The timeout is forwarded untouched; its unit and meaning are defined by the task's
        // enqueue.
        task.enqueue(timeout);
        // Returned as the raw IPassportTask type; keep it to pass to cancelTask later.
        return task;
    }

    //刷新图形验证码
    public IPassportTask startRefreshPictureCodeTask(String tag, RefreshPictureCodeModel.Request request, IPassportTaskListener<RefreshPictureCodeModel.Result> listener, long timeout) {
        // Same setup sequence as above, here with the picture-code request and result models.
        RefreshPictureCodeTask task = new RefreshPictureCodeTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //登录请求
    public IPassportTask startLoginPhoneTask(String tag, PhoneLoginModel.Request request, IPassportTaskListener<PhoneLoginModel.Result> listener, long timeout) {
        LoginPhoneTask task = new LoginPhoneTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //登录多账号选择
    public IPassportTask startLoginPhoneSelectUserTask(String tag, PhoneLoginSelectUserModel.Request request, IPassportTaskListener<PhoneLoginSelectUserModel.Result> listener, long timeout) {
        // Uses its own request and result models, separate from those of the phone login above.
        LoginPhoneSelectUserTask task = new LoginPhoneSelectUserTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }


    //第三方登录
    public IPassportTask startLoginThirdPartyTask(String tag, ThirdpartyLoginPreConfigModel.Request request, IPassportTaskListener<ThirdpartyLoginModel.Result> listener, long timeout) {
        // The request type is ThirdpartyLoginPreConfigModel.Request while the listener receives
        // ThirdpartyLoginModel.Result, so request and result come from different model classes.
        LoginThirdPartyTask task = new LoginThirdPartyTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }


    //第三方登录多手机选择
    public IPassportTask startThirdpartyLoginSelectPhoneTask(String tag, ThirdpartyLoginSelectPhoneModel.Request request, IPassportTaskListener<ThirdpartyLoginSelectPhoneModel.Result> listener, long timeout) {
        LoginThirdPartySelectPhoneTask task = new LoginThirdPartySelectPhoneTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }


    //第三方登录绑定账号
    public IPassportTask startBindThirdPartyTask(String tag, ThirdpartyLoginPreConfigModel.Request request, IPassportTaskListener<BindThirdpartyModel.Result> listener, long timeout) {
        // Takes the same ThirdpartyLoginPreConfigModel.Request as third-party login, but the
        // listener receives BindThirdpartyModel.Result instead.
        BindThirdPartyTask task = new BindThirdPartyTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //手机号绑定
    public IPassportTask startBindPhoneTask(String tag, BindPhoneModel.Request request, IPassportTaskListener<BindPhoneModel.Result> listener, long timeout) {
        BindPhoneTask task = new BindPhoneTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //请求场景配置
    public IPassportTask startFetchSceneDataTask(String tag, FetchSceneDataModel.Request request, IPassportTaskListener<FetchSceneDataModel.Result> listener, long timeout) {
        // The listener's type parameter ties the callback's result to the model of the task
        // started; the returned IPassportTask is raw, so that pairing is no longer visible to the
        // caller afterwards.
        FetchSceneDataTask task = new FetchSceneDataTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //请求注册协议
    public IPassportTask startFetchRegisterProtocalTask(String tag, FetchRegisterProtocalModel.Request request, IPassportTaskListener<FetchRegisterProtocalModel.Result> listener, long timeout) {
        FetchRegisterProtocalTask task = new FetchRegisterProtocalTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //Token校验
    public IPassportTask startVerifyTokenTask(String tag, TokenVerifyModel.Request request, IPassportTaskListener<TokenVerifyModel.Result> listener, long timeout) {
        VerifyTokenTask task = new VerifyTokenTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //绑定更换
    public IPassportTask startChangePhoneTask(String tag, ChangePhoneModel.Request request, IPassportTaskListener<ChangePhoneModel.Result> listener, long timeout) {
        // ChangePhoneTask is a different class from UserCenterChangePhoneTask further down; each
        // uses its own request and result models.
        ChangePhoneTask task = new ChangePhoneTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //登出
    public IPassportTask startLogoutTask(String tag, LogoutModel.Request request, IPassportTaskListener<LogoutModel.Result> listener, long timeout) {
        // The manager holds no login state of its own, so this method does nothing beyond starting
        // the logout task.
        LogoutTask task = new LogoutTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //取消任务
    public void cancelTask(IPassportTask task) {
        // A null task is ignored, so callers may pass a handle that was never assigned; any other
        // task is asked to cancel itself, and the outcome for one that already finished depends on
        // that task.
        if (task != null) {
            task.cancel();
        }
    }

    //用户中心查询
    public IPassportTask startUserCenterQueryInfoTask(String tag, UserInfoQueryModel.Request request, IPassportTaskListener<UserInfoQueryModel.Result> listener, long timeout) {
        // The user-center methods below follow the same create, configure, enqueue and return
        // steps as those above.
        UserCenterQueryInfoTask task = new UserCenterQueryInfoTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //用户身份验证
    public IPassportTask startUserCenterIdentityVerifyTask(String tag, UserIdentityVerifyModel.Request request, IPassportTaskListener<UserIdentityVerifyModel.Result> listener, long timeout) {
        UserCenterIdentityVerifyTask task = new UserCenterIdentityVerifyTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //用户更换手机
    public IPassportTask startUserCenterChangePhoneTask(String tag, UserChangePhoneModel.Request request, IPassportTaskListener<UserChangePhoneModel.Result> listener, long timeout) {
        // Not the same as startChangePhoneTask: this starts UserCenterChangePhoneTask with the
        // UserChangePhoneModel types.
        UserCenterChangePhoneTask task = new UserCenterChangePhoneTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //更换用户头像
    public IPassportTask startUserCenterChangeIconTask(String tag, UserChangeIconModel.Request request, IPassportTaskListener<UserChangeIconModel.Result> listener, long timeout) {
        UserCenterChangeIconTask task = new UserCenterChangeIconTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //更换用户昵称
    public IPassportTask startUserCenterChangeNicknameTask(String tag, UserChangeNicknameModel.Request request, IPassportTaskListener<UserChangeNicknameModel.Result> listener, long timeout) {
        UserCenterChangeNicknameTask task = new UserCenterChangeNicknameTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }

    //查询绑定第三方
    public IPassportTask startUserCenterQueryThirdPartyTask(String tag, UserThirdpartyBindInfoModel.Request request, IPassportTaskListener<UserThirdpartyBindInfoModel.Result> listener, long timeout) {
        // Like every start method, this returns a task that is already enqueued, so the caller
        // does not call enqueue on it again.
        UserCenterQueryThirdPartyTask task = new UserCenterQueryThirdPartyTask();
        task.setTag(tag);
        task.setRequestParams(request);
        task.setResponseListener(listener);
        task.enqueue(timeout);
        return task;
    }
}
