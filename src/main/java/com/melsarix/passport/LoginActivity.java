/*
 * Runs a phone-number login screen that also offers third-party sign-in and a bind-phone step, and
 * ends by handing a token and the intercepted URL to Passport.instance. Clicks go through onClick
 * to sendSMSCode (text or voice code, sometimes routed through a picture-code dialog), loginForSMS
 * or guestBindPhoneForSMS; third-party sign-in goes through ThirdpartyManager, thirdpartyListener
 * and createThirdpartyLoginCallback. The server callbacks share the same helpers:
 * isResponseSuccessful judges a response, onFailureForDefault or endOfLoading reports errors, and
 * onLogin or onBind followed by onLoginComplete or onBindComplete finishes the flow. The
 * activity's own handler runs the once-a-second resend countdown and relays third-party error
 * messages. bindPhoneFlag, nickname, avatarUrl, country, info and currentVerifyCodeType survive
 * recreation through onSaveInstanceState, and bindPhoneFlag also decides whether the back button
 * works.
 */
package com.melsarix.passport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solnedex.statistics.UmengStatistics;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.GuestBindPhoneModel;
import com.melsarix.passport.model.InfoModel;
import com.melsarix.passport.model.SmsLoginModel;
import com.melsarix.passport.model.SmsVerifyCodeModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.res.QSCResProxy;
import com.melsarix.passport.service.PassportServiceException;
import com.melsarix.passport.service.WebServiceController;
import com.melsarix.passport.stat.LoginStatHelper;
import com.melsarix.passport.utils.QSCLog;
import com.melsarix.passport.thirdparty.QQ;
import com.melsarix.passport.thirdparty.Thirdparty;
import com.melsarix.passport.thirdparty.ThirdpartyListener;
import com.melsarix.passport.thirdparty.ThirdpartyManager;
import com.melsarix.passport.thirdparty.Weibo;
import com.melsarix.passport.thirdparty.Weixin;
import com.melsarix.passport.ui.adapter.ThirdPartyLoginAdapter;
import com.melsarix.passport.ui.bean.CountryDisplayBean;
import com.melsarix.passport.ui.dialog.PrivacyProtocolDialog;
import com.melsarix.passport.ui.dialog.ProtectionHintDialog;
import com.melsarix.passport.ui.login.CommonLoginPresenter;
import com.melsarix.passport.ui.login.CommonProgressDialog;
import com.melsarix.passport.util.FormatterTextWatcher;
import com.melsarix.passport.ui.widget.RoundImageView;
import com.tools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity
        implements Handler.Callback, View.OnClickListener,  CompoundButton.OnCheckedChangeListener {

    public static final String KEY_CONFIG = "config";
    /**
     * Read from the launching intent on a fresh start and from the saved bundle after recreation;
     * its value is passed to Passport.onLogin or onBind and is also put into the RESULT_OK intent
     * by onLoginComplete.
     */
    public static final String KEY_INTERCEPTED_URL = "intercepted_url";
    /** 是否支持绑定手机号*/
    public static final String KEY_BIND_PHONE = "bind_phone_flag";
    /** 游客昵称*/
    public static final String KEY_GUEST_USER_NAME = "guest_user_name";
    /** 游客头像*/
    public static final String KEY_GUEST_USER_HEADIMG = "key_guest_user_headimg";
    /* 游客绑定手机号*/
    public static final String GUEST_BIND_PHONE = "bindPhone";

    /**
     * Request codes that onActivityResult matches first; any other request code is forwarded to
     * ThirdpartyManager, so these two values must not collide with the codes that the third-party
     * SDKs use.
     */
    public static final int REQUEST_COUNTRY_CODE = 10050;
    public static final int REQUEST_CHOOST_ACCOUNT = 10051;
    /**
     * Checks for eleven digits: a three-digit prefix from the listed set followed by eight more
     * digits. For example, "13800000000" matches and "12800000000" does not. It is applied only
     * when country.code equals CN, and always to the input after its spaces are removed.
     */
    private static final String PHONE_REGEX = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|166|198|199|(147))\\d{8}$";

    /**
     * Compared with country.code to decide whether the CN phone formatting and the PHONE_REGEX
     * validation apply.
     */
    private final String CN = "CN";
    /**
     * Keys for the bundle written in onSaveInstanceState and read back in onCreate; each key must
     * stay the same in both places.
     */
    private final String KEY_INFO = "info";
    private final String KEY_NICKNAME = "nickname";
    private final String KEY_AVATAR = "avatar";
    private final String KEY_VERIFY_CODE_TYPE = "verify_code_type";
    private final String KEY_COUNTRY = "country";
    /**
     * Message codes for handleMessage. A countdown tick carries the seconds left in arg1. A
     * show-message request carries either a string resource id in arg1 or a
     * PassportServiceException in obj.
     */
    private final int HANDLER_SEND_VERIFY_CODE_COUNTDOWN = 1;
    private final int HANDLER_SHOW_MESSAGE = 2;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, which is the main thread. Because the activity is passed as the Callback, its
     * messages go to handleMessage.
     */
    private final Handler handler = new Handler(this);
    /**
     * Both values are taken once from the Passport.instance singleton when the activity object is
     * constructed.
     */
    private final WebServiceController service = Passport.instance.getService();
    private Passport.Config config = Passport.instance.getConfig();

    private QSCResProxy resProxy;

    /**
     * Resolved color ints, not resource ids, that showView fills in; handleMessage switches the
     * send-code labels between these two colors.
     */
    private int colorSendVerifyCodeEnable;
    private int colorSendVerifyCodeDisable;

    private CommonLoginPresenter presenter;
    /**
     * Countdown label template; handleMessage replaces "$1" in it with the number of seconds left.
     */
    private String strRetrySendVerifyCodeTemplate;
    private String interceptedUrl;
    private InfoModel.Result info;
    private CommonProgressDialog loadingDialog;
    /**
     * 60 means no countdown is running, and any lower value means a countdown is in progress. The
     * phone watcher enables the send button only when this is at least 60. The field stays 0 until
     * the last line of onCreate sets it to 60.
     */
    private int CODE_COUNTDOWN = 0;

    private ThirdpartyManager thirdpartyManager;
    private String nickname;
    private String avatarUrl;
    /**
     * Holds "text" or "voice", set by onClick just before sendSMSCode runs. It picks the error
     * message when a send fails and is cleared after a successful send.
     */
    private String currentVerifyCodeType;
    /**当前选中的国家信息*/
    private CountryDisplayBean country;
    private String bindPhoneFlag; //当游客维度，绑定手机号时，最外层传递的参数为“bindPhone”

    /**
     * Created lazily by showPictureCodeDialog and reused afterwards, so later picture codes
     * replace the image in the same dialog.
     */
    private VerifyDialog dialogPictureVerifyCode;
    /**
     * Links the picture-code dialog back to the SMS flow: refreshImgCode asks for a new picture,
     * and onComplete re-sends the SMS request with the code the user typed.
     */
    private final VerifyDialog.VerifyCallBack pictureVerifyCodeCallback = new VerifyDialog.VerifyCallBack() {
        @Override
        public void refreshImgCode() {
            // getPhoneNumber already shows a toast when the number is empty or invalid, so in that
            // case the refresh just stops here.
            String phoneNumber = getPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }

            // Both a bad response and an empty image are passed to this callback's own onFailure,
            // so each failure ends in onFailureForDefault, which shows the error text through the
            // loading dialog.
            service.refreshPictureCode(phoneNumber, country.tel, new SmsVerifyCodeModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<SmsVerifyCodeModel.Result>> call, Response<BaseResponse<SmsVerifyCodeModel.Result>> response) {
                    super.onResponse(call, response);

                    if (!isResponseSuccessful(response)) {
                        onFailure(call, new PassportServiceException(getString(R.string.send_picture_code_error), response.body()));
                        return;
                    }

                    String picctureCodeBase64 = response.body().data.picctureCodeBase64;
                    if (TextUtils.isEmpty(picctureCodeBase64)) {
                        onFailure(call, new PassportServiceException(getString(R.string.send_picture_code_error), response.body()));
                        return;
                    }

                    // showPictureCodeDialog swaps the image in the existing dialog instead of
                    // opening a second one.
                    Bitmap bitmap = decodeBase64ToBitmap(picctureCodeBase64);
                    showPictureCodeDialog(bitmap);
                }

                @Override
                public void onFailure(Call<BaseResponse<SmsVerifyCodeModel.Result>> call, Throwable e) {
                    super.onFailure(call, e);
                    onFailureForDefault(e);
                }
            });
        }

        @Override
        public void onComplete(String verifyCode) {
            // No loading dialog is shown because the picture dialog is already on screen;
            // currentVerifyCodeType still holds the type chosen by the original click.
            sendSMSCode(verifyCode, false);
        }
    };

    private Button closeBtn;

    private RoundImageView imgAvatar;
    private EditText edtPhoneNumber;
    private EditText edtVerifyCode;
    private TextView txtCountry;
    private TextView txtCountryNumber;
    private TextView txtSendTextVerifyCode;
    private TextView txtSendVoiceVerifyCode;
    private RecyclerView containerThirdpartLogin;
    private Button btnLogin;
    private CheckBox cbAgreement;
    private TextView txtRegisterProtocal;
    private LinearLayout containerThirdpartyInfo;
    private TextView txtThirdpartysLoginTip;
    private TextView txtNickname;
    private TextView txtPhoneTip;
    private ImageView imgLogo;
    private PrivacyProtocolDialog privacyDialog;
    private ProtectionHintDialog protectionHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initPresenter must run before initView, because initView calls
        // presenter.getAvatarPicture in the guest bind-phone case.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initPresenter();
        // A fresh start reads its state from the intent and uses a default CountryDisplayBean. A
        // restart reads everything back from the bundle, including info and the pending
        // verify-code type, which are never taken from the intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            interceptedUrl = intent.getStringExtra(KEY_INTERCEPTED_URL);
            bindPhoneFlag = intent.getStringExtra(KEY_BIND_PHONE);
            country = new CountryDisplayBean();
            nickname = intent.getStringExtra(KEY_GUEST_USER_NAME);
            avatarUrl = intent.getStringExtra(KEY_GUEST_USER_HEADIMG);
        } else {
            info = savedInstanceState.getParcelable(KEY_INFO);
            interceptedUrl = savedInstanceState.getString(KEY_INTERCEPTED_URL);
            country = savedInstanceState.getParcelable(KEY_COUNTRY);
            bindPhoneFlag = savedInstanceState.getString(KEY_BIND_PHONE);
            nickname = savedInstanceState.getString(KEY_NICKNAME);
            avatarUrl = savedInstanceState.getString(KEY_AVATAR);
            currentVerifyCodeType = savedInstanceState.getString(KEY_VERIFY_CODE_TYPE);
        }

        thirdpartyManager = new ThirdpartyManager(this, config, thirdpartyListener);
        initView();

        // This runs after initView, so any watcher callback that fires during initView sees 0 and
        // keeps the send button disabled.
        CODE_COUNTDOWN = 60;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same keys that onCreate restores. The countdown is not saved, so after
        // recreation it starts again at 60 from onCreate.
        outState.putParcelable(KEY_INFO, info);
        outState.putString(KEY_INTERCEPTED_URL, interceptedUrl);
        outState.putParcelable(KEY_COUNTRY, country);
        outState.putString(KEY_BIND_PHONE, bindPhoneFlag);
        outState.putString(KEY_NICKNAME, nickname);
        outState.putString(KEY_AVATAR, avatarUrl);
        outState.putString(KEY_VERIFY_CODE_TYPE, currentVerifyCodeType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending messages stops the countdown and the message relay from touching
        // views after the activity is gone. The dialogs are dismissed so that no window outlives
        // the activity.
        handler.removeMessages(HANDLER_SEND_VERIFY_CODE_COUNTDOWN);
        handler.removeMessages(HANDLER_SHOW_MESSAGE);
        thirdpartyManager.onDestory();
        presenter.onDestory();
        dismissPictureCodeDialog();
        dismissLoading();
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (protectionHint != null) {
            protectionHint.dismiss();
        }

        super.onDestroy();
    }

    protected void initPresenter() {
        // Creates the presenter with this activity as its owner; onDestroy releases it through
        // presenter.onDestory.
        presenter = new CommonLoginPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QSCLog.d("requestCode:=" + requestCode);
        // The country chooser returns a CountryDisplayBean under KEY_COUNTRY. If the data is null
        // or the extra is missing, the current country is kept.
        if (requestCode == REQUEST_COUNTRY_CODE) {
            if (data == null) {
                return;
            }
            CountryDisplayBean cdb = data.getParcelableExtra(KEY_COUNTRY);
            if (cdb != null) {
                setCountry(cdb);
            }

        } else if (requestCode == REQUEST_CHOOST_ACCOUNT) {
            // A cancelled chooser leaves the user on this screen. Otherwise this logs in with a
            // null token, so nothing is saved here, and finishes with RESULT_OK.
            dismissLoading();
            if (resultCode != RESULT_OK) {
                return;
            }
            onLogin(null);
            onLoginComplete();

        } else {
            // Any other request code belongs to the third-party SDK flows; ThirdpartyManager
            // finishes them and reports the outcome through thirdpartyListener.
            thirdpartyManager.onActivityResultForThirdparty(requestCode, resultCode, data);
        }
    }

    protected void initView(){
        // Binds the views and wires the listeners, then calls showView, which creates resProxy.
        // The bind-phone block below uses resProxy, so it has to run after showView.
        closeBtn = findViewById(R.id.close_btn);

        LinearLayout containerLocation = findViewById(R.id.ll_location);


        containerThirdpartyInfo = findViewById(R.id.thirdparty_info_container);
        imgAvatar = findViewById(R.id.iv_avatar);//三方登录头像
        imgLogo = findViewById(R.id.iv_logo);
        edtPhoneNumber = findViewById(R.id.et_phone_number);
        edtVerifyCode = findViewById(R.id.et_verify_code);
        // The watcher reads edtPhoneNumber and btnLogin only when the text changes, so btnLogin
        // being assigned further down is enough.
        setVCEditListener();
        txtNickname = findViewById(R.id.tv_name);//取thirdparty
        txtPhoneTip = findViewById(R.id.tv_phone_tip);
        txtCountry = findViewById(R.id.tv_country);
        txtCountryNumber = findViewById(R.id.tv_location_number);
        txtSendTextVerifyCode = findViewById(R.id.tv_verify_code);
        txtRegisterProtocal = findViewById(R.id.tv_register_protocol);
        txtSendVoiceVerifyCode = findViewById(R.id.tv_send_voice_verify_code);
        txtThirdpartysLoginTip = findViewById(R.id.tv_third_tip);
        btnLogin = findViewById(R.id.btn_login_in);
        containerThirdpartLogin = findViewById(R.id.rv_third_part_login);

        cbAgreement = findViewById(R.id.cb_agreement);//勾选注册协议
        cbAgreement.setOnCheckedChangeListener(this);

        closeBtn.setOnClickListener(this);
        containerLocation.setOnClickListener(this);
        txtSendTextVerifyCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtSendVoiceVerifyCode.setOnClickListener(this);

        // Split positions 3 and 7 are passed to FormatterTextWatcher, but MyFormatterTextWatcher
        // calls the formatting superclass only when the country is CN.
        edtPhoneNumber.addTextChangedListener(new MyFormatterTextWatcher(new int[]{3, 7}));

        showView();

        //帐号管理绑定手机，弹出登陆弹框激活绑定手机流程
        if (GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
            // Shows the default logo as a placeholder while the presenter loads the guest's avatar
            // from avatarUrl.
            imgAvatar.setImageResource(resProxy.getMipmapRes("_default_logo"));
            presenter.getAvatarPicture(avatarUrl);
        }

        //c：QSB-QSB商友会-登录-页面展示
        if (TextUtils.isEmpty(bindPhoneFlag)) {
            // With no flag, the login-page event is sent. A non-empty flag other than
            // GUEST_BIND_PHONE sends the bind-page event. The guest flag sends neither.
            UmengStatistics.getInstance().onEventId("qsb_login_loginpage_show");
        //c：QSB-QSB商友会-帐号管理-绑定手机号-页面展示
        } else if (!TextUtils.isEmpty(bindPhoneFlag) && !GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
            UmengStatistics.getInstance().onEventId("qsb_login_bindpage_show");
        }
    }

    private void setVCEditListener(){
        edtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only when both the code and the phone fields have
                // text. onCheckedChanged also sets this button's enabled state, so the listener
                // that fires last decides it.
                if (s.length() > 0 &&
                        edtPhoneNumber.getText().toString().length() > 0){
                    btnLogin.setEnabled(true);
                }else{
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the change to the VdsAgent instrumentation before the login button's enabled
        // state is made to follow the checkbox.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        btnLogin.setEnabled(isChecked);
    }

    /**
     * 逻辑上会分两种情况展示：未绑定手机&已绑定
     */
    protected void showView() {
        // resProxy is created here, and setThirdparty, getAgreementColor, initView and
        // showPictureCodeDialog's dialog all read it afterwards, so showView must run before any
        // of them.
        resProxy = new QSCResProxy(config.toResourceType(), getPackageName());
        Resources resources = getResources();
        Resources.Theme theme = getTheme();

        colorSendVerifyCodeEnable = ResourcesCompat.getColor(resources, resProxy.getColorRes("_colorPrimary"), theme);
        colorSendVerifyCodeDisable = ResourcesCompat.getColor(resources, R.color.text_999, theme);

        strRetrySendVerifyCodeTemplate = resources.getString(R.string.login_retry_send_verify_code_template);

        //default status
        changeLoginState(false);
        // Starts in the plain login layout, with the logo and the third-party list visible and the
        // bound-user info hidden.
        txtSendTextVerifyCode.setText(R.string.login_send_text_verify_code);

        //country
        setCountry(country);

        //voice
        txtSendVoiceVerifyCode.setTextColor(ResourcesCompat.getColor(resources, resProxy.getColorRes("_colorPrimary"), getTheme()));

        //LOGO && Login button
        imgLogo.setImageResource(resProxy.getMipmapRes("_ic_logo"));
        btnLogin.setText(R.string.login);
        btnLogin.setBackgroundResource(resProxy.getDrawableRes("_common_button_selected"));

        // protocol
        final String agrTemplate = resources.getString(R.string.login_agreement_template);
        final String agr1 = resources.getString(R.string.qsc_register_protocol);
        final String agr2 = resources.getString(R.string.qshz_privacy_policy);

        // The template is a format string with the two names as its arguments.
        String protocol = String.format(agrTemplate, agr1, agr2);
        txtRegisterProtocal.setText(protocol);

        // lastIndexOf finds the inserted names even if the same words also occur earlier in the
        // template.
        final int agr1Start = protocol.lastIndexOf(agr1);
        final int agr2Start = protocol.lastIndexOf(agr2);

        SpannableStringBuilder ssb = new SpannableStringBuilder(protocol);
        // Each span also covers one character before and one after its name, so the template must
        // put at least one character on each side of both names.
        ssb.setSpan(new OnAgreementClick(1), agr1Start - 1, agr1Start + agr1.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new OnAgreementClick(2), agr2Start - 1, agr2Start + agr2.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtRegisterProtocal.setText(ssb);
        // Without LinkMovementMethod the TextView does not forward taps to ClickableSpan.onClick.
        txtRegisterProtocal.setMovementMethod(LinkMovementMethod.getInstance());

        // 初始化第三方账号登录列表
        initRecyclerView();
    }

    /**
     * One instance per link: agrId 1 opens the registration protocol page and agrId 2 opens the
     * privacy dialog. The same object is registered as that dialog's link and button listener, so
     * the dialog reaches back into the methods below.
     */
    private class OnAgreementClick extends ClickableSpan implements PrivacyProtocolDialog.AgreementClickListener, PrivacyProtocolDialog.OnBtnClickListener{
        int agrId;//1:协议;2:政策

        public OnAgreementClick(int agrId) {
            super();
            this.agrId = agrId;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);

            if(agrId == 1){
                try {
                    Intent intent=new Intent();
                    // The target activity is named only by a string. A failed start, for example
                    // when no such activity exists, is caught and printed instead of crashing the
                    // login screen.
                    intent.setClassName(LoginActivity.this,"com.caldevo.main.modules.webview.GlobalInnerWebViewActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("url", getResources().getString(R.string.qsb_register_protocol_url));
                    intent.putExtra("title",getResources().getString(R.string.qseb_register_protocol));
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }else if(agrId == 2){
                // Created on the first tap and reused later; the listeners are set only once, at
                // creation.
                if(privacyDialog == null){
                    privacyDialog = new PrivacyProtocolDialog(LoginActivity.this);
                    privacyDialog.setAgreementClickListener(this);
                    privacyDialog.setOnBtnClickListener(this);
                }
                privacyDialog.show();
            }
        }

        @Override
        public void onClick(String type) {
            // "LEFT" swaps the privacy dialog for the protection hint dialog, and the hint's
            // button brings the privacy dialog back. "RIGHT" only closes the privacy dialog. Other
            // values do nothing.
            if(type.equals("LEFT")){
                if(privacyDialog != null && privacyDialog.isShowing()){
                    privacyDialog.dismiss();
                }

                if(protectionHint == null){
                    // Built once and kept in the activity field, so onDestroy can dismiss it.
                    protectionHint = new ProtectionHintDialog(LoginActivity.this);
                    protectionHint.setOnBtnClickListener(new ProtectionHintDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(String type) {
                            privacyDialog.show();
                        }
                    });

                    protectionHint.setContentView(R.layout.dialog_protection_hint_layout);
                }
                protectionHint.show();
            }else if(type.equals("RIGHT")){
                if(privacyDialog != null && privacyDialog.isShowing()){
                    privacyDialog.dismiss();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The link is drawn without an underline and in the primary color instead of the
            // default link style.
            ds.setUnderlineText(false);
            ds.setColor(ResourcesCompat.getColor(getResources(), R.color.qseb_colorPrimary,getTheme()));
        }

        @Override
        public void onAgreementClick() {
            try {
                Intent intent=new Intent();
                intent.setClassName(LoginActivity.this,"com.caldevo.main.modules.webview.GlobalInnerWebViewActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("url", getResources().getString(R.string.url_privacy_policy_url));
                intent.putExtra("title",getResources().getString(R.string.privacy_policy));
                startActivity(intent);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化第三方账号登录列表
     */
    protected void initRecyclerView() {
        List<Passport.ThirdpartyConfig> list = config.getThirdpartys();
        ThirdPartyLoginAdapter adapter = new ThirdPartyLoginAdapter(this, list);
        // The span count equals the number of configured platforms, so every third-party button
        // lands in a single row.
        containerThirdpartLogin.setLayoutManager(new GridLayoutManager(this , adapter.getItemCount()));
        containerThirdpartLogin.setAdapter(adapter);
        adapter.setListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The adapter stores each item's ThirdpartyConfig as the view tag, and that tag is
                // read back here to choose the platform.
                Passport.ThirdpartyConfig config = (Passport.ThirdpartyConfig) v.getTag();
                loginForThirdpart(config.platform);
                //c：QSB-QSB商友会-登录-微信-点击
                if(config.platform == 1){
                    UmengStatistics.getInstance().onEventId("qsb_login_loginpage_login_weixin");
                }
            }
        });
    }

    /**
     * 设置手机号码归属地
     * @param country 手机号码归属地
     */
    protected void setCountry(CountryDisplayBean country){
        // A null country, such as a chooser result without data, leaves the current selection and
        // labels as they are.
        if(country == null){
            return;
        }

        this.country = country;
        txtCountry.setText(country.chinese);
        // For example, tel "44" is shown as "+ 44".
        txtCountryNumber.setText(String.format("+ %s", country.tel));
    }


    /**
     * 登录成功时候，设置头像与昵称
     * @param bitmap 三方用户头像
     */
    protected void setThirdparty(Bitmap bitmap){
        // A missing nickname is shown as an empty string. A null bitmap keeps whatever image is
        // already there, such as the default logo set in initView.
        txtNickname.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        txtPhoneTip.setText(R.string.login_success_user_tip);
        txtPhoneTip.setTextColor(ResourcesCompat.getColor(getResources(), resProxy.getColorRes("_colorPrimary"), getTheme()));
        imgAvatar.setType(RoundImageView.TYPE_CIRCLE);

        if (bitmap != null) {
            imgAvatar.setImageBitmap(bitmap);
        }
    }

    /**
     * 登陆页面展示内容切换
     * @param isBindData 用户是否绑定输入手机号数据，true已绑定
     */
    public void changeLoginState(boolean isBindData){
        // true switches to the bind layout: the login label becomes the bind label, the logo and
        // the third-party list are hidden, and the user info is shown. The close button is made
        // INVISIBLE rather than GONE, so it still takes up layout space.
        btnLogin.setText(isBindData ? R.string.login_bind : R.string.login);
        imgLogo.setVisibility(isBindData ? View.GONE : View.VISIBLE);
        txtThirdpartysLoginTip.setVisibility(isBindData ? View.GONE : View.VISIBLE);
        containerThirdpartLogin.setVisibility(isBindData ? View.GONE : View.VISIBLE);
        containerThirdpartyInfo.setVisibility(isBindData ? View.VISIBLE : View.GONE);
        closeBtn.setVisibility(isBindData ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent, then dispatches on the view id.
        VdsAgent.onClick(this, v);
        int id = v.getId();

        if (id == R.id.ll_location) {
            presenter.startChooseCountry(config.toResourceType());
        } else if (id == R.id.tv_verify_code) {
            // The type must be set before sendSMSCode, because sendSMSCode and its callback read
            // it from this field.
            currentVerifyCodeType = "text";
            sendSMSCode(null, true);
        } else if (id == R.id.tv_send_voice_verify_code) {
            currentVerifyCodeType = "voice";
            sendSMSCode(null, true);
        } else if (id == R.id.btn_login_in) {
            // Only the guest flag uses the guest-bind call; an empty flag and third-party bind
            // flags both go through smsLogin.
            if (GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
                guestBindPhoneForSMS();
            } else {
                loginForSMS();
            }
        } else if (id == R.id.close_btn) {
            finish();
        }
    }

    protected void showLoading(String message) {
        // The dialog is created once. If it is already showing, the new message is ignored, so
        // callers that need new text use changeLoadingMsg.
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog(this);
        }

        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show(message);
        }
    }

    public void changeLoadingMsg(String msg) {
        if (loadingDialog != null) {
            loadingDialog.setMsg(msg);
        }
    }

    public void endOfLoading(int type, String message) {
        // The type is the icon resource that the callers pass, such as R.mipmap.toast_icon_error.
        // The dialog then shows that icon with the message instead of the spinner.
        if (loadingDialog != null) {
            loadingDialog.endOfLoading(type, message);
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showMessage(int messageId) {
        // Each toast is also reported to VdsAgent after it is shown.
        Toast toast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    protected void showMessage(CharSequence message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    protected void onLogin(QSCToken token) {
        // A null token, which comes from the account-chooser path, skips saving. Clearing the bind
        // state afterwards also lets onBackPressed work again.
        if (token != null) {
            Passport.instance.save(token);
        }

        Passport.instance.onLogin(interceptedUrl);

        bindPhoneFlag = null;
        nickname = null;
        avatarUrl = null;
    }

    protected void onBind(QSCToken token, String phoneNumber) {
        // The token is saved without a null check, and the bound phone number is handed to
        // Passport together with the intercepted URL.
        Passport.instance.save(token);

        Passport.instance.onBind(interceptedUrl, phoneNumber);

        bindPhoneFlag = null;
        nickname = null;
        avatarUrl = null;
    }

    protected void onBindComplete() {
        // Closes the screen without calling setResult, unlike onLoginComplete.
        onNormalTaskComplete(0);
        finish();
    }

    /**
     * Gives inner classes and dialogs the activity as a plain Activity reference.
     */
    protected Activity self() {
        return this;
    }

    public int getAgreementColor() {
        // Returns a color resource id, not a resolved color int.
        return resProxy.getColorRes("_colorPrimary");
    }

    public void onAvatarLoaded(final Bitmap bitmap) {
        // The presenter may call this from any thread; posting to the handler runs the UI work on
        // the main thread. It also closes the loading dialog that the third-party bind path leaves
        // open.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onNormalTaskComplete(0);
                showLoginSucState(bitmap);
            }
        });
    }

    public void showLoginSucState(Bitmap bitmap){
        setThirdparty(bitmap);
    }
    protected void onNormalTaskComplete(int messageId) {
        dismissLoading();
        // A messageId of 0 only dismisses the loading dialog.
        if (messageId > 0) {
            showMessage(messageId);
        }
    }

    protected void onServiceTaskException(PassportServiceException exception) {
        dismissLoading();
        showMessage(exception.getMessage());
    }

    protected void onNetworkError(Throwable throwable) {
        // The throwable's details are not shown; every non-service failure gets the same
        // network-error text in the loading dialog.
        endOfLoading(R.mipmap.toast_icon_error, getResources().getString(R.string.network_error));
    }

    protected void onLoginComplete(){
        // Returns RESULT_OK with the intercepted URL so the caller can resume what login
        // interrupted.
        Intent intent = new Intent();
        intent.putExtra(KEY_INTERCEPTED_URL, interceptedUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onFailureForDefault(Throwable ex){
        // Errors from the passport service show their own message; anything else, such as an IO
        // failure, is treated as a network error.
        if (ex instanceof PassportServiceException) {
            endOfLoading(R.mipmap.toast_icon_error, ex.getMessage());
        } else {
            onNetworkError(ex);
        }
    }

    protected <T> boolean isResponseSuccessful(Response<BaseResponse<T>> response) {
        // All three checks must pass: an HTTP 2xx status, a non-null body, and a body that reports
        // success. Callers can therefore read response.body().data only after this returns true.
        return response.isSuccessful() && response.body() != null && response.body().isSuccessful();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HANDLER_SEND_VERIFY_CODE_COUNTDOWN) {
            // Tick trace: sending posts arg1=60, which shows "60", stores 60, and posts 59 one
            // second later while the field already reads 59. After the tick with arg1=1, a message
            // with arg1=0 restores the labels and sets the field back to 60.
            CODE_COUNTDOWN = msg.arg1;

            if (CODE_COUNTDOWN > 0) {
                String countdownMessage = strRetrySendVerifyCodeTemplate.replace("$1", String.valueOf(CODE_COUNTDOWN));
                txtSendTextVerifyCode.setText(countdownMessage);
                txtSendTextVerifyCode.setEnabled(false);
                txtSendTextVerifyCode.setTextColor(colorSendVerifyCodeDisable);
                // The voice label is updated only while it is on screen.
                if (txtSendVoiceVerifyCode.isShown()) {
                    txtSendVoiceVerifyCode.setText(countdownMessage);
                    txtSendVoiceVerifyCode.setEnabled(false);
                    txtSendVoiceVerifyCode.setTextColor(colorSendVerifyCodeDisable);
                }
                // The pre-decrement both stores the value one lower and passes it as the next
                // tick's arg1.
                handler.sendMessageDelayed(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, --CODE_COUNTDOWN, 0), TimeUnit.SECONDS.toMillis(1));
            } else {
                txtSendTextVerifyCode.setText(R.string.login_send_text_verify_code);
                txtSendTextVerifyCode.setEnabled(true);
                txtSendTextVerifyCode.setTextColor(colorSendVerifyCodeEnable);
                if (txtSendVoiceVerifyCode.isShown()) {
                    txtSendVoiceVerifyCode.setText(R.string.login_send_voice_verify_code);
                    txtSendVoiceVerifyCode.setEnabled(true);
                    txtSendVoiceVerifyCode.setTextColor(colorSendVerifyCodeEnable);
                }
                // Resetting to 60 marks the countdown as finished, so the phone watcher can enable
                // sending again.
                CODE_COUNTDOWN = 60;
            }

        } else if (msg.what == HANDLER_SHOW_MESSAGE) {
            // arg1 holds a string resource id; obtainMessage(what, obj) leaves arg1 at 0, so
            // exception messages fall through to the second branch.
            if (msg.arg1 > 0) {
                onNormalTaskComplete(msg.arg1);
            } else if (msg.obj instanceof PassportServiceException) {
                onServiceTaskException((PassportServiceException)msg.obj);
            }
        }

        // Returning false also lets Handler.handleMessage run; this handler has no subclass, so
        // nothing extra happens.
        return false;
    }

    private class MyFormatterTextWatcher extends FormatterTextWatcher{
        /**
         * Validates the phone number as the user types and controls the send-code button.
         */
        public MyFormatterTextWatcher(int[] splitPos) {
            super(splitPos);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are stripped before validation. For example, "138 0000 0000" becomes
            // "13800000000", which matches PHONE_REGEX.
            String phone = s.toString().replace(" ", "");
            // For CN the superclass formats the text and the number must match PHONE_REGEX. For
            // every other country, any non-empty input is enough. In both cases sending is blocked
            // while a countdown runs.
            if(country != null && country.code != null && country.code.equals(CN)) {
                super.afterTextChanged(s);
                if (CODE_COUNTDOWN >= 60 && phone.matches(PHONE_REGEX)) {
                    txtSendTextVerifyCode.setEnabled(true);
                } else {
                    txtSendTextVerifyCode.setEnabled(false);
                }
            }else{
                if (CODE_COUNTDOWN >= 60 && phone.length() > 0) {
                    txtSendTextVerifyCode.setEnabled(true);
                } else {
                    txtSendTextVerifyCode.setEnabled(false);
                }
            }

        }
    }

    private String getPhoneNumber() {
        // Trims the input and removes the spaces that the formatter inserts.
        String phone = edtPhoneNumber.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.phone_empty_error);
            return null;
        }

        //校验手机号是否合法
        if (country == null || country.code == null) {
            return phone;
        }

        if (country.code.equals(CN) && !phone.matches(PHONE_REGEX)) {
            showMessage(R.string.phone_rule_error);
            return null;
        }

        return phone;
    }

    private void sendSMSCode(String verifyCode, boolean showLoading) {
        // The first request passes a null verifyCode. The picture dialog's onComplete passes the
        // typed picture code with showLoading false.
        String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.phone_empty_error), Toast.LENGTH_SHORT);
            return;
        }

        if (showLoading) {
            showLoading("验证码发送中...");
        }

        // The type is captured when the request is sent, but the error branch below reads
        // currentVerifyCodeType again when the response arrives.
        String type = currentVerifyCodeType;
        service.sendVerifyCode(type, phoneNumber, country.tel, verifyCode, new SmsVerifyCodeModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<SmsVerifyCodeModel.Result>> call, Response<BaseResponse<SmsVerifyCodeModel.Result>> response) {
                super.onResponse(call, response);
                QSCLog.d("code:==" + response.code());
                if (isResponseSuccessful(response)) {
                    String picctureCodeBase64 = response.body().data.picctureCodeBase64;
                    // A successful response that carries a picture code means the server wants a
                    // picture check first, so the dialog is shown and no countdown starts.
                    if (!TextUtils.isEmpty(picctureCodeBase64)) {
                        dismissLoading();
                        Bitmap bitmap = decodeBase64ToBitmap(picctureCodeBase64);
                        showPictureCodeDialog(bitmap);
                    } else {
                        dismissPictureCodeDialog();
                        // The success message goes into the loading dialog if one is open,
                        // otherwise into a toast, for example when the send came from the picture
                        // dialog.
                        if(loadingDialog != null && loadingDialog.isShowing()){
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                endOfLoading(R.mipmap.toast_icon_right, getResources().getString(R.string.send_sms_code_success));
                            }
                        }else{
                            ToastUtils.showWithIcon(LoginActivity.this, R.mipmap.toast_icon_right, getResources().getString(R.string.send_sms_code_success), Toast.LENGTH_SHORT);
                        }
                        currentVerifyCodeType = null;
                        //开始倒计时逻辑
                        handler.removeMessages(HANDLER_SEND_VERIFY_CODE_COUNTDOWN);
                        // Any running countdown is cancelled first, so a new successful send
                        // restarts at 60 instead of running two chains of ticks.
                        handler.sendMessage(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, 60, 0));
                    }

                } else {
                    BaseResponse body = response.body();
                    if (body != null && !TextUtils.isEmpty(body.msg)) {
                        onFailure(call, new PassportServiceException(body.msg, body));
                    } else {
                        // When the server gives no message, the error text depends on whether a
                        // voice or a text code was requested.
                        onFailure(call, new PassportServiceException(getString("voice".equals(currentVerifyCodeType) ? R.string.send_voice_code_error : R.string.send_sms_code_error), response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SmsVerifyCodeModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                onFailureForDefault(t);
            }
        });
    }

    private void guestBindPhoneForSMS() {
        // Validates the input, then binds the phone number to the current guest account using the
        // token already stored in Passport.
        String phoneNumber = getPhoneNumber();
        String verifyCode = edtVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.phone_empty_error), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.verify_code_empty_error), Toast.LENGTH_SHORT);
            return;
        }

        // The code must be exactly four digits: "1234" passes, while "123" and "12a4" are
        // rejected.
        if (!verifyCode.matches("^\\d{4}$")) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.verify_code_rule_error), Toast.LENGTH_SHORT);
            return;
        }

        showLoading(getResources().getString(R.string.loginint));

        // Binding needs the existing guest token; without one the flow stops with a login error in
        // the loading dialog.
        QSCToken token = Passport.instance.get();
        if (token == null) {
            endOfLoading(R.mipmap.toast_icon_error, getResources().getString(R.string.login_error));
            return;
        }

        //c：QSB-QSB商友会-帐号管理-绑定手机号-确定绑定-游客维度-点击
        UmengStatistics.getInstance().onEventId("qsb_login_bindpage_bind");
        service.guestBindPhone(phoneNumber, country.tel, verifyCode, config.platform, token.accessToken, new GuestBindPhoneModel.Callback(){
            @Override
            public void onResponse(Call<BaseResponse<GuestBindPhoneModel.Result>> call, Response<BaseResponse<GuestBindPhoneModel.Result>> response) {
                super.onResponse(call, response);

                if (isResponseSuccessful(response)) {
                    GuestBindPhoneModel.Result result = response.body().data;
                    // The expiry on the result is converted before newToken builds the token from
                    // it.
                    result.covertExpiresToTimestimp();
                    onBind(result.newToken(), phoneNumber);
                    onBindComplete();
                    //c：QSB-QSB商友会-帐号管理-绑定手机号-绑定成功-游客维度-成功
                    UmengStatistics.getInstance().onEventId("qsb_login_bindpage_suc");

                } else {
                    BaseResponse body = response.body();
                    if (body != null && !TextUtils.isEmpty(body.msg)) {
                        onFailure(call, new PassportServiceException(body.msg, body));
                    } else {
                        onFailure(call, new PassportServiceException(getString(R.string.guest_bind_phone_error), response.body()));
                    }

                    //stat
                    LoginStatHelper.onBindPhoneFail("response.code=" + response.code());
                    LoginStatHelper.onLoginPhoneFail("response.code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GuestBindPhoneModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                onFailureForDefault(t);
                // Service exceptions are reported through onResponse with the status code; here
                // only other throwables are recorded, using their message.
                if (t != null && !(t instanceof PassportServiceException)) {
                    LoginStatHelper.onBindPhoneFail(t.getMessage());
                    LoginStatHelper.onLoginPhoneFail(t.getMessage());
                }
            }
        });
    }

    private void loginForSMS() {
        // Uses the same input checks as guestBindPhoneForSMS, then calls smsLogin. The call
        // carries bindPhoneFlag, which is null for a plain login and holds the server's flag when
        // a third-party account is being bound.
        String phoneNumber = getPhoneNumber();
        String verifyCode = edtVerifyCode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.phone_empty_error), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.verify_code_empty_error), Toast.LENGTH_SHORT);
            return;
        }

        if (!verifyCode.matches("^\\d{4}$")) {
            ToastUtils.showWithIcon(this, R.mipmap.toast_icon_error, getResources().getString(R.string.verify_code_rule_error), Toast.LENGTH_SHORT);
            return;
        }

        showLoading(getResources().getString(R.string.loginint));

        if (TextUtils.isEmpty(bindPhoneFlag)) {
            //c：QSB-QSB商友会-登录-电话号码-点击
            UmengStatistics.getInstance().onEventId("qsb_login_loginpage_login_phone");
        } else if (!TextUtils.isEmpty(bindPhoneFlag) && !GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
            //c：QSB-QSB商友会-帐号管理-绑定手机号-点击
            UmengStatistics.getInstance().onEventId("qsb_login_bindpage_bind");
        }

        service.smsLogin(phoneNumber, country.tel, verifyCode, config.platform, bindPhoneFlag, new SmsLoginModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<SmsLoginModel.Result>> call, Response<BaseResponse<SmsLoginModel.Result>> response) {
                super.onResponse(call, response);

                if (isResponseSuccessful(response)) {
                    SmsLoginModel.Result result = response.body().data;
                    result.covertExpiresToTimestimp();

                    // A list of two accounts, or an empty list, opens the chooser. A null list or
                    // exactly one account logs in directly with the returned token.
                    if (result.userList != null && result.userList.size() != 1) {
                        dismissLoading();
                        chooseAccount(result.userList);
                    } else {
                        dismissLoading();
                        onLogin(result.newToken());
                        onLoginComplete();
                    }

                    //c：QSB-QSB商友会-帐号管理-绑定手机号-绑定成功-注册新账号-成功
                    if (!TextUtils.isEmpty(bindPhoneFlag) && !GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
                        UmengStatistics.getInstance().onEventId("qsb_login_bindpage_suc");
                    }

                } else {
                    BaseResponse body = response.body();

                    if (body != null && !TextUtils.isEmpty(body.msg)) {
                        onFailure(call, new PassportServiceException(body.msg, body));
                    } else {
                        onFailure(call, new PassportServiceException(getString(R.string.login_error), response.body()));
                    }

                    // Failure statistics follow the same split as the page events: login only for
                    // an empty flag, login and bind for a third-party bind flag, and nothing for
                    // the guest flag.
                    if (TextUtils.isEmpty(bindPhoneFlag)) {
                        LoginStatHelper.onLoginPhoneFail("response.code=" + response.code());
                    } else if (!TextUtils.isEmpty(bindPhoneFlag) && !GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
                        LoginStatHelper.onLoginPhoneFail("response.code=" + response.code());
                        LoginStatHelper.onBindPhoneFail("response.code=" + response.code());
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SmsLoginModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                onFailureForDefault(t);
                if (t != null && !(t instanceof PassportServiceException)) {
                    if (TextUtils.isEmpty(bindPhoneFlag)) {
                        LoginStatHelper.onLoginPhoneFail(t.getMessage());
                    } else if (!TextUtils.isEmpty(bindPhoneFlag) && !GUEST_BIND_PHONE.equals(bindPhoneFlag)) {
                        LoginStatHelper.onLoginPhoneFail(t.getMessage());
                        LoginStatHelper.onBindPhoneFail(t.getMessage());
                    }

                }
            }
        });
    }

    protected void chooseAccount(List<SmsLoginModel.UserList> userList) {
        // The cast requires that the list is an ArrayList. The chooser's result comes back in
        // onActivityResult under REQUEST_CHOOST_ACCOUNT.
        final Intent intent = new Intent(LoginActivity.this, AccountChooseActivity.class);
        intent.putParcelableArrayListExtra("account_list", (ArrayList<SmsLoginModel.UserList>)userList);
        startActivityForResult(intent, REQUEST_CHOOST_ACCOUNT);
    }
    private void showPictureCodeDialog(Bitmap bitmap) {
        // Closes the loading dialog first so that it does not cover the picture dialog.
        onNormalTaskComplete(0);

        if (dialogPictureVerifyCode == null) {
            dialogPictureVerifyCode = new VerifyDialog(self(), config.toResourceType(), pictureVerifyCodeCallback);
        }

        dialogPictureVerifyCode.setImgVerifyCode(bitmap);
        // Passes whether the dialog is already open before show() is called, so the dialog can
        // handle a refreshed picture differently from the first one.
        dialogPictureVerifyCode.setDialogTipState(dialogPictureVerifyCode.isShowing());
        dialogPictureVerifyCode.show();
    }

    private void dismissPictureCodeDialog() {
        if (dialogPictureVerifyCode != null) {
            dialogPictureVerifyCode.dismiss();
        }
    }
    private Bitmap decodeBase64ToBitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
    }

    private void getAppInfo() {
        // Only a successful response changes info, which is then kept across recreation through
        // the saved state; a failed or error response leaves it as it was.
        service.getInfo(config.getAuthType(1), config.platform, new InfoModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<InfoModel.Result>> call, Response<BaseResponse<InfoModel.Result>> response) {
                super.onResponse(call, response);
                if (isResponseSuccessful(response)) {
                    info = response.body().data;
                }
            }
        });
    }

    private void loginForThirdpart(int platform) {
        // The loading dialog stays open until thirdpartyListener or the login callback ends it.
        showLoading(getResources().getString(R.string.thirdparty_authing));
        thirdpartyManager.loginForThirdpart(platform);
    }

    /**
     * Receives the result of each SDK authorisation. Success exchanges the SDK's code for a
     * passport token; every other outcome ends the loading dialog with a message.
     */
    private final ThirdpartyListener thirdpartyListener = new ThirdpartyListener() {

        @Override
        public void onComplete(Thirdparty thirdparty) {
            QSCLog.d("授权成功");
            changeLoadingMsg(getResources().getString(R.string.loginint));
            // The code, state, extra and auth type come from the SDK result; config.platform
            // identifies this app to the service.
            service.thirdpartyLogin(thirdparty.getCode(), thirdparty.getState(), thirdparty.getExtra(), thirdparty.getAuthType(), config.platform, createThirdpartyLoginCallback());
        }

        @Override
        public void onError(Thirdparty thirdparty, Object error) {
            endOfLoading(R.mipmap.toast_icon_error, getResources().getString(R.string.thirdparty_auth_error));
            if (error instanceof PassportServiceException) {
                // After the loading dialog shows the generic error, the handler also shows either
                // the exception's own message or the generic text as a toast.
                handler.sendMessage(handler.obtainMessage(HANDLER_SHOW_MESSAGE, error));
            } else {
                handler.sendMessage(handler.obtainMessage(HANDLER_SHOW_MESSAGE, R.string.thirdparty_auth_error, 0));
            }
        }

        @Override
        public void onCancel(Thirdparty thirdparty) {
            endOfLoading(R.mipmap.toast_icon_error, getResources().getString(R.string.thirdparty_auth_cancel));
        }

        @Override
        public void onUninstallError(Thirdparty thirdparty) {
            // "$1" is replaced with the platform name chosen by the SDK class; an unrecognised
            // class gets the unknown-platform name.
            String template = getString(R.string.thirdparty_uninstall_error_template);
            String message;

            if (thirdparty instanceof Weixin) {
                message = template.replace("$1", getString(R.string.thirdparty_platform_weixin));
            } else if (thirdparty instanceof QQ) {
                message = template.replace("$1", getString(R.string.thirdparty_platform_qq));
            } else if (thirdparty instanceof Weibo) {
                message = template.replace("$1", getString(R.string.thirdparty_platform_weibo));
            } else {
                message = template.replace("$1", getString(R.string.thirdparty_platform_unknown));
            }
            endOfLoading(R.mipmap.toast_icon_error, message);
        }
    };

    private ThirdpartyLoginModel.Callback createThirdpartyLoginCallback() {
        // Creates a new callback for each third-party login request.
        return new ThirdpartyLoginModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<ThirdpartyLoginModel.Result>> call, Response<BaseResponse<ThirdpartyLoginModel.Result>> response) {
                super.onResponse(call, response);
                if (isResponseSuccessful(response)) {
                    ThirdpartyLoginModel.Result result = response.body().data;
                    result.covertExpiresToTimestimp();
                    // An empty bindPhoneFlag means the account is ready and the legacy token is
                    // used. Otherwise the loading dialog stays open, the bind state is stored, and
                    // the avatar is loaded, and onAvatarLoaded later dismisses the dialog and
                    // shows the user.
                    if (TextUtils.isEmpty(result.bindPhoneFlag)) {
                        dismissLoading();
                        onLogin(result.newLegacyToken());
                        onLoginComplete();
                    } else {
                        // Setting this flag also makes onBackPressed ignore the back button until
                        // onLogin or onBind clears it.
                        bindPhoneFlag = result.bindPhoneFlag;
                        nickname = result.nickname;
                        avatarUrl = result.avatarUrl;
                        presenter.getAvatarPicture(avatarUrl);

                        //c：QSB-QSB商友会-帐号管理-绑定手机号-页面展示
                        UmengStatistics.getInstance().onEventId("qsb_login_bindpage_show");
                    }

                } else {
                    BaseResponse body = response.body();
                    if (body != null && !TextUtils.isEmpty(body.msg)) {
                        onFailure(call, new PassportServiceException(body.msg, body));
                    } else {
                        onFailure(call, new PassportServiceException(getString(R.string.thirdparty_login_exception), response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ThirdpartyLoginModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                onFailureForDefault(t);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // While a bind flag is set, the back button does nothing; the user has to finish binding
        // or use the close button.
        if (TextUtils.isEmpty(bindPhoneFlag)) {
            super.onBackPressed();
        }
    }
}
