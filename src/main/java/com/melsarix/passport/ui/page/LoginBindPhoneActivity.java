/*
 * Runs a page where the user picks a country, enters a phone number and a four-digit SMS code, and
 * binds that phone. Sending the code may first require a picture code, which is handled by a
 * dialog whose callback resends the request. After a successful bind it chains three requests:
 * user-info query, an optional login interceptor, then token verification. It then stores a
 * UserInfo and returns the redirect URL as the result. The country, countdown handler, task set
 * and success flag are shared across these steps, and onDestroy clears the stored token and user
 * info unless the flag was set.
 */
package com.melsarix.passport.ui.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.R;
import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.BindPhoneModel;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.passport.storage.IUserInfoManager;
import com.melsarix.passport.support.interceptors.ILoginInterceptor;
import com.melsarix.passport.support.listeners.LoginEventListener;
import com.melsarix.passport.ui.base.BaseTopBarViewActivity;
import com.melsarix.passport.ui.page.countryselect.CountryDisplayBean;
import com.melsarix.passport.ui.page.countryselect.CountrySelectActivity;
import com.melsarix.passport.ui.page.picturecode.PictureVerifyDialog;
import com.melsarix.passport.ui.widget.CommonProgressDialog;
import com.melsarix.passport.ui.widget.FormatterTextWatcher;
import com.melsarix.passport.utils.BitmapUtils;
import com.melsarix.passport.utils.ContextUtils;
import com.melsarix.passport.utils.DrawableFactory;
import com.tools.utils.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own Handler.Callback for the resend countdown and as the click listener for the
 * send-code, country and bind views.
 */
