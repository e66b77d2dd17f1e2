/*
 * The user settings screen: it shows the avatar, nickname, phone and third-party link status, and
 * sends each row tap to another page or action. onCreate runs initData, which subscribes to
 * EventBus, requests the settings payload from the server and first fills the header from the
 * cached login info. When the server response arrives, applyUserInfo overwrites the header, phone
 * row and link labels and keeps the payload for isBound. Tapping an unlinked third-party row runs
 * a passport bind task whose success marks the row and opens its detail page. ValueEvent posts
 * from other screens and login-state callbacks keep the header current until onDestroy removes
 * both registrations.
 */
package com.caldevo.main.modules.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.policy.Router;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.base.dialog.CommonViewDialog;
import com.solnedex.imageloaderpro.ImageLoader;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.melsarix.mutually.LoginUserInfo;
import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.core.thirdparty.ThirdpartyManager;
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.FetchRegisterProtocalModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.ui.page.WebViewActivity;
import com.tools.utils.PrefsUtils;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.ApiResponse;
import com.caldevo.main.modules.bean.mine.ThreadAccountBean;
import com.caldevo.main.modules.bean.user.UserBean;
import com.caldevo.main.modules.mine.event.ValueEvent;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LogUtils2;
import com.tools.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/activity/settings")
public class UserEditActivity extends BaseTopBarViewActivity implements View.OnClickListener, LoginListener {
    private static final String TAG2 = "UserEditActivity";

    /**
     * These strings must match the oauth_type values the server sends in bind_count_info. They are also
     * the extra passed to the bind-detail page.
     */
    private static final String THIRD_BIND_ACCOUNT_QQ = "QQ";
    private static final String THIRD_BIND_ACCOUNT_SINA = "Sina";
    private static final String THIRD_BIND_ACCOUNT_WX = "Wx";

    private ImageView avatarView;
    private TextView nicknameView;

    public TextView wxBindText;
    public TextView qqBindText;
    public TextView sinaBindText;
    public TextView phoneText;

    private Gson gson;

    /**
     * The last payload from the server. It stays null until the first successful response, and
     * while it is null isBound returns false and the avatar tap sends no nickname or head extras.
     */
    private UserBean userBean;

