/*
 * Binds a phone number to the passport account that is currently logged in. Creating the screen,
 * or giving it a new intent, first queries the user's info behind a wait dialog. If the account
 * already has a phone or the query fails, this is reported to the bind-phone listener from
 * PassportParamsHolder, and the screen closes no sooner than two seconds after entry. Otherwise
 * the user picks a country through CountrySelectActivity, enters a number and requests a
 * verification code. When the server answers with a picture code, PictureVerifyDialog collects it
 * and its callback resends the request, and a code that was sent starts a countdown driven by
 * handleMessage. The bind request reports its outcome to the same listener and closes the screen,
 * and every started task is kept in tasks so that onDestroy can cancel it.
 */
package com.melsarix.passport.ui.page.bindforsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.melsarix.passport.model.UserInfoQueryModel;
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

public class BindPhoneActivity extends BaseTopBarViewActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Request code for CountrySelectActivity; onActivityResult reads a country only when the
     * result carries this code.
     */
    public static final int REQUEST_COUNTRY_CODE = 10050;
    /**
     * Seconds placed in arg1 of the first countdown message.
     */
    public static final int VERIFY_CODE_COUNTDOWN_SECONDS = 60;
    /**
     * Message.what of each countdown tick that handleMessage handles.
     */
    private final int HANDLER_SEND_VERIFY_CODE_COUNTDOWN = 1;

    /**
     * Main-looper handler for the delayed exit after the account check. onDestroy removes its
     * posts, so no exit runs after the activity is destroyed.
     */
    private Handler mExitHandler;

    private TextView mTvLocationNum;
    private TextView mTvLocationCountry;
    private TextView mEditPhone;
    private TextView mTvSendSmsCode;
    private TextView mEditSmsCode;
    private Button mBtnLogin;

    private String avatarUrl;
    private String nickname;
    private CountryDisplayBean country;
    private int mThemeColor;

    /**
     * Its callback is this activity, so its messages reach handleMessage.
     */
    private Handler handler;
    /**
     * Set only in initView, which onNewIntent does not run again, so the two-second minimum before
     * an exit is measured from the first creation.
     */
    private long mEnterTs;

    private final String KEY_NICKNAME = "nickname";
    private final String KEY_AVATAR = "avatar";
    /**
     * Used both as the saved-state key and as the extra key in the intent that
     * CountrySelectActivity returns.
     */
    private final String KEY_COUNTRY = "country";

    /**
     * Created on first use and then reused, so repeated picture checks update one dialog.
     */
    private PictureVerifyDialog dialogPictureVerifyCode;
    /**
     * Connects PictureVerifyDialog to this screen: it remembers which delivery type asked for a
     * picture code, fetches a fresh picture when the dialog asks for a refresh, and on completion
     * resends the code request with the picture code the user entered.
     */
    private final PictureVerifyDialog.VerifyCallBack pictureVerifyCodeCallback = new PictureVerifyDialog.VerifyCallBack() {
        // Reset by showPictureCodeDialog each time the dialog opens, so onComplete resends with
        // the same type that triggered the picture check.
        private String smsCodeType = "phone-text";

        @Override
        public void resetSmsCodeType(String smsCodeType) {
            this.smsCodeType = smsCodeType;
        }

        @Override
        public void refreshImgCode() {
            // No refresh is requested unless the entered number matches the country's rule.
            final String phone = getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                final RefreshPictureCodeModel.Request request = new RefreshPictureCodeModel.Request();
                request.phone = phone;
                request.verify_code_scene = "bind_phone";
                request.country_code = country.code;
                request.account_type = "phone";
                IPassportTask task = PassportSdk.getTaskManager().startRefreshPictureCodeTask("todo", request, new IPassportTaskListener<RefreshPictureCodeModel.Result>() {
                    @Override
                    public void onSuccess(RefreshPictureCodeModel.Result result, String extra) {
                        String base64PicCode = result.base64_pic_code;
                        if (!TextUtils.isEmpty(base64PicCode)) {
                            Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64PicCode);
                            // showPictureCodeDialog dismisses the loading dialog itself, so only
                            // the empty-picture branch has to do it here.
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
                }, 15 * 1000);
                recordTask(task);
            }
        }

        @Override
        public void onComplete(String picCode) {
            // Resends using the remembered delivery type and the entered picture code, with the
            // loading dialog shown.
            sendSmsCodeFromPictureVerify(null, smsCodeType, picCode, true);
        }
    };

    /**
     * Every started task, so that clearAllTask can cancel any still pending when the screen is
     * destroyed.
     */
    private HashSet<IPassportTask> tasks = new HashSet<>();

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this).inflate(R.layout.qsc_activity_bind_phone, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewBelowStatusBar(findViewById(R.id.login_root));
        StatusBarUtils.setDarkFont(this);
        // initView must come before initData, which styles the send and bind buttons and attaches
        // the phone formatter. The account check runs last, once the views exist.
        initView();
        initData(getIntent(), savedInstanceState);
        checkBindFromLoginUser();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the country with no saved state and runs the account check again,
        // which re-attaches the wait dialog listeners.
        initData(intent, null);
        checkBindFromLoginUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent that carries a country is applied;
        // setCountry ignores a country without a tel value.
        if (requestCode == REQUEST_COUNTRY_CODE && data != null) {
            CountryDisplayBean bean = data.getParcelableExtra(KEY_COUNTRY);
            if (bean != null)
                setCountry(bean);
        }

    }

    @Override
    protected void onDestroy() {
        // Removing every pending message and post stops both the countdown and any delayed exit
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mExitHandler != null) {
            mExitHandler.removeCallbacksAndMessages(null);
        }
        clearAllTask();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the country is written here; initData reads it back when the activity is recreated.
        outState.putParcelable(KEY_COUNTRY, country);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The text and voice buttons send the same request and differ only in the delivery type
        // put into out_mode.
        int id = v.getId();
        if (id == R.id.close_btn) {
            finish();
        } else if (id == R.id.ll_location) {
            // 选择国家
            Intent intent = new Intent(this, CountrySelectActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        } else if (id == R.id.tv_verify_code) {
            sendSmsCodeFromButtonClick(null, "phone-text", true);
        } else if (id == R.id.tv_send_voice_verify_code) {
            sendSmsCodeFromButtonClick(null, "phone-voice", true);
        } else if (id == R.id.btn_login_in) {
            startBindPhoneForLoginUser();
        }
    }


    @Override
    protected void showWaitDialog(String message) {
        // The dialog is built once and reused, so the listeners that checkBindFromLoginUser
        // attaches stay on the same dialog that later requests show.
        if (mWaitDialog == null) {
            mWaitDialog = new CommonProgressDialog(this);
            mWaitDialog.setCancelable(false);
        }
        mWaitDialog.show(message);
    }

    private void initView() {

        // The handlers and the entry time are created here rather than in initData, so onNewIntent
        // keeps them.
        handler = new Handler(this);
        mExitHandler = new Handler(Looper.getMainLooper());
        mEnterTs = System.currentTimeMillis();

        // 内容区域
        mTvLocationNum = (TextView) findViewById(R.id.tv_location_number);
        mTvLocationCountry = (TextView) findViewById(R.id.tv_country);

        mEditPhone = (TextView) findViewById(R.id.et_phone_number);
        mTvSendSmsCode = (TextView) findViewById(R.id.tv_verify_code);
        mEditSmsCode = (TextView) findViewById(R.id.et_verify_code);
        mBtnLogin = (Button) findViewById(R.id.btn_login_in);
        LinearLayout llLocation = (LinearLayout) findViewById(R.id.ll_location);
        mTvSendSmsCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        llLocation.setOnClickListener(this);

    }

    private void initData(Intent intent, @Nullable Bundle savedInstanceState) {
        mThemeColor = PassportParamsHolder.getPassportParams().getThemeColor();

        // A fresh bean is the default, and a saved state replaces it with the restored country,
        // nickname and avatar.
        country = new CountryDisplayBean();
        if (savedInstanceState != null) {
            country = savedInstanceState.getParcelable(KEY_COUNTRY);
            nickname = savedInstanceState.getString(KEY_NICKNAME);
            avatarUrl = savedInstanceState.getString(KEY_AVATAR);
        }
        mTvSendSmsCode.setTextColor(mThemeColor);
        mBtnLogin.setBackground(DrawableFactory.newSelectableRectangleInstance(mThemeColor, PassportContants.CORNER.SIZE));

        mEditPhone.addTextChangedListener(new FormatterTextWatcher(new int[]{3, 7}));

        // setCountry updates the labels only when the bean has a tel value; a bean without one
        // leaves the labels unchanged.
        setCountry(country);
    }

    /**
     * 查询当前登录用户信息，已绑定手机号或查询失败时结束绑定流程
     */
    private void checkBindFromLoginUser() {
        showLoading();
        UserInfoQueryModel.Request request = new UserInfoQueryModel.Request();
        recordTask(PassportSdk.getTaskManager().startUserCenterQueryInfoTask("todo", request, new IPassportTaskListener<UserInfoQueryModel.Result>() {
            @Override
            public void onSuccess(UserInfoQueryModel.Result result, String extra) {
                // A non-empty phone in the user info means the account is already bound, so the
                // screen reports a failure and closes.
                if (!TextUtils.isEmpty(result.phone)) {
                    // 用户已经绑定了手机号
                    showMessage("当前账号已经绑定手机号");
                    // The exit waits until two seconds after entry. A reply 500 ms after entry
                    // waits 1500 ms, while a reply after 3000 ms gives max(0, -1000), so the exit
                    // runs at once.
                    mExitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindFail("当前账号已经绑定手机号");
                            finish();
                        }
                    }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
                } else {
                    // No phone yet: the check is over, so closing its dialog no longer ends the screen.
                    mWaitDialog.setOnDismissListener(null);
                    dismissLoading();
                }
            }

            @Override
            public void onFail(String code, final String msg, String extra) {
                showMessage(msg);
                // A failed query is shown and then reported as a bind failure with the server
                // message, after the same two-second minimum.
                mExitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindFail(msg);
                        finish();
                    }
                }, Math.max(0, 2000 - (System.currentTimeMillis() - mEnterTs)));
            }
        }, 15 * 1000));

        // mWaitDialog is non-null here because showLoading above created it. Dismissing it during
        // the check ends the screen; the cancel listener stays for the code and bind requests.
        mWaitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindFail("您已取消绑定手机号任务");
                showMessage("您已取消绑定手机号任务");
                finish();
            }
        });
        // Leaving through the top bar counts as cancelling the bind and is reported to the
        // listener before finishing.
        mTopNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportParamsHolder.getPassportParams().getBindPhoneListener().onBindFail("您已取消绑定手机号任务");
                showMessage("您已取消绑定手机号任务");
                finish();
            }
        });
    }

    protected void setCountry(CountryDisplayBean bean) {
        // A null bean, or one without a tel value, is ignored and country keeps its previous
        // value; a tel of "86" is shown as "+86".
        if (bean != null && !TextUtils.isEmpty(bean.tel)) {
            country = bean;
            mTvLocationCountry.setText(bean.chinese);
            mTvLocationNum.setText("+" + bean.tel);
        }
    }

    protected void showMessage(int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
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

    /**
     * Returns the number only if, after trimming and removing spaces, it is 1 followed by ten
     * digits for +86, or only digits for another country: "138 1234 5678" gives "13812345678".
     * Anything else gives null.
     */
    private String getPhoneNumber() {
        String phone = mEditPhone.getText().toString().trim();
        phone = phone.replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            return null;
        } else if (!phone.matches(country.phoneRule())) {
            return null;
        }
        return phone;
    }

    /**
     * Only shows a toast for an empty or non-matching number and returns nothing, so callers still
     * rely on getPhoneNumber for the value.
     */
    private void checkPhoneNumber() {
        String phone = mEditPhone.getText().toString().trim();
        phone = phone.replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return;
        } else if (!phone.matches(country.phoneRule())) {
            showMessage(R.string.phone_rule_error);
            return;
        }
    }

    private void sendSmsCodeFromButtonClick(String tag, String smsCodeType, boolean showLoadingDialog) {
        sendSMSCode(tag, smsCodeType, null, showLoadingDialog);
    }

    private void sendSmsCodeFromPictureVerify(String tag, String smsCodeType, String picCode, boolean showLoadingDialog) {
        sendSMSCode(tag, smsCodeType, picCode, showLoadingDialog);
    }

    private void sendSMSCode(final String tag, final String smsCodeType, String picCode, boolean showLoadingDialog) {
        // checkPhoneNumber supplies the error toast and getPhoneNumber the value. A null result
        // skips the request without showing the loading dialog.
        checkPhoneNumber();
        final String phone = getPhoneNumber();
        if (!TextUtils.isEmpty(phone)) {
            if (showLoadingDialog)
                showLoading();

            SendSmsCodeModel.Request request = new SendSmsCodeModel.Request();
            // out_mode carries the single requested delivery type, such as "phone-text" or
            // "phone-voice".
            List<String> outMode = new ArrayList<>();
            outMode.add(smsCodeType);
            request.out_mode = outMode;
            request.phone = phone;
            request.verify_code_scene = "bind_phone";
            request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
            request.country_code = country.code;
            request.out = true;
            // Null for a button request; it is set only when the code is resent from the picture
            // dialog.
            request.pic_code = picCode;

            recordTask(PassportSdk.getTaskManager().startSendSmsCodeTask(tag, request, new IPassportTaskListener<SendSmsCodeModel.Result>() {
                @Override
                public void onSuccess(@NonNull SendSmsCodeModel.Result result, String extra) {
                    String base64PicCode = result.base64_pic_code;
                    // A non-empty picture in the reply means the server wants a picture check
                    // before sending. The type is passed on so that the resend uses it.
                    if (!TextUtils.isEmpty(base64PicCode)) {
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64PicCode);
                        showPictureCodeDialog(bitmap, smsCodeType);
                    } else {
                        // 返回 image_code 为空时，直接短信发送成功
                        dismissPictureCodeDialog();
                        dismissLoading();
                        showMessage(R.string.send_sms_code_success);

                        // Clearing pending ticks first keeps a single countdown running. It
                        // restarts at 60 seconds once the code was sent.
                        handler.removeMessages(HANDLER_SEND_VERIFY_CODE_COUNTDOWN);
                        Message message = handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, VERIFY_CODE_COUNTDOWN_SECONDS, 0);
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFail(String code, String message, String extra) {
                    dismissLoading();
                    showMessage(message);
                }
            }, 15 * 1000));
        }
    }

    private void showPictureCodeDialog(Bitmap bitmap, String smsCodeType) {
        // Loading is dismissed first so that only the picture dialog remains on screen.
        dismissLoading();
        if (pictureVerifyCodeCallback != null)
            pictureVerifyCodeCallback.resetSmsCodeType(smsCodeType);
        if (dialogPictureVerifyCode == null) {
            dialogPictureVerifyCode = new PictureVerifyDialog(this, null, pictureVerifyCodeCallback);
        }
        dialogPictureVerifyCode.setImgVerifyCode(bitmap);
        // Tells the dialog whether it was already open before this call.
        dialogPictureVerifyCode.setDialogTipState(dialogPictureVerifyCode.isShowing());
        dialogPictureVerifyCode.show();
    }

    private void dismissPictureCodeDialog() {
        if (dialogPictureVerifyCode != null) {
            dialogPictureVerifyCode.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 holds the seconds left. 60 shows the template with 60 and posts 59 one second
        // later, and so on down to 1; the tick carrying 0 restores the send text, the enabled
        // state and the theme color, so the button stays disabled for 60 seconds.
        switch (msg.what) {
            case HANDLER_SEND_VERIFY_CODE_COUNTDOWN:
                int second = msg.arg1;
                if (second > 0) {
                    String interval = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_verify_code_template).replace("$1", String.valueOf(second));
                    String voiceInterval = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_voice_code_template).replace("$1", String.valueOf(second));
                    mTvSendSmsCode.setText(interval);
                    mTvSendSmsCode.setEnabled(false);
                    mTvSendSmsCode.setTextColor(PassportContants.THEME.DISABLE_COLOR);
                    handler.sendMessageDelayed(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, second - 1, 0), TimeUnit.SECONDS.toMillis(1));
                } else {
                    mTvSendSmsCode.setText(R.string.login_send_text_verify_code);
                    mTvSendSmsCode.setEnabled(true);
                    mTvSendSmsCode.setTextColor(mThemeColor);
                }
                break;
        }

        // Returning false hands the message on to the Handler's own handleMessage, which this
        // plain Handler does not override.
        return false;
    }

    @Override
    public void onBackPressed() {
        // 绑定手机号流程不允许用户返回
    }


    private void startBindPhoneForLoginUser() {
        // getPhoneNumber returns null for both an empty and a non-matching number, so both cases
        // show the empty-number message here.
        final String phone = getPhoneNumber();
        String smsCode = mEditSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            showMessage(R.string.verify_code_empty_error);
            return;
        } else if (!smsCode.matches("^\\d{4}$")) {
            showMessage(R.string.verify_code_rule_error);
            return;
        }

        BindPhoneModel.Request request = new BindPhoneModel.Request();
        request.country_code = country.code;
        request.phone = phone;
        request.sms_code = smsCode;
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();

        // Either outcome is reported to the bind-phone listener and closes the screen; success
        // passes the bound number.
        recordTask(PassportSdk.getTaskManager().startBindPhoneTask("Todo", request, new IPassportTaskListener<BindPhoneModel.Result>() {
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
        }, 15 * 1000));
    }

    /**
     * Null tasks are skipped, so the set holds only tasks that can be cancelled.
     */
    private void recordTask(IPassportTask task) {
       if (task != null) {
           tasks.add(task);
       }
   }

    /**
     * Cancels each recorded task and then empties the set; onDestroy calls this after clearing
     * both handlers.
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