public class LoginBindPhoneActivity extends BaseTopBarViewActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Message `what` for countdown ticks; handleMessage ignores every other value.
     */
    private final int HANDLER_SEND_VERIFY_CODE_COUNTDOWN = 1;
    /**
     * Starting arg1 of the countdown: the label shows 60, 59, … 1 once per second, and the button
     * comes back when arg1 reaches 0, about 60 seconds after the code was sent.
     */
    public static final int VERIFY_CODE_COUNTDOWN_SECONDS = 60;

    /**
     * Request code given to startActivityForResult for the country picker and matched in
     * onActivityResult.
     */
    public static final int REQUEST_COUNTRY_CODE = 10050;
    private final String KEY_NICKNAME = "nickname";
    private final String KEY_AVATAR = "avatar";
    /**
     * Used both for the extra read from the picker's result and for the saved-state entry read
     * back in initData.
     */
    private final String KEY_COUNTRY = "country";
    public static final String KEY_REDIRECT_URL = "redirect_url";
    /**
     * Read from the passport params in initData and reapplied to the send-code text when the
     * countdown ends.
     */
    private int mThemeColor;

    /**
     * Its code goes into every request and its phoneRule() is the pattern every entered number
     * must match.
     */
    private CountryDisplayBean country;
    /**
     * Created in initView on the thread running onCreate, so countdown messages reach
     * handleMessage there.
     */
    private Handler handler;
    private Button mBtnLogin;
    private TextView mTvSendSmsCode;
    private TextView mEditPhone;
    private TextView mEditSmsCode;
    private TextView mTvLocationNum;
    private TextView mTvLocationCountry;
    private String nickname;
    private String avatarUrl;
    private String redirectUrl;
    /**
     * Built on the first picture code and reused for later images.
     */
    private PictureVerifyDialog dialogPictureVerifyCode;
    /**
     * Set only in onLoginComplete; while false, onDestroy wipes the token and user stores.
     */
    private boolean mBindSuccessFlag;


    /**
     * Receives the picture dialog's events: typed code, refresh request and the channel to use.
     */
    private final PictureVerifyDialog.VerifyCallBack pictureVerifyCodeCallback = new PictureVerifyDialog.VerifyCallBack() {
        // Replaced by showPictureCodeDialog each time the dialog appears, so a code typed after a
        // voice request resends as voice.
        private String smsCodeType = "phone-text";

        @Override
        public void resetSmsCodeType(String smsCodeType) {
            this.smsCodeType = smsCodeType;
        }

        @Override
        public void refreshImgCode() {
            // Returns without requesting a new image when the field fails the number rule in
            // getPhoneNumber.
            String phone = getPhoneNumber();
            if (TextUtils.isEmpty(phone)) return;

            RefreshPictureCodeModel.Request request = new RefreshPictureCodeModel.Request();
            request.phone = phone;
            request.verify_code_scene = "bind_phone";
            request.country_code = country.code;
            request.account_type = "phone";
            // Asks for a new image for the same phone and country; on success the dialog is shown
            // again with it, and an empty image gives an error toast instead.
            final IPassportTask task = PassportSdk.getTaskManager().startRefreshPictureCodeTask("todo", request, new IPassportTaskListener<RefreshPictureCodeModel.Result>() {
                @Override
                public void onSuccess(RefreshPictureCodeModel.Result result, String extra) {
                    String base64_pic_code = result.base64_pic_code;
                    if (!TextUtils.isEmpty(base64_pic_code)) {
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64_pic_code);
                        showPictureCodeDialog(bitmap, smsCodeType);
                    } else {
                        dismissLoading();
                        showMessage(R.string.send_picture_code_error);
                    }
                }

                @Override
                public void onFail(String code, String message, String extra) {
                    dismissLoading();
                    showMessage(message);
                }
            }, 15000L);
            recordTask(task);
        }

        @Override
        public void onComplete(String code) {
            // Resends the SMS request with the typed picture code and the stored channel; a
            // further image reopens the dialog, otherwise it closes and the countdown starts.
            sendSmsCodeFromPictureVerify(null, smsCodeType, code, true);
        }
    };
    /**
     * Holds every started request so onDestroy can cancel all of them; null tasks are never added.
     */
    private HashSet<IPassportTask> tasks = new HashSet<>();

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this).inflate(R.layout.qsc_activity_bind_phone, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewBelowStatusBar(findViewById(R.id.login_root));
        StatusBarUtils.setDarkFont(this);

        // initView has to come first, since initData writes to the views it looks up.
        initView();
        initData(getIntent(), savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns initData without saved state, so the country is reset to a new bean and the
        // redirect URL comes from the new intent.
        initData(intent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result without data, or with a bean lacking a dial code, leaves the current
        // country as it is.
        if (requestCode == REQUEST_COUNTRY_CODE && data != null) {
            CountryDisplayBean selectedCountry = (CountryDisplayBean) data.getParcelableExtra(KEY_COUNTRY);
            if (selectedCountry != null) {
                setCountry(selectedCountry);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending countdown ticks so none touches the views after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        // binding did not finish and the page is not being recreated: drop the temporary login state
        if (!mBindSuccessFlag && !isChangingConfigurations()) {
            PassportParamsHolder.getPassportParams().getTokenManager().clear();
            PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
        }

        redirectUrl = null;
        // Cancels every recorded request before the base class tears down.
        clearAllTask();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the same strings that initData reads back through KEY_COUNTRY,
        // KEY_NICKNAME, KEY_AVATAR and KEY_REDIRECT_URL.
        outState.putParcelable("country", country);
        outState.putString("nickname", nickname);
        outState.putString("avatar", avatarUrl);
        outState.putString(KEY_REDIRECT_URL, redirectUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // back is disabled on this page
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closing reports a cancel and finishes; mBindSuccessFlag is still false, so onDestroy
        // then clears the token and user info.
        if (id == R.id.close_btn) {
            LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
            if (loginEventListener != null) {
                loginEventListener.onCancel();
            }
            finish();
        } else if (id == R.id.ll_location) {
            Intent intent = new Intent(LoginBindPhoneActivity.this, CountrySelectActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        } else if (id == R.id.tv_verify_code) {
            // Both send buttons go through the same path and differ only in the out_mode channel.
            sendSmsCodeFromButtonClick(null, "phone-text", true);
        } else if (id == R.id.tv_send_voice_verify_code) {
            sendSmsCodeFromButtonClick(null, "phone-voice", true);
        } else if (id == R.id.btn_login_in) {
            startBindPhoneForUnLoginUser();
        }
    }

    @Override
    protected void showWaitDialog(String message) {
        // The dialog is made once and is not cancelable, so the user cannot dismiss the loading
        // state while a request runs.
        if (mWaitDialog == null) {
            mWaitDialog = new CommonProgressDialog(this);
            mWaitDialog.setCancelable(false);
        }

        mWaitDialog.show(message);
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    private void initView() {
        handler = new Handler(this);
        mTvLocationNum = (TextView) findViewById(R.id.tv_location_number);
        mTvLocationCountry = (TextView) findViewById(R.id.tv_country);
        mEditPhone = (TextView) findViewById(R.id.et_phone_number);
        mTvSendSmsCode = (TextView) findViewById(R.id.tv_verify_code);
        mEditSmsCode = (TextView) findViewById(R.id.et_verify_code);
        mBtnLogin = (Button) findViewById(R.id.btn_login_in);
        LinearLayout ll_location = (LinearLayout) findViewById(R.id.ll_location);
        mTvSendSmsCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        // Same cancel-and-finish behavior as the close button.
        mTopNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
                if (loginEventListener != null) {
                    loginEventListener.onCancel();
                }
                finish();
            }
        });
    }

    private void initData(Intent intent, @Nullable Bundle savedInstanceState) {
        mThemeColor = PassportParamsHolder.getPassportParams().getThemeColor();
        country = new CountryDisplayBean();

        // After recreation, country, nickname, avatar and redirect URL come from the bundle; on a
        // fresh start only the redirect URL is read, from the intent.
        if (savedInstanceState != null) {
            country = savedInstanceState.getParcelable(KEY_COUNTRY);
            nickname = savedInstanceState.getString(KEY_NICKNAME);
            avatarUrl = savedInstanceState.getString(KEY_AVATAR);
            redirectUrl = savedInstanceState.getString(KEY_REDIRECT_URL);
        } else {
            redirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
        }

        mTvSendSmsCode.setTextColor(mThemeColor);
        mBtnLogin.setBackground(DrawableFactory.newSelectableRectangleInstance(mThemeColor, PassportContants.CORNER.SIZE));


        // Formats the phone field as it is typed; the number checks strip spaces before matching,
        // so any inserted spaces never reach a request.
        mEditPhone.addTextChangedListener(new FormatterTextWatcher(new int[]{3, 7}));

        // Takes effect only when the bean has a dial code; otherwise the labels keep their earlier
        // text.
        setCountry(country);

    }

    protected void setCountry(CountryDisplayBean country) {
        // A bean with tel "44" makes the number label read "+44"; null or an empty tel is ignored.
        if (country != null && !TextUtils.isEmpty(country.tel)) {
            this.country = country;
            mTvLocationCountry.setText(country.chinese);
            mTvLocationNum.setText("+" + country.tel);
        }
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        showWaitDialog("加载中");
    }

    protected void dismissLoading() {
        dismissWaitDialog();
    }

    protected void onLoginComplete() {
        // Set before finish so the later onDestroy keeps the stored login state.
        mBindSuccessFlag = true;
        dismissLoading();
        Intent intent = new Intent();
        intent.putExtra(KEY_REDIRECT_URL, redirectUrl);
        setResult(RESULT_OK, intent);
        finish();
        // finish only schedules destruction, so the listener still runs here, after the result
        // carrying the redirect URL has been set.
        LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
        if (loginEventListener != null) {
            loginEventListener.onLogin(redirectUrl);
        }
    }

    private String getPhoneNumber() {
        // For example, "123 4567 8901" becomes "12345678901", which matches 1 followed by 10
        // digits, the rule for +86; other countries take any digits. Empty or non-matching input
        // returns null.
        String phone = mEditPhone.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            return null;
        }

        boolean phoneRule = phone.matches(country.phoneRule());
        if (!phoneRule) {
            return null;
        }
        return phone;
    }

    /**
     * Only shows a toast for an empty or mismatching number; callers stop on getPhoneNumber
     * returning null.
     */
    private void checkPhoneNumber() {
        String phone = mEditPhone.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return;
        }

        boolean phoneRule = phone.matches(country.phoneRule());
        if (!phoneRule) {
            showMessage(R.string.phone_rule_error);
            return;
        }
    }

    /**
     * Button presses carry no picture code; if the server answers with an image, the dialog path
     * takes over.
     */
    private void sendSmsCodeFromButtonClick(String tag, String smsCodeType, boolean showProgress) {
        sendSMSCode(tag, smsCodeType, null, showProgress);
    }

    private void sendSmsCodeFromPictureVerify(String tag, String smsCodeType, String picCode, boolean showProgress) {
        sendSMSCode(tag, smsCodeType, picCode, showProgress);
    }

    /**
     * Validates the number (a toast plus an early return on failure), optionally shows loading,
     * then sends one request whose reply either asks for a picture code or confirms the send and
     * starts the countdown.
     */
    private void sendSMSCode(String tag, String smsCodeType, String pic_code, boolean showProgress) {
        checkPhoneNumber();
        final String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) return;

        if (showProgress) {
            showLoading();
        }

        SendSmsCodeModel.Request request = new SendSmsCodeModel.Request();
        List<String> out_mode = new ArrayList<>();
        // The request's channel list always holds exactly the one type passed in.
        out_mode.add(smsCodeType);
        request.out_mode = out_mode;
        request.phone = phoneNumber;
        request.verify_code_scene = "bind_phone";
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
        request.country_code = country.code;
        request.out = true;
        request.pic_code = pic_code;
        IPassportTask task = PassportSdk.getTaskManager().startSendSmsCodeTask(tag, request, new IPassportTaskListener<SendSmsCodeModel.Result>() {
            @Override
            public void onSuccess(@NonNull SendSmsCodeModel.Result result, String extra) {
                // A non-empty image means the server wants a picture code first; no countdown
                // starts in that case.
                String base64_pic_code = result.base64_pic_code;
                if (!TextUtils.isEmpty(base64_pic_code)) {
                    Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64_pic_code);
                    showPictureCodeDialog(bitmap, smsCodeType);
                } else {
                    dismissPictureCodeDialog();
                    dismissLoading();
                    showMessage(R.string.send_sms_code_success);

                    // Any running countdown is removed before restarting, so two chains of ticks
                    // never run at once. It starts only once the code was sent.
                    handler.removeMessages(HANDLER_SEND_VERIFY_CODE_COUNTDOWN);
                    handler.sendMessage(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, VERIFY_CODE_COUNTDOWN_SECONDS, 0));
                }
            }

            @Override
            public void onFail(String code, String message, String extra) {
                dismissLoading();
                showMessage(message);
            }
        }, 15000L);
        recordTask(task);

    }

    /**
     * Hides loading, points the callback at the current channel, and shows the given bitmap in the
     * shared dialog.
     */
    private void showPictureCodeDialog(Bitmap bitmap, String smsCodeType) {
        dismissLoading();
        if (pictureVerifyCodeCallback != null) {
            pictureVerifyCodeCallback.resetSmsCodeType(smsCodeType);
        }
        if (dialogPictureVerifyCode == null) {
            dialogPictureVerifyCode = new PictureVerifyDialog(LoginBindPhoneActivity.this, null, pictureVerifyCodeCallback);
        }

        dialogPictureVerifyCode.setImgVerifyCode(bitmap);
        // Passes whether the dialog was already on screen, which is true when this image replaces
        // one the user has seen.
        dialogPictureVerifyCode.setDialogTipState(dialogPictureVerifyCode.isShowing());
        dialogPictureVerifyCode.show();
    }

    private void dismissPictureCodeDialog() {
        if (dialogPictureVerifyCode != null) {
            dialogPictureVerifyCode.dismiss();
        }
    }

    /**
     * Each tick with a positive arg1 updates and disables the send button and schedules the next
     * tick; a tick at 0 restores the label, enables the button and resets its color.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HANDLER_SEND_VERIFY_CODE_COUNTDOWN) {
            int delay = msg.arg1;
            if (delay > 0) {
                String template = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_verify_code_template);
                // The templates use "$1" as the placeholder for the seconds left.
                String text = template.replace("$1", String.valueOf(delay));
                String textVoice = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_voice_code_template)
                        .replace("$1", String.valueOf(delay));
                mTvSendSmsCode.setText(text);
                mTvSendSmsCode.setEnabled(false);
                mTvSendSmsCode.setTextColor(PassportContants.THEME.DISABLE_COLOR);
                // Chains the countdown: a tick with arg1 5 posts one with arg1 4 a second later.
                handler.sendMessageDelayed(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, delay - 1, 0), TimeUnit.SECONDS.toMillis(1));
            } else {
                mTvSendSmsCode.setText(R.string.login_send_text_verify_code);
                mTvSendSmsCode.setEnabled(true);
                mTvSendSmsCode.setTextColor(mThemeColor);
            }
        }
        // Returning false lets the plain Handler run its own handleMessage as well, which does
        // nothing here.
        return false;
    }

    /**
     * Binds the phone with the same checks as the other bind path, then reports success or failure
     * to the bind-phone listener and closes the page in both cases.
     */
    private void startBindPhoneForLoginUser() {
        final String phone = getPhoneNumber();
        String smsCode = mEditSmsCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showMessage(R.string.verify_code_empty_error);
            return;
        }

        // Accepts exactly four digits: "0427" passes, while "427" or "04271" fails.
        boolean verifySmsCode = smsCode.matches("^\\d{4}$");
        if (!verifySmsCode) {
            showMessage(R.string.verify_code_rule_error);
            return;
        }

        BindPhoneModel.Request request = new BindPhoneModel.Request();
        request.country_code = country.code;
        request.phone = phone;
        request.sms_code = smsCode;
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
        IPassportTask task = PassportSdk.getTaskManager().startBindPhoneTask("Todo", request, new IPassportTaskListener<BindPhoneModel.Result>() {
            @Override
            public void onSuccess(BindPhoneModel.Result result, String extra) {
                dismissLoading();
                showMessage("绑定成功啦");
                PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindSucess(phone);
                finish();
            }

            @Override
            public void onFail(String code, String message, String extra) {
                dismissLoading();
                showMessage(message);
                PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindFail(message);
                finish();
            }
        }, 15000L);
        recordTask(task);
    }

    /**
     * Checks the inputs, binds the phone, then hands the token manager's current token to the
     * login chain; a bind failure only shows the message and keeps the page open.
     */
    private void startBindPhoneForUnLoginUser() {
        final String phone = getPhoneNumber();
        String smsCode = mEditSmsCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showMessage(R.string.verify_code_empty_error);
            return;
        }

        // Same four-digit rule as above, so "0427" passes and "427" fails.
        boolean verifySmsCode = smsCode.matches("^\\d{4}$");
        if (!verifySmsCode) {
            showMessage(R.string.verify_code_rule_error);
            return;
        }
        showLoading();

        BindPhoneModel.Request request = new BindPhoneModel.Request();
        request.country_code = country.code;
        request.phone = phone;
        request.sms_code = smsCode;
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
        IPassportTask task = PassportSdk.getTaskManager().startBindPhoneTask("Todo", request, new IPassportTaskListener<BindPhoneModel.Result>() {
            @Override
            public void onSuccess(BindPhoneModel.Result result, String extra) {
                onCustomLoginCompleteCondition(PassportParamsHolder.getPassportParams().getTokenManager().get());
            }

            @Override
            public void onFail(String code, String message, String extra) {
                dismissLoading();
                showMessage(message);
            }
        }, 25000L);
        recordTask(task);
    }

    /**
     * Writes the token back, queries the user profile and then either passes control to the
     * interceptor or goes straight on to token verification.
     */
    private void onCustomLoginCompleteCondition(QSCToken token) {
        PassportParamsHolder.getPassportParams().getTokenManager().save(token);

        UserInfoQueryModel.Request request = new UserInfoQueryModel.Request();
        IPassportTask task = PassportSdk.getTaskManager().startUserCenterQueryInfoTask("todo", request, new IPassportTaskListener<UserInfoQueryModel.Result>() {
            @Override
            public void onSuccess(UserInfoQueryModel.Result result, String extra) {
                ILoginInterceptor loginInterceptor = PassportParamsHolder.getPassportParams().getLoginInterceptor();
                if (loginInterceptor != null && loginInterceptor.onLogin(redirectUrl, new ILoginInterceptor.Listener() {
                    @Override
                    public void onSuccess(String extra) {
                        onSaveUserInfo(result);
                    }

                    @Override
                    public void onFail(String code, String message, String extra) {
                        // An interceptor refusal leaves no partial login: token and user info are
                        // cleared before the message is shown.
                        PassportParamsHolder.getPassportParams().getTokenManager().clear();
                        PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                        dismissLoading();
                        showMessage(message);
                    }
                })) {
                    // the interceptor took over and reports back through its listener
                    return;
                } else {
                    // no interceptor, or it did not handle the login: go on directly
                    onSaveUserInfo(result);
                }
            }

            @Override
            public void onFail(String code, String message, String extra) {
                // A failed profile query clears the same stores, so a retry starts from no stored
                // login.
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }
        }, 15000L);
        recordTask(task);
    }

    /**
     * Verifies the token, and only if that succeeds saves a UserInfo built from the profile and
     * the verification, then completes the login.
     */
    protected void onSaveUserInfo(final UserInfoQueryModel.Result userInfo) {
        TokenVerifyModel.Request request = new TokenVerifyModel.Request();
        IPassportTask task = PassportSdk.getTaskManager().startVerifyTokenTask("Todo", request, new IPassportTaskListener<TokenVerifyModel.Result>() {
            @Override
            public void onSuccess(TokenVerifyModel.Result verifyResult, String extra) {
                // The user record is saved before onLoginComplete, so the record is already stored
                // when the login listener is called.
                onSaveUserInfo(userInfo, verifyResult);
                onLoginComplete();
            }

            @Override
            public void onFail(String code, String message, String extra) {
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }

            // Merges profile fields from the query with fields from the verification reply into
            // one stored record.
            public void onSaveUserInfo(UserInfoQueryModel.Result result, TokenVerifyModel.Result verifyResult) {
                IUserInfoManager userInfoManager = PassportParamsHolder.getPassportParams().getUserInfoManager();
                UserInfo curUser = new UserInfo();
                curUser.user_id = result.user_id;
                curUser.uuid = result.uuid;
                curUser.avatar_thumb = result.avatar_thumb;
                curUser.avatar_large = result.avatar_large;
                curUser.nickname = result.nickname;
                curUser.phone = result.phone;
                curUser.iso = result.iso;
                curUser.name = result.name;
                curUser.idcard_number = result.idcard_number;
                // The country code and union id come from the token verification, not from the
                // profile query.
                curUser.country_code = verifyResult.country_code;
                curUser.qsc_unionid = verifyResult.qsc_unionid;
                userInfoManager.save(curUser);
            }
        }, 15000L);
        recordTask(task);
    }

    /**
     * Null tasks are skipped, and the set ignores adding the same task twice.
     */
    private void recordTask(IPassportTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /**
     * Cancels every recorded task and empties the set; it is called once, from onDestroy.
     */
    private void clearAllTask() {
        for (IPassportTask task : tasks) {
            if (task != null) {
                task.cancel();
            }
        }
        tasks.clear();
    }
}