    private boolean certified;
    private ThirdpartyManager thirdpartyManager;
    private LoginUserInfo userInfo;
    /**
     * startThirdpartyBind writes this just before the bind task starts, and onBindSuccess reads it
     * to choose which row to mark. It is volatile so a read from another thread sees the latest
     * write.
     */
    private volatile String bindType;
    /**
     * Kept only so onDestroy can cancel a task that is still running.
     */
    private IPassportTask registerTask;
    /**
     * Written only by updatePhoneText. It decides whether the phone row opens the detail page or
     * the change-phone page.
     */
    private boolean phoneBound;
    /**
     * Built on first use and then reused for every later logout prompt.
     */
    private CommonViewDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdpartyManager = new ThirdpartyManager(this);
        initData();
        LoginApiImpl.getInstance().addListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Each registration made during creation is undone here: the login listener, the pending
        // register task, the third-party manager and the EventBus subscription from initData.
        LoginApiImpl.getInstance().removeListener(this);
        if (registerTask != null) {
            registerTask.cancel();
        }
        super.onDestroy();
        thirdpartyManager.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.activity_center_edit, null);
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.user_setting);
    }


    private void initData() {
        // Registering here is paired with the unregister in onDestroy. A second registration of
        // the same object would make EventBus throw.
        EventBus.getDefault().register(this);
        userInfo = LoginApiImpl.getInstance().getUserInfo();
        createGson();
        requestUserInfo();
        // bindViews must come before refreshUserHeader, which writes into avatarView and
        // nicknameView.
        bindViews();
        refreshUserHeader();
    }

    private void requestUserInfo() {
        // Posts the common request params to the settings-home endpoint. A failure is only logged,
        // and an empty body or an unsuccessful ApiResponse is ignored, so the header filled from
        // the login cache stays on screen.
        HttpFactory.getHttpClient().request(this,
                ApiHosts.centerUrl("/centeruser/usersettinghome"),
                GsonProvider.requestParams(),
                null,
                new JsonResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils2.debug("UserEditActivity", "----->>onError:");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            LogUtils2.debug("UserEditActivity", "----->>onSceneResponse:" + response);
                            // The TypeToken keeps the generic UserBean type that erasure would
                            // otherwise drop, so item.data is parsed as a UserBean and not as a
                            // map.
                            ApiResponse<UserBean> item = gson.fromJson(response, new TypeToken<ApiResponse<UserBean>>() {
                            }.getType());
                            if (item.isSuccess()) {
                                applyUserInfo(item.data);
                            }
                        }
                    }
                });
    }

    private void fetchRegisterProtocol(final boolean showDialog) {
        if (showDialog) {
            showLoading("");
        }
        FetchRegisterProtocalModel.Request request = new FetchRegisterProtocalModel.Request();
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();// 微信授权
        registerTask = PassportSdk.getTaskManager().startFetchRegisterProtocalTask("Todo", request,
                new IPassportTaskListener<FetchRegisterProtocalModel.Result>() {
                    @Override
                    public void onSuccess(FetchRegisterProtocalModel.Result result, String form) {
                        PrefsUtils.put("key_qsc_register_protocal", result.reg_protocol);
                        if (showDialog) {
                            dismissLoading();
                            WebViewActivity.startActivity(UserEditActivity.this, PassportParamsHolder.getPassportParams
                                    ().getAppName()
                                    + "用户注册协议", null, result.reg_protocol);
                        }
                    }

                    @Override
                    public void onFail(String errNO, String errMsg, String form) {
                        if (showDialog) {
                            dismissLoading();
                        }
                    }
                }, 15000L);
    }

    /**
     * A null list leaves every label as it is. Entries with a null oauthType or an unknown type
     * are skipped. If a type repeats, the last entry sets the label. Example: [{QQ,"2"},{Wx,"0"}]
     * marks QQ as linked, Wx as unlinked and leaves Sina untouched.
     */
    private void applyBindStatus(List<ThreadAccountBean> array) {
        if (array != null) {
            for (ThreadAccountBean t : array) {
                if (t.oauthType == null) {
                    continue;
                }
                switch (t.oauthType) {
                    case THIRD_BIND_ACCOUNT_QQ:
                        setBindText(qqBindText, t.count);
                        break;
                    case THIRD_BIND_ACCOUNT_SINA:
                        setBindText(sinaBindText, t.count);
                        break;
                    case THIRD_BIND_ACCOUNT_WX:
                        setBindText(wxBindText, t.count);
                        break;
                }
            }
        }
    }

    private void setBindText(TextView view, String count) {
        // The server may send "0" instead of an empty count for an unlinked account, so both mean
        // unbound.
        if (TextUtils.isEmpty(count) || count.equals("0")) {
            view.setText(getResources().getString(R.string.unbind));
        } else {
            view.setText(getResources().getString(R.string.binded));
        }
    }


    /**
     * Uses the shared instance from GsonProvider. It must be set before the settings response is
     * parsed.
     */
    public void createGson() {
        gson = GsonProvider.getGson();
    }

    /**
     * Every tappable row shares this activity as its listener, and onClick tells them apart by
     * view id.
     */
    private void bindViews() {
        //头像
        avatarView = (ImageView) findViewById(R.id.imgHead);
        //昵称
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        findViewById(R.id.llAvatar).setOnClickListener(this);
        //系统设置
        findViewById(R.id.ll_system_setup).setOnClickListener(this);
        //退出登录
        findViewById(R.id.btn_sign_out).setOnClickListener(this);

        //绑定信息
        wxBindText = (TextView) findViewById(R.id.tv_wx_bind);
        qqBindText = (TextView) findViewById(R.id.tv_qq_bind);
        sinaBindText = (TextView) findViewById(R.id.tv_xl_bind);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_xl).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);

        //关于
        findViewById(R.id.ll_system_about).setOnClickListener(this);
        //注册协议
        findViewById(R.id.ll_register_policy).setOnClickListener(this);
        //隐私政策
        findViewById(R.id.ll_privacy_policy).setOnClickListener(this);

        // 账号注销
        findViewById(R.id.ll_cancellation).setOnClickListener(this);
    }

    /**
     * Fills the header only from the cached login info, not from the server payload. When logged
     * out, the avatar gets no URL, only the circle placeholder, and the nickname is empty. When
     * logged in without cached info, avatar, nickname and phone are passed on as null.
     */
    public void refreshUserHeader() {
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
            Drawable drawable = this.getResources().getDrawable(imageLoader.getCirclePlaceholder());

            String userAvatar = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance()
                    .getUserInfo().getAvatarLarge() : null;
            String nickname = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance().getUserInfo
                    ().getNickname() : null;
            String phone = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance().getUserInfo
                    ().getPhone() : null;
            // The border width is 0 dp here, while the logout dialog draws its avatar with a 1 dp
            // border.
            ImageLoaderFactory.getImageLoader().displayWithBorder(userAvatar, drawable, DensityUtils2.dp2px(0.0f), Color
                    .parseColor("#c5c5c5"), avatarView);
            setNicknameText(nickname, phone);
        } else {

            ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
            Drawable drawable = this.getResources().getDrawable(imageLoader.getCirclePlaceholder());
            ImageLoaderFactory.getImageLoader().displayWithBorder(null, drawable, DensityUtils2.dp2px(0.0f), Color.parseColor
                    ("#c5c5c5"), avatarView);
            setNicknameText("", null);
        }

    }

    @Override
    public void onAccountBindStatus(int type, boolean isBinded, String thirdpartyUid) {
    }

    /**
     * Only the header is refreshed on a login change. Link labels and the phone row keep the last
     * server values until another settings response arrives.
     */
    @Override
    public void onLoginStateChange(boolean isLogin, String uid) {
        refreshUserHeader();
    }

    /**
     * A null user is ignored. Otherwise the payload is stored for isBound and the avatar tap, and
     * it overwrites the avatar, nickname, phone row, certification flag and link labels.
     */
    private void applyUserInfo(UserBean user) {
        if (user != null) {
            this.userBean = user;

            loadAvatar(user.avatarLarge);
            setNicknameText(user.nickname, user.phone);
            updatePhoneText(user.phone);

            // Either field being present is enough. Example: an empty name with idcardNumber "x"
            // still gives certified = true.
            boolean certified = !TextUtils.isEmpty(user.name) || !TextUtils.isEmpty(user.idcardNumber);
            updateCertifiedStatus(certified);
            applyBindStatus(user.bindCountInfo);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llAvatar) {
            // When logged in, this opens the profile page and passes nickname and head only if the
            // server payload has arrived. When logged out, it goes to login.
            if (LoginApiImpl.getInstance().isLoggedIn()) {
                Postcard route = Router.getRouter().build("/main/activity/user_info");
                if (userBean != null) {
                    route.withString("user_nickname", userBean.nickname);
                    route.withString("user_head", userBean.avatarLarge);
                }
                route.navigation();
            } else {
                Router.getRouter().build("/main/activity/login").navigation();
            }
        } else if (id == R.id.ll_system_setup) {//系统设置
            Router.getRouter().build("/main/activity/system_setting")
                    .navigation();
        } else if (id == R.id.btn_sign_out) { //退出登录
            showLogoutDialog();
        } else if (id == R.id.ll_wx) {//绑定微信
            // Each third-party row follows the same rule. If isBound reports a link, the row opens
            // the detail page for that type. If not, it starts a bind.
            if (isBound(THIRD_BIND_ACCOUNT_WX)) {
                openBindThirdAccount(THIRD_BIND_ACCOUNT_WX);
            } else {
                startThirdpartyBind(THIRD_BIND_ACCOUNT_WX);
            }
        } else if (id == R.id.ll_qq) {//绑定qq
            if (isBound(THIRD_BIND_ACCOUNT_QQ)) {
                openBindThirdAccount(THIRD_BIND_ACCOUNT_QQ);
            } else {
                startThirdpartyBind(THIRD_BIND_ACCOUNT_QQ);
            }
        } else if (id == R.id.ll_xl) {//绑定微博
            if (isBound(THIRD_BIND_ACCOUNT_SINA)) {
                openBindThirdAccount(THIRD_BIND_ACCOUNT_SINA);
            } else {
                startThirdpartyBind(THIRD_BIND_ACCOUNT_SINA);
            }
        } else if (id == R.id.ll_phone) {//绑定手机
            if (phoneBound) { //已绑定
                // The text passed on is the phone row as shown, which updatePhoneText has already
                // stripped of spaces.
                String userPhone = phoneText.getText().toString();
                Router.getRouter().build("/main/activity/user_bind_detail_phone")
                        .withString("user_phone", userPhone)
                        .navigation();
            } else {
                Router.getRouter().build("/main/activity/user_change_phone")
                        .navigation();
            }
        } else if (id == R.id.ll_system_about) {
            Router.getRouter().build("/main/activity/settings_about")
                    .navigation();
        } else if (id == R.id.ll_register_policy) {
            openRegisterPolicy();
        } else if (id == R.id.ll_privacy_policy) {
            Router.getRouter().build("/main/activity/webview")
                    .withString("url", getResources().getString(R.string.privacy_policy_rul))
                    .withString("title", getResources().getString(R.string.privacy_policy))
                    .navigation();
        } else if (id == R.id.ll_cancellation) {
            // The account cancellation page is a web page shown in the shared webview route with
            // its own title.
            String url = getString(R.string.account_cancellation_url);
            Router.getRouter().build("/main/activity/webview")
                    .withString("url", url)
                    .withString("title", getResources().getString(R.string.account_cancellation))
                    .navigation();
        }
    }

    /**
     * Opens the registration agreement in the shared webview route, taking both the URL and the
     * title from string resources.
     */
    private void openRegisterPolicy() {
        Router.getRouter().build("/main/activity/webview")
                .withString("url", getResources().getString(R.string.reg_agreement_rul))
                .withString("title", getResources().getString(R.string.register_policy))
                .navigation();
    }


    /**
     * Returns false until a user-info response with bind_count_info has arrived.
     */
    private boolean isBound(String accountType) {
        boolean bound = false;
        if (userBean != null && userBean.bindCountInfo != null) {
            for (ThreadAccountBean t : userBean.bindCountInfo) {
                if (t.oauthType != null && t.oauthType.equals(accountType)) {
                    // A count that is empty or "0" counts as unbound, the same rule setBindText
                    // applies. Only the first entry of the requested type is checked, so a later
                    // duplicate of that type is ignored.
                    if (!TextUtils.isEmpty(t.count) && !t.count.equals("0")) {
                        bound = true;
                    }
                    break;
                }
            }
        }
        return bound;
    }

    /**
     * Shows a loading state, picks the auth key for the requested type, then either starts the
     * passport bind task or, if no key is configured, dismisses the loading state and shows a
     * toast.
     */
    private void startThirdpartyBind(String accountType) {
        bindType = accountType;
        showLoading("请求授权中...");
        String authKey = null;
        // These comparisons are by reference, so only the constant objects themselves select a
        // key. onClick passes exactly those constants.
        if (THIRD_BIND_ACCOUNT_WX == accountType) {
            authKey = PassportSdk.getPassportParams().getWxAuthKey();
        } else if (THIRD_BIND_ACCOUNT_QQ == accountType) {
            authKey = PassportSdk.getPassportParams().getQQAuthKey();
        } else if (THIRD_BIND_ACCOUNT_SINA == accountType) {
            authKey = PassportSdk.getPassportParams().getWeiboAuthKey();
        }

        if (!TextUtils.isEmpty(authKey)) {
            ThirdpartyLoginPreConfigModel.Request request = new ThirdpartyLoginPreConfigModel.Request();
            request.auth_key = authKey;
            // The task gets a weak reference, so it does not keep the manager, and through it this
            // activity, alive.
            request.thirdpartyManagerRef = new WeakReference<>(thirdpartyManager);
            // The 25000 ms value is the task timeout passed to the passport SDK.
            PassportSdk.getTaskManager().startBindThirdPartyTask("Todo", request, new
                    IPassportTaskListener<BindThirdpartyModel.Result>() {

                        @Override
                        public void onSuccess(BindThirdpartyModel.Result result, String form) {
                            // The loading view switches to its success icon first, then
                            // onBindSuccess marks the row and opens its detail page.
                            updateLoadingProgress(R.drawable.toast_icon_right, "绑定成功！");
                            onBindSuccess();
                        }

                        @Override
                        public void onFail(String errNO, String errMsg, String form) {
                            // On failure only the loading view changes, to the error icon. The row
                            // label and bindType stay as they were.
                            updateLoadingProgress(R.drawable.toast_icon_error, "绑定出错啦！");
                        }
                    }, 25000L);
        } else {
            dismissLoading();
            ToastUtils.showWithDuration(AppContext.getContext(), "暂不支持该类型账号绑定", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Passes the type constant as the extra. The detail page reads it under the key
     * third_bind_account_type.
     */
    private void openBindThirdAccount(String account) {
        Router.getRouter().build("/main/activity/user_bind_third_account")
                .withString("third_bind_account_type", account)
                .navigation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFieldChanged(ValueEvent e) {
        switch (e.key) {
            case "user_head":
                loadAvatar(e.value);
                break;
            case "user_nickname":
                // The new nickname is shown together with the phone from the login cache, not the
                // phone row of this screen.
                String phone = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance()
                        .getUserInfo().getPhone() : null;
                setNicknameText(e.value, phone);
                break;
            case "cert_status":
                // Boolean.valueOf gives true only for "true" in any letter case. Any other value,
                // including null, gives false.
                boolean certified = Boolean.valueOf(e.value);
                updateCertifiedStatus(certified);
                break;
            case "user_phone":
                updatePhoneText(e.value);

                // The name shown with the new phone comes from the login cache, and the phone is
                // shown as sent, with its spaces kept.
                String username = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance()
                        .getUserInfo().getNickname() : null;
                setNicknameText(username, e.value);

                break;
        }
    }

    /**
     * Draws the given URL over the circle placeholder, with a 0 dp border and the same grey as the
     * header.
     */
    private void loadAvatar(String avatar) {
        ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
        Drawable drawable = this.getResources().getDrawable(imageLoader.getCirclePlaceholder());
        ImageLoaderFactory.getImageLoader().displayWithBorder(avatar, drawable, DensityUtils2.dp2px(0.0f), Color.parseColor
                ("#c5c5c5"), avatarView);
    }

    private void updatePhoneText(String phoneNumber) {
        // Spaces are removed before the check. "123 4567" counts as linked and is shown as
        // "1234567". null, "" or only spaces count as unlinked and show the unbind string.
        boolean bindStatus = phoneNumber != null && phoneNumber.replace(" ", "").length() > 0;
        phoneBound = bindStatus;
        if (bindStatus) {
            phoneText.setText(phoneNumber.replace(" ", ""));
        } else {
            phoneText.setText(getResources().getString(R.string.unbind));
        }
    }

    private void setNicknameText(String username, String phone) {
        // The phone is added in parentheses only when it is non-empty. Example: a formatted name
        // "Tom" with phone "123" becomes "Tom(123)".
        String text = GsonProvider.formatNickname(username);
        if (!TextUtils.isEmpty(phone)) {
            text += "(" + phone + ")";
        }
        nicknameView.setText(text);
    }

    /**
     * Records the certification state, which comes from either the server response or a
     * cert_status event.
     */
    private void updateCertifiedStatus(boolean certified) {
        this.certified = certified;
        String certString = getResources().getString(R.string.not_certified);
        if (certified) {
            certString = getResources().getString(R.string.verified);
        }
    }

    /**
     * The order is: end the session, show the toast, open the login page, then finish so this
     * screen is not left behind it.
     */
    private void logout() {
        LoginApiImpl.getInstance().logout();
        ToastUtils.showWithDuration(this, "已成功退出登陆", Toast.LENGTH_SHORT);
        Router.getRouter().build("/main/activity/login").navigation();
        finish();
    }

    /**
     * bindType is always set before the bind task starts, so the switch never sees null here. If
     * it matched none of the cases, type would stay "" and the detail page would get an empty
     * type.
     */
    private void onBindSuccess() {
        String type = "";
        switch (bindType) {
            case THIRD_BIND_ACCOUNT_QQ:
                type = THIRD_BIND_ACCOUNT_QQ;
                qqBindText.setText(getResources().getString(R.string.binded));
                break;
            case THIRD_BIND_ACCOUNT_SINA:
                type = THIRD_BIND_ACCOUNT_SINA;
                sinaBindText.setText(getResources().getString(R.string.binded));
                break;
            case THIRD_BIND_ACCOUNT_WX:
                type = THIRD_BIND_ACCOUNT_WX;
                wxBindText.setText(getResources().getString(R.string.binded));
                break;
        }
        openBindThirdAccount(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        thirdpartyManager.onActivityResultForThirdparty(requestCode, resultCode, data);
    }

    /**
     * The dialog is built only on the first call. Its nickname, copied from the header, and its
     * avatar are therefore those at the time of that first call.
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new CommonViewDialog(this);
            logoutDialog.setTitleText("退出当前登录账号？");
            View customView = LayoutInflater.from(this).inflate(R.layout.dialog_logout_layout, null, false);
            ImageView imgHead = (ImageView) customView.findViewById(R.id.img_head);
            TextView tvNickName = (TextView) customView.findViewById(R.id.tv_nickname);
            ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
            Drawable drawable = this.getResources().getDrawable(imageLoader.getCirclePlaceholder());
            String userAvatar = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance()
                    .getUserInfo().getAvatarLarge() : null;
            tvNickName.setText(nicknameView.getText().toString());
            ImageLoaderFactory.getImageLoader().displayWithBorder(userAvatar, drawable, DensityUtils2.dp2px(1.0f), Color
                    .parseColor("#c5c5c5"), imgHead);
            logoutDialog.addCustomView(customView);
            logoutDialog.setLeftText("取消");
            logoutDialog.setRightText("确定");
            logoutDialog.setClickListener(new CommonViewDialog.OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Only the right button logs out. Any click handled here closes the dialog.
                    if (view.getId() == R.id.btn_right) {
                        logout();
                    }
                    logoutDialog.dismiss();
                }
            });
        }
        logoutDialog.show();
    }

}
