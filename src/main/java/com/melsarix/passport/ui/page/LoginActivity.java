/*
 * Runs the login screen for SMS-code phone login and for third-party account login. Every path
 * that gets a token ends in onCustomLoginCompleteCondition, which saves the token and queries user
 * info. It then lets an optional login interceptor take over, verifies the token, stores a
 * UserInfo and finishes with RESULT_OK and the redirect URL. Each network call goes through
 * PassportSdk's task manager with a 15-second timeout and is recorded so onDestroy can cancel it.
 * A Handler runs the resend countdown one second at a time. Leaving without success or a
 * bind-phone handoff clears the stored token and user info.
 */
package com.melsarix.passport.ui.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.R;
import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.core.thirdparty.ThirdpartyManager;
import com.melsarix.passport.model.FetchRegisterProtocalModel;
import com.melsarix.passport.model.FetchSceneDataModel;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.PhoneLoginSelectUserModel;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginSelectPhoneModel;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.passport.storage.IUserInfoManager;
import com.melsarix.passport.support.interceptors.ILoginInterceptor;
import com.melsarix.passport.support.listeners.LoginEventListener;
import com.melsarix.passport.ui.base.BaseActivity;
import com.melsarix.passport.ui.page.countryselect.CountryDisplayBean;
import com.melsarix.passport.ui.page.countryselect.CountrySelectActivity;
import com.melsarix.passport.ui.page.phoneselect.PhoneSelectDialog;
import com.melsarix.passport.ui.page.picturecode.PictureVerifyDialog;
import com.melsarix.passport.ui.page.thirdparty.ThirdPartyBean;
import com.melsarix.passport.ui.page.thirdparty.ThirdPartyBeanFactory;
import com.melsarix.passport.ui.page.thirdparty.ThirdPartyLoginAdapter;
import com.melsarix.passport.ui.widget.CommonProgressDialog;
import com.melsarix.passport.ui.widget.FormatterTextWatcher;
import com.melsarix.passport.utils.BitmapUtils;
import com.melsarix.passport.utils.ContextUtils;
import com.melsarix.passport.utils.DrawableFactory;
import com.tools.utils.PrefsUtils;
import com.tools.utils.statusbar.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handler.Callback lets the handler built in initView send countdown messages to handleMessage.
 * View.OnClickListener handles the close, country, send-code and login buttons that initView wires
 * to this activity.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener
{
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the
     * third-party manager also sees both of them.
     */
    public static final int REQUEST_COUNTRY_CODE = 10050;
    public static final int REQUEST_CHOOST_ACCOUNT = 10051;

    /**
     * First arg1 of the countdown chain. One tick per second shows 60 down to 1, then the buttons
     * are restored at 0.
     */
    public static final int VERIFY_CODE_COUNTDOWN_SECONDS = 60;

    /**
     * The 'what' value of countdown messages; handleMessage ignores any other value.
     */
    private final int HANDLER_SEND_VERIFY_CODE_COUNTDOWN = 1;

    /**
     * Bundle keys written in onSaveInstanceState and read back in initData.
     */
    private final String KEY_NICKNAME = "nickname";
    private final String KEY_AVATAR = "avatar";
    private final String KEY_COUNTRY = "country";

    private TextView mTvFinishTip;
    private TextView mTvLocationNum;
    private TextView mTvLocationCountry;
    private TextView mEditPhone;
    private TextView mTvSendSmsCode;
    private TextView mEditSmsCode;
    private TextView mTvSendVoiceCode;
    private TextView mTvRegisterProtocal;
    private PictureVerifyDialog dialogPictureVerifyCode;

    private PhoneSelectDialog phoneSelectDialog;
    private ImageView mIvAvatar;
    private TextView mTvName;

    private RecyclerView mThirdpartyRecyclerView;
    private ViewGroup mThirdpartyLayout;

    private Button mBtnLogin;

    /**
     * Extra key used three ways: read from the launching intent, put on the RESULT_OK intent, and
     * forwarded to LoginBindPhoneActivity.
     */
    public static final String KEY_REDIRECT_URL = "redirect_url";

    /**
     * Set by onLoginComplete before finish(), so onDestroy keeps the token and user info that were
     * just saved.
     */
    private boolean mLoginSuccessFlag;

    /**
     * Set just before handing off to LoginBindPhoneActivity, so onDestroy keeps the token saved in
     * onCheckBindPhone.
     */
    private boolean mBindPhoneBeginFlag;

    private Button mBtnClose;

    private ThirdpartyManager mThirdpartyManager;

    /**
     * Read in initData. It colours the send buttons, the login background and both agreement
     * spans, and handleMessage restores it when the countdown ends.
     */
    private int mThemeColor;

    private int mThemeIconResource;

    /**
     * Replaced only through setCountry when tel is non-empty. Its code goes into every phone
     * request, and its phoneRule() validates the typed number.
     */
    private CountryDisplayBean country;

    private String avatarUrl;

    private String nickname;

    private String redirectUrl;

    private CheckBox cbAgree;

    private LinearLayout llProtocol;

    /**
     * Prefs key that caches the registration protocol returned by both fetchRegisterProtocal
     * methods.
     */
    public static final String KEY_QSC_REGISTER_PROTOCAL = "key_qsc_register_protocal";

    /**
     * Created in initView with this activity as callback; onDestroy removes all of its pending
     * messages.
     */
    private Handler handler;

    /**
     * Receives picture-verification events. It remembers the SMS type that triggered the picture
     * so the answer is resent as the same kind of code.
     */
    private final PictureVerifyDialog.VerifyCallBack pictureVerifyCodeCallback = new PictureVerifyDialog.VerifyCallBack()
    {
        // Defaults to text SMS; showPictureCodeDialog overwrites it every time a picture is shown.
        private String smsCodeType = "phone-text";

        @Override
        public void resetSmsCodeType(String smsCodeType)
        {
            this.smsCodeType = smsCodeType;
        }

        @Override
        public void refreshImgCode()
        {
            // getPhoneNumber returns null for an empty or rule-breaking number, so in that case
            // the refresh silently does nothing.
            String phone = getPhoneNumber();
            if(!TextUtils.isEmpty(phone))
            {
                RefreshPictureCodeModel.Request request = new RefreshPictureCodeModel.Request();
                request.phone = phone;
                request.verify_code_scene = "login_by_sms";
                request.country_code = country.code;
                request.account_type = "phone";

                IPassportTask task = PassportSdk.getTaskManager().startRefreshPictureCodeTask("todo", request, new IPassportTaskListener<RefreshPictureCodeModel.Result>()
                {
                    @Override
                    public void onSuccess(RefreshPictureCodeModel.Result result, String extra)
                    {
                        String base64_pic_code = result.base64_pic_code;
                        // A non-empty picture is decoded and shown in the same dialog; an empty
                        // one ends the loading state with an error toast.
                        if(!TextUtils.isEmpty(base64_pic_code))
                        {
                            Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64_pic_code);
                            showPictureCodeDialog(bitmap, smsCodeType);
                        }
                        else
                        {
                            dismissLoading();
                            showMessage(R.string.send_picture_code_error);
                        }
                    }

                    @Override
                    public void onFail(String code, String message, String extra)
                    {

                        dismissLoading();
                        showMessage(message);
                    }
                }, 15 * 1000);
                recordTask(task);
            }
        }

        @Override
        public void onComplete(String pic_code)
        {
            // Resends the SMS request with the typed picture code. A success without a new picture
            // dismisses the dialog and starts the countdown; another picture refreshes the dialog.
            sendSmsCodeFromPictureVerify(null, smsCodeType, pic_code, true);
        }
    };


    //用户注册协议
    public final ClickableSpan onAgreementClickListener = new ClickableSpan()
    {
        @Override
        public void onClick(View widget)
        {
            // Opens the in-app web view titled with the app name plus the agreement label, loading
            // the URL from resources with no inline content.
            WebViewActivity.startActivity(LoginActivity.this, PassportParamsHolder.getPassportParams().getAppName() + "用户注册协议", getResources().getString(R.string.reg_agreement_rul), null);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Removes the underline and paints the span in the theme colour. mThemeColor is read
            // at draw time, so the value set in initData applies.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mThemeColor);
        }
    };

    //隐私政策
    public final ClickableSpan onPrivacyPolicyClickListener = new ClickableSpan()
    {
        @Override
        public void onClick(View widget)
        {
            // Same as the agreement span, but with a fixed privacy-policy title and URL resource.
            WebViewActivity.startActivity(LoginActivity.this, "隐私政策", getResources().getString(R.string.privacy_policy_rul), null);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mThemeColor);
        }
    };

    private final PhoneSelectDialog.SelectPhoneCallBack selectPhoneCallBack = new PhoneSelectDialog.SelectPhoneCallBack()
    {
        // A null selection is ignored and the dialog stays open. Otherwise the dialog closes and
        // the chosen merge entry is logged in.
        @Override
        public void onSelected(ThirdpartyLoginModel.MergeInfo info)
        {
            if(info != null)
            {
                dismissPhoneSelectDialog();
                onMergePhoneLogin(info);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData themes and fills the views it looks
        // up.
        setContentView(R.layout.qsc_activity_login_entry);

        setViewBelowStatusBar(findViewById(R.id.login_root));
        StatusBarUtils.setDarkFont(this);

        initView();
        initData(getIntent(), savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Reruns initData with no saved state, so the redirect URL comes from the new intent. The
        // country field is reset to a fresh bean, and a new ThirdpartyManager and adapter are
        // created.
        initData(intent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_COUNTRY_CODE)
        {
            if(data != null)
            {
                // CountrySelectActivity returns the chosen country under "country"; setCountry
                // ignores a bean without a tel.
                CountryDisplayBean countryBean = data.getParcelableExtra("country");
                if(countryBean != null)
                {
                    setCountry(countryBean);
                }
            }
        }
        else if(requestCode == REQUEST_CHOOST_ACCOUNT)
        {
            if(data != null)
            {
                // AccountSelectActivity returns the chosen account, whose random_num completes the
                // login in phoneLoginThirdParty.
                PhoneLoginModel.UserInfo user_info = data.getParcelableExtra("key_user_info");
                if(user_info != null)
                {
                    phoneLoginThirdParty(user_info);
                }
            }
        }
        //第三方回调
        callOnActivityResultForThirdparty(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        if(handler != null)
        {
            // A null token removes every pending countdown message, so no tick runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // Login that was abandoned or failed leaves no half-saved token or user info behind;
        // success or a bind-phone handoff skips this.
        if(!mLoginSuccessFlag && !mBindPhoneBeginFlag)
        {
            PassportParamsHolder.getPassportParams().getTokenManager().clear();
            PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
        }
        redirectUrl = null;
        //第三方回调
        callOnDestory();
        // Cancels every task recorded with recordTask and then empties the set.
        clearAllTask();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // These four values are read back in initData when the activity is recreated.
        outState.putParcelable(KEY_COUNTRY, country);
        outState.putString(KEY_NICKNAME, nickname);
        outState.putString(KEY_AVATAR, avatarUrl);
        outState.putString(KEY_REDIRECT_URL, redirectUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Only the login button is gated by the agreement checkbox; the send-code buttons and
        // country picker are not.
        if(id == R.id.close_btn)
        {
            LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
            if(loginEventListener != null)
            {
                loginEventListener.onCancel();
            }
            finish();
        }
        else if(id == R.id.ll_location)
        {
            startActivityForResult(new Intent(this, CountrySelectActivity.class), REQUEST_COUNTRY_CODE);
        }
        else if(id == R.id.tv_verify_code)
        {
            // The type string becomes the single entry of out_mode in the SMS request;
            // "phone-voice" below asks for a voice code.
            sendSmsCodeFromButtonClick(null, "phone-text", true);
        }
        else if(id == R.id.tv_send_voice_verify_code)
        {
            sendSmsCodeFromButtonClick(null, "phone-voice", true);
        }
        else if(id == R.id.btn_login_in)
        {
            if(!isAgreeClause()){
                return;
            }
            startLoginPhone();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super finishes the activity first, then the listener is told the login was cancelled, as
        // the close button does.
        super.onBackPressed();

        LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
        if(loginEventListener != null)
        {
            loginEventListener.onCancel();
        }
    }

    @Override
    protected void showWaitDialog(String message)
    {
        // Created lazily, made non-cancelable and reused for every later loading message.
        if(mWaitDialog == null)
        {
            mWaitDialog = new CommonProgressDialog(this);
            mWaitDialog.setCancelable(false);
        }
        mWaitDialog.show(message);
    }

    private void initView()
    {
        // Only looks up views and sets click listeners; colours, texts and adapters are applied in
        // initData.
        handler = new Handler(this);

        //返回按钮
        mBtnClose = (Button) findViewById(R.id.close_btn);

        //用户头像
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        //NickName
        mTvName = (TextView) findViewById(R.id.tv_name);
        //绑定手机文本
        mTvFinishTip = (TextView) findViewById(R.id.tv_phone_tip);
        //区号
        mTvLocationNum = (TextView) findViewById(R.id.tv_location_number);
        //国家
        mTvLocationCountry = (TextView) findViewById(R.id.tv_country);
        //请输入手机号
        mEditPhone = (TextView) findViewById(R.id.et_phone_number);
        //获取验证码
        mTvSendSmsCode = (TextView) findViewById(R.id.tv_verify_code);
        //请输入验证码
        mEditSmsCode = (TextView) findViewById(R.id.et_verify_code);
        //Login
        mBtnLogin = (Button) findViewById(R.id.btn_login_in);
        //语音验证码
        mTvSendVoiceCode = (TextView) findViewById(R.id.tv_send_voice_verify_code);
        mTvRegisterProtocal = (TextView) findViewById(R.id.tv_register_protocol);

        //第三方登陆按钮容器
        mThirdpartyRecyclerView = (RecyclerView) findViewById(R.id.rv_third_part_login);
        mThirdpartyLayout = (ViewGroup) findViewById(R.id.rv_third_part_login_layout);

        //协议
        cbAgree = findViewById(R.id.cb_agree);
        llProtocol = findViewById(R.id.ll_protocol);
        //国家下拉菜单
        LinearLayout llLocation = (LinearLayout) findViewById(R.id.ll_location);

        mBtnClose.setOnClickListener(this);
        mTvSendSmsCode.setOnClickListener(this);
        mTvSendVoiceCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        llLocation.setOnClickListener(this);
    }

    private void initData(Intent intent, @Nullable Bundle savedInstanceState)
    {
        // Theme values come from the shared passport params each time initData runs, including
        // from onNewIntent.
        mThemeColor = PassportParamsHolder.getPassportParams().getThemeColor();
        mThemeIconResource = PassportParamsHolder.getPassportParams().getThemeIconResource();
        // Default bean, replaced by the saved country when state is restored.
        country = new CountryDisplayBean();
        if(savedInstanceState != null)
        {
            country = savedInstanceState.getParcelable(KEY_COUNTRY);
            nickname = savedInstanceState.getString(KEY_NICKNAME);
            avatarUrl = savedInstanceState.getString(KEY_AVATAR);
            redirectUrl = savedInstanceState.getString(KEY_REDIRECT_URL);
        }
        else
        {
            redirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
        }

        mTvFinishTip.setTextColor(mThemeColor);
        mTvSendSmsCode.setTextColor(mThemeColor);

        mBtnLogin.setBackground(DrawableFactory.newSelectableRectangleInstance(mThemeColor, PassportContants.CORNER.SIZE));
        mTvSendVoiceCode.setTextColor(mThemeColor);
        mIvAvatar.setImageResource(mThemeIconResource);

        // Spaces typed into this field are removed by getPhoneNumber and checkPhoneNumber before
        // validation and requests.
        mEditPhone.addTextChangedListener(new FormatterTextWatcher(new int[]{3, 7}));
        setCountry(country);

        //注册协议
        String agreementStr = getString(R.string.qsc_register_protocol).replace("轻松筹", PassportParamsHolder.getPassportParams().getAppName());
        String privacyStr = getString(R.string.privacy_policy);
        String agreementHtml = getString(R.string.login_agreement_template, agreementStr, privacyStr);

        // lastIndexOf gives the last occurrence, so if a title also appears earlier in the
        // template, only its final copy becomes a link.
        int agreementIndex = agreementHtml.lastIndexOf(agreementStr);
        int privacyIndex = agreementHtml.lastIndexOf(privacyStr);

        SpannableStringBuilder builder = new SpannableStringBuilder(agreementHtml);
        //用户注册协议
        builder.setSpan(onAgreementClickListener, agreementIndex - 1, agreementIndex + agreementStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私政策
        builder.setSpan(onPrivacyPolicyClickListener, privacyIndex - 1, privacyIndex + privacyStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvRegisterProtocal.setText(builder);
        //必须设置，否则span失效
        mTvRegisterProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        // Fetches the protocol quietly and only caches it in prefs; the links above still open the
        // resource URLs.
        fetchRegisterProtocalBackgroud();


        //第三方登陆列表
        List<ThirdPartyBean> mThirdPartyBeanList = ThirdPartyBeanFactory.getBeans();
        if(mThirdPartyBeanList != null && mThirdPartyBeanList.size() > 0)
        {
            ThirdPartyLoginAdapter mAdapter = new ThirdPartyLoginAdapter(LoginActivity.this, mThirdPartyBeanList);
            // Span count equals the item count, so all providers sit in one row.
            mThirdpartyRecyclerView.setLayoutManager(new GridLayoutManager(LoginActivity.this, mAdapter.getItemCount()));
            mThirdpartyRecyclerView.setAdapter(mAdapter);
            mAdapter.setListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A provider tap also needs the agreement box; the adapter tags each item view
                    // with its ThirdPartyBean, and its authKey starts loginThirdParty.
                    if(isAgreeClause()) {
                        ThirdPartyBean thirdPartyBean = (ThirdPartyBean) v.getTag();
                        if (thirdPartyBean != null)
                        {
                            loginThirdParty(thirdPartyBean.authKey);
                        }
                    }
                }
            });
            mThirdpartyRecyclerView.setVisibility(View.VISIBLE);
            mThirdpartyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mThirdpartyRecyclerView.setVisibility(View.GONE);
            mThirdpartyLayout.setVisibility(View.GONE);
        }

        //第三方登陆
        callOnInitThirdpartyManager();
    }

    protected void setCountry(CountryDisplayBean country)
    {
        // Null or tel-less beans are ignored, so the previous country and labels stay.
        if(country != null && !TextUtils.isEmpty(country.tel))
        {
            this.country = country;
            mTvLocationCountry.setText(country.chinese);
            mTvLocationNum.setText("+" + country.tel);
            // Voice codes are offered only for tel "86". INVISIBLE keeps the layout space, and
            // isShown() then stops handleMessage from touching the hidden button.
            mTvSendVoiceCode.setVisibility(country.tel.equals("86") ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void showMessage(int strResource)
    {
        Toast.makeText(this, strResource, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(CharSequence message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading()
    {
        showWaitDialog("加载中");
    }

    protected void dismissLoading()
    {
        dismissWaitDialog();
    }

    protected void onLoginComplete()
    {
        // The flag is set before finish() so the clean-up in onDestroy is skipped.
        mLoginSuccessFlag = true;
        dismissLoading();

        Intent intent = new Intent();
        intent.putExtra(KEY_REDIRECT_URL, redirectUrl);
        setResult(RESULT_OK, intent);

        // finish() only requests destruction, so the listener below is still notified from this
        // call, after the result is set.
        finish();

        LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();
        if(loginEventListener != null)
        {
            loginEventListener.onLogin(redirectUrl);
        }
    }


    private String getPhoneNumber()
    {
        // Leading and trailing whitespace and inner spaces are removed. For example, "138 0013
        // 8000" becomes "13800138000" before it is matched against the country's rule.
        String phoneNumber = mEditPhone.getText().toString().trim().replace(" ", "");
        if(TextUtils.isEmpty(phoneNumber))
        {
            return null;
        }
        if(!phoneNumber.matches(country.phoneRule()))
        {
            return null;
        }
        return phoneNumber;
    }

    /**
     * Same checks as getPhoneNumber but shows a toast for the first failing check. It returns
     * nothing, so callers call getPhoneNumber afterwards for the value.
     */
    private void checkPhoneNumber(){
        String phoneNumber = mEditPhone.getText().toString().trim().replace(" ", "");
        if(TextUtils.isEmpty(phoneNumber))
        {
            showMessage(R.string.phone_empty_error);
            return;
        }
        if(!phoneNumber.matches(country.phoneRule()))
        {
            //请输入正确的手机号
            showMessage(R.string.phone_rule_error);
            return;
        }
    }

    /**
     * A button click sends no picture code; a resend from the picture dialog passes the typed one.
     */
    private void sendSmsCodeFromButtonClick(String tag, final String smsCodeType, boolean showLoading)
    {
        sendSMSCode(tag, smsCodeType, null, showLoading);
    }

    private void sendSmsCodeFromPictureVerify(String tag, final String smsCodeType, String pic_code, boolean showLoading)
    {
        sendSMSCode(tag, smsCodeType, pic_code, showLoading);
    }

    /**
     * Validates the number, shows loading if asked, then requests a code of the given type. The
     * result either asks for a picture check or starts the countdown.
     */
    private void sendSMSCode(String tag, final String smsCodeType, String pic_code, boolean showLoading)
    {
        //校验手机号
        checkPhoneNumber();

        String phoneNumber = getPhoneNumber();
        // An invalid number was already reported by checkPhoneNumber, so nothing else happens
        // here.
        if(!TextUtils.isEmpty(phoneNumber))
        {
            if(showLoading)
            {
                showLoading();
            }

            //调用验证码接口
            SendSmsCodeModel.Request request = new SendSmsCodeModel.Request();
            List<String> out_mode = new ArrayList<>();
            out_mode.add(smsCodeType);
            request.out_mode = out_mode;
            request.phone = phoneNumber;
            request.verify_code_scene = "login_by_sms";
            request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
            request.country_code = country.code;
            request.out = true;
            // Null on a first request; filled only when resending from the picture dialog.
            request.pic_code = pic_code;

            IPassportTask task = PassportSdk.getTaskManager().startSendSmsCodeTask(tag, request, new IPassportTaskListener<SendSmsCodeModel.Result>()
            {
                @Override
                public void onSuccess(@NonNull SendSmsCodeModel.Result result, String extra)
                {
                    String base64_pic_code = result.base64_pic_code;
                    // A non-empty picture means the code was not sent yet. The dialog is shown,
                    // and its onComplete calls back into this method with pic_code.
                    if(!TextUtils.isEmpty(base64_pic_code))
                    {
                        //decode
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(base64_pic_code);
                        showPictureCodeDialog(bitmap, smsCodeType);
                    }
                    else
                    {
                        dismissPictureCodeDialog();
                        dismissLoading();
                        showMessage(R.string.send_sms_code_success);

                        //启动倒计时
                        handler.removeMessages(HANDLER_SEND_VERIFY_CODE_COUNTDOWN);
                        // arg1 carries the remaining seconds, starting at 60.
                        handler.sendMessage(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, VERIFY_CODE_COUNTDOWN_SECONDS, 0));
                    }
                }

                @Override
                public void onFail(String code, String message, String extra)
                {
                    dismissLoading();
                    showMessage(message);
                }
            }, 15 * 1000);
            recordTask(task);
        }
    }

    private void showPictureCodeDialog(Bitmap bitmap, String smsCodeType)
    {
        // The loading dialog closes so the picture dialog takes its place.
        dismissLoading();

        if(pictureVerifyCodeCallback != null)
        {
            // Records which code type to resend once the user enters the picture code.
            pictureVerifyCodeCallback.resetSmsCodeType(smsCodeType);
        }
        if(dialogPictureVerifyCode == null)
        {
            // Created once and reused for later pictures.
            dialogPictureVerifyCode = new PictureVerifyDialog(this, null, pictureVerifyCodeCallback);
        }
        dialogPictureVerifyCode.setImgVerifyCode(bitmap);
        // Passes whether the dialog was already open before this call, so a refresh can be told
        // apart from a first display.
        dialogPictureVerifyCode.setDialogTipState(dialogPictureVerifyCode.isShowing());
        dialogPictureVerifyCode.show();
    }

    private void dismissPictureCodeDialog()
    {
        if(dialogPictureVerifyCode != null)
        {
            dialogPictureVerifyCode.dismiss();
        }
    }


    @Override
    public boolean handleMessage(Message msg)
    {
        // Each tick with arg1 n > 0 shows n, disables the buttons and posts n - 1 one second
        // later. At 0 the labels, enabled state and theme colour are restored. For example, 60
        // gives sixty disabled ticks followed by the reset.
        if(msg.what == HANDLER_SEND_VERIFY_CODE_COUNTDOWN)
        {
            int time = msg.arg1;
            if(time > 0)
            {
                String retrySmsTemplate = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_verify_code_template);
                // "$1" in each template is replaced with the remaining seconds.
                String retrySmsText = retrySmsTemplate.replace("$1", String.valueOf(time));
                String retryVoiceTemplate = ContextUtils.getApplicationContext().getString(R.string.login_retry_send_voice_code_template);
                String retryVoiceText = retryVoiceTemplate.replace("$1", String.valueOf(time));

                mTvSendSmsCode.setText(retrySmsText);
                mTvSendSmsCode.setEnabled(false);
                mTvSendSmsCode.setTextColor(PassportContants.THEME.DISABLE_COLOR);

                // isShown() is false when the voice button is hidden for a non-86 country, so it
                // is left as it is.
                if(mTvSendVoiceCode.isShown())
                {
                    mTvSendVoiceCode.setText(retryVoiceText);
                    mTvSendVoiceCode.setEnabled(false);
                    mTvSendVoiceCode.setTextColor(PassportContants.THEME.DISABLE_COLOR);
                }

                handler.sendMessageDelayed(handler.obtainMessage(HANDLER_SEND_VERIFY_CODE_COUNTDOWN, time - 1, 0), TimeUnit.SECONDS.toMillis(1));
            }
            else
            {
                mTvSendSmsCode.setText(R.string.login_send_text_verify_code);
                mTvSendSmsCode.setEnabled(true);
                mTvSendSmsCode.setTextColor(this.mThemeColor);

                if(mTvSendVoiceCode.isShown())
                {
                    mTvSendVoiceCode.setText(R.string.login_send_voice_verify_code);
                    mTvSendVoiceCode.setEnabled(true);
                    mTvSendVoiceCode.setTextColor(this.mThemeColor);
                }
            }
        }
        // Returning false lets Handler fall through to its own handleMessage after this one.
        return false;
    }

    private String getSmsCodeNumber()
    {
        String text = mEditSmsCode.getText().toString().trim();
        if(TextUtils.isEmpty(text))
        {
            //请输入验证码
            showMessage(R.string.verify_code_empty_error);
            return null;
        }

        // Exactly four ASCII digits are accepted. For example, "1234" passes, while "123" and
        // "12345" get the rule toast.
        if(!text.matches("^\\d{4}$"))
        {
            //请输入4位数的验证码
            showMessage(R.string.verify_code_rule_error);
            return null;
        }
        return text;
    }

    /**
     * 手机号验证码登陆
     */
    private void startLoginPhone()
    {
        //校验手机号
        checkPhoneNumber();

        // checkPhoneNumber has already shown why the number failed, so this only stops the flow.
        String phoneNumber = getPhoneNumber();
        if(TextUtils.isEmpty(phoneNumber))
        {
            return;
        }
        //校验验证码是否有效
        String smsCode = getSmsCodeNumber();

        if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(smsCode))
        {
            showLoading();

            PhoneLoginModel.Request request = new PhoneLoginModel.Request();
            request.country_code = country.code;
            request.phone = phoneNumber;
            request.sms_code = smsCode;
            request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
            // Fixed channel value sent with every phone login.
            request.channel = "undefine";

            IPassportTask task = PassportSdk.getTaskManager().startLoginPhoneTask("todo", request, new IPassportTaskListener<PhoneLoginModel.Result>()
            {
                @Override
                public void onSuccess(PhoneLoginModel.Result result, String extra)
                {
                    // A success can mean either a token or a list of accounts to choose from.
                    onSelectUserLogin(result);
                }

                @Override
                public void onFail(String code, String message, String extra)
                {
                    dismissLoading();
                    showMessage(message);
                }
            }, 15 * 1000);
            recordTask(task);
        }
    }

    /**
     * 需要选择账号登陆
     *
     * @param result
     */
    private void onSelectUserLogin(PhoneLoginModel.Result result)
    {
        // A non-empty user_list hands off to the account picker. Otherwise the result's token goes
        // through the common completion path.
        if(result != null && result.user_list != null && result.user_list.size() > 0)
        {
            //需要选择用户
            dismissLoading();
            chooseAccount(result.user_list);
        }
        else
        {
            //登陆成功
            onCustomLoginCompleteCondition(result.newToken());
        }
    }

    /**
     * 选择账号登陆
     */
    protected void chooseAccount(List<PhoneLoginModel.UserInfo> accountList)
    {
        Intent intent = new Intent(this, AccountSelectActivity.class);
        // The list must really be an ArrayList of Parcelables for this cast and extra to work.
        intent.putParcelableArrayListExtra("account_list", (ArrayList<? extends Parcelable>) accountList);
        startActivityForResult(intent, REQUEST_CHOOST_ACCOUNT);
    }

    /**
     * 手机号登陆选择用户
     *
     * @param user_info
     */
    protected void phoneLoginThirdParty(PhoneLoginModel.UserInfo user_info)
    {
        showLoading();
        PhoneLoginSelectUserModel.Request request = new PhoneLoginSelectUserModel.Request();
        // The random_num of the picked account is the only field sent to complete the login.
        request.random_num = user_info.random_num;
        IPassportTask task = PassportSdk.getTaskManager().startLoginPhoneSelectUserTask("Todo", request, new IPassportTaskListener<PhoneLoginSelectUserModel.Result>()
        {
            @Override
            public void onSuccess(PhoneLoginSelectUserModel.Result result, String extra)
            {
                onCustomLoginCompleteCondition(result.newToken());
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                // A failed account selection clears any saved state and keeps the user on this
                // screen.
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    /**
     * 保存token并查询用户信息, 是否继续登陆由业务方的登陆拦截器决定.
     */
    private void onCustomLoginCompleteCondition(QSCToken token)
    {
        //保存token
        PassportParamsHolder.getPassportParams().getTokenManager().save(token);

        UserInfoQueryModel.Request request = new UserInfoQueryModel.Request();
        IPassportTask task = PassportSdk.getTaskManager().startUserCenterQueryInfoTask("todo", request, new IPassportTaskListener<UserInfoQueryModel.Result>()
        {
            @Override
            public void onSuccess(final UserInfoQueryModel.Result result, String extra)
            {
                ILoginInterceptor loginInterceptor = PassportParamsHolder.getPassportParams().getLoginInterceptor();
                // With no interceptor, or when onLogin returns false, the SDK continues at once.
                // When onLogin returns true the interceptor owns the flow and reports through the
                // Listener.
                if(loginInterceptor == null || !loginInterceptor.onLogin(redirectUrl, new ILoginInterceptor.Listener()
                {
                    @Override
                    public void onSuccess(String extra)
                    {
                        onSaveUserInfo(result);
                    }

                    @Override
                    public void onFail(String code, String message, String extra)
                    {
                        // A rejection from the interceptor undoes the saved token and user info
                        // and shows its message.
                        PassportParamsHolder.getPassportParams().getTokenManager().clear();
                        PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                        dismissLoading();
                        showMessage(message);
                    }
                }))
                {
                    //没有拦截器或拦截器未接管时, 登陆由SDK继续
                    onSaveUserInfo(result);
                }
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    protected void onSaveUserInfo(final UserInfoQueryModel.Result userInfo)
    {
        // Verifies the token, then saves user info that merges the earlier query result with
        // country_code and qsc_unionid from the verify result, then completes login.
        TokenVerifyModel.Request request = new TokenVerifyModel.Request();
        IPassportTask task = PassportSdk.getTaskManager().startVerifyTokenTask("Todo", request, new IPassportTaskListener<TokenVerifyModel.Result>()
        {
            @Override
            public void onSuccess(final TokenVerifyModel.Result verifyResult, String extra)
            {
                //将user_id, uuid, avatar_thumb, avatar_large, nickname保存

                onSaveUserInfo(userInfo, verifyResult);
                // Runs only after the user info is saved, so the LoginEventListener and caller see
                // a stored user.
                onLoginComplete();
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }

            // Copies the queried profile fields and the two verify-only fields into a new UserInfo
            // and saves it through the user-info manager.
            public void onSaveUserInfo(UserInfoQueryModel.Result result, TokenVerifyModel.Result verifyResult)
            {
                IUserInfoManager userInfoManager = PassportParamsHolder.getPassportParams().getUserInfoManager();
                UserInfo userInfo = new UserInfo();
                userInfo.user_id = result.user_id;
                userInfo.uuid = result.uuid;
                userInfo.avatar_thumb = result.avatar_thumb;
                userInfo.avatar_large = result.avatar_large;
                userInfo.nickname = result.nickname;
                userInfo.phone = result.phone;
                userInfo.iso = result.iso;
                userInfo.name = result.name;
                userInfo.idcard_number = result.idcard_number;

                userInfo.country_code = verifyResult.country_code;
                userInfo.qsc_unionid = verifyResult.qsc_unionid;

                userInfoManager.save(userInfo);
            }

        }, 15 * 1000);
        recordTask(task);
    }

    protected void fetchRegisterProtocalBackgroud()
    {
        // Uses the same auth key as the SMS and phone-login requests.
        FetchRegisterProtocalModel.Request request = new FetchRegisterProtocalModel.Request();
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
        IPassportTask task = PassportSdk.getTaskManager().startFetchRegisterProtocalTask("Todo", request, new IPassportTaskListener<FetchRegisterProtocalModel.Result>()
        {
            @Override
            public void onSuccess(FetchRegisterProtocalModel.Result result, String extra)
            {
                PrefsUtils.put(KEY_QSC_REGISTER_PROTOCAL, result.reg_protocol);
            }

            // Failures are ignored because this fetch only fills the prefs cache.
            @Override
            public void onFail(String code, String message, String extra)
            {

            }
        }, 15 * 1000);
        recordTask(task);
    }

    protected void fetchRegisterProtocalForground()
    {
        showLoading();

        FetchRegisterProtocalModel.Request request = new FetchRegisterProtocalModel.Request();
        request.auth_key = PassportParamsHolder.getPassportParams().getWxAuthKey();
        IPassportTask task = PassportSdk.getTaskManager().startFetchRegisterProtocalTask("Todo", request, new IPassportTaskListener<FetchRegisterProtocalModel.Result>()
        {
            @Override
            public void onSuccess(FetchRegisterProtocalModel.Result result, String extra)
            {
                dismissLoading();
                PrefsUtils.put(KEY_QSC_REGISTER_PROTOCAL, result.reg_protocol);
                // Opens the web view with a null URL and the fetched protocol as the fourth
                // argument.
                WebViewActivity.startActivity(LoginActivity.this, PassportParamsHolder.getPassportParams().getAppName() + "用户注册协议", null, result.reg_protocol);
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    /*****************************************************/
    //以下代码为第三方账号登陆代码
    /*****************************************************/
    private void callOnInitThirdpartyManager()
    {
        // Created in every initData run; onActivityResult and onDestroy both depend on it
        // existing.
        mThirdpartyManager = new ThirdpartyManager(this);
    }

    private void callOnActivityResultForThirdparty(int requestCode, int resultCode, Intent data)
    {
        // Passes each activity result to the manager, which holds the third-party login state.
        mThirdpartyManager.onActivityResultForThirdparty(requestCode, resultCode, data);
    }

    private void callOnDestory()
    {
        mThirdpartyManager.onDestory();
    }

    protected void loginThirdParty(String authKey)
    {
        if(!TextUtils.isEmpty(authKey))
        {
            // Empty auth keys are ignored with no loading or message.
            showLoading();
            ThirdpartyLoginPreConfigModel.Request request = new ThirdpartyLoginPreConfigModel.Request();
            request.auth_key = authKey;
            // The task gets the manager only through a WeakReference, so the request does not keep
            // it reachable.
            request.thirdpartyManagerRef = new WeakReference<>(mThirdpartyManager);

            IPassportTask task = PassportSdk.getTaskManager().startLoginThirdPartyTask("Todo", request, new IPassportTaskListener<ThirdpartyLoginModel.Result>()
            {
                @Override
                public void onSuccess(ThirdpartyLoginModel.Result result, String extra)
                {
                    // A third-party success still needs the scene level to choose the next step.
                    onCheckSceneLevel(result);
                }

                @Override
                public void onFail(String code, String message, String extra)
                {
                    dismissLoading();
                    showMessage(message);
                }
            }, 15 * 1000);
            recordTask(task);
        }
    }

    private void onCheckSceneLevel(final ThirdpartyLoginModel.Result result)
    {
        // Fetches the scene level to decide between direct login, a merge choice and a bind-phone
        // check.
        FetchSceneDataModel.Request request = new FetchSceneDataModel.Request();
        request.passport_scene = PassportParamsHolder.getPassportParams().getPassportScene();
        IPassportTask task = PassportSdk.getTaskManager().startFetchSceneDataTask("Todo", request, new IPassportTaskListener<FetchSceneDataModel.Result>()
        {
            @Override
            public void onSuccess(FetchSceneDataModel.Result sceneResult, String extra)
            {
                // Level "1" logs in with the third-party token directly.
                if(TextUtils.equals(sceneResult.level, "1"))
                {
                    //一级登陆
                    onCustomLoginCompleteCondition(result.newToken());
                }
                else if(TextUtils.equals(sceneResult.level, "2"))
                {
                    //多级登陆
                    if(result != null && result.merge_list != null && result.merge_list.size() > 0)
                    {
                        showPhoneSelectDialog(result.merge_list);
                    }
                    else
                    {
                        onCheckBindPhone(result);
                    }
                }
                else
                {
                    //目前按1级处理
                    onCustomLoginCompleteCondition(result.newToken());
                }
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    protected void showPhoneSelectDialog(List<ThirdpartyLoginModel.MergeInfo> mergeList)
    {
        // An empty or null list leaves the loading dialog up and shows nothing.
        if(mergeList != null && mergeList.size() > 0)
        {
            dismissLoading();
            if(phoneSelectDialog == null)
            {
                // Created once with selectPhoneCallBack and refilled with each new merge list.
                phoneSelectDialog = new PhoneSelectDialog(this, null, selectPhoneCallBack);
            }
            phoneSelectDialog.setMergeInfos(mergeList);
            phoneSelectDialog.show();
        }
    }

    private void dismissPhoneSelectDialog()
    {
        if(phoneSelectDialog != null)
        {
            phoneSelectDialog.dismiss();
        }
    }

    private void onMergePhoneLogin(ThirdpartyLoginModel.MergeInfo info)
    {
        ThirdpartyLoginSelectPhoneModel.Request request = new ThirdpartyLoginSelectPhoneModel.Request();
        // The random_sign of the chosen merge entry identifies the phone account to log in.
        request.random_sign = info.random_sign;
        IPassportTask task = PassportSdk.getTaskManager().startThirdpartyLoginSelectPhoneTask("Todo", request, new IPassportTaskListener<ThirdpartyLoginSelectPhoneModel.Result>()
        {
            @Override
            public void onSuccess(ThirdpartyLoginSelectPhoneModel.Result result, String extra)
            {
                onCustomLoginCompleteCondition(result.newToken());
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    private void onCheckBindPhone(final ThirdpartyLoginModel.Result result)
    {
        // Saved here so the token exists while the user info is queried; the failure path clears
        // it again.
        PassportParamsHolder.getPassportParams().getTokenManager().save(result.newToken());

        UserInfoQueryModel.Request request = new UserInfoQueryModel.Request();
        IPassportTask task = PassportSdk.getTaskManager().startUserCenterQueryInfoTask("todo", request, new IPassportTaskListener<UserInfoQueryModel.Result>()
        {
            @Override
            public void onSuccess(final UserInfoQueryModel.Result queryResult, String extra)
            {
                // A profile that already has a phone goes through the common completion path.
                if(!TextUtils.isEmpty(queryResult.phone))
                {
                    onCustomLoginCompleteCondition(result.newToken());
                }
                else
                {
                    // Set before finish() so onDestroy keeps the saved token for
                    // LoginBindPhoneActivity, which also receives the redirect URL.
                    mBindPhoneBeginFlag = true;
                    Intent intent = new Intent(LoginActivity.this, LoginBindPhoneActivity.class);
                    intent.putExtra(KEY_REDIRECT_URL, redirectUrl);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(String code, String message, String extra)
            {
                PassportParamsHolder.getPassportParams().getTokenManager().clear();
                PassportParamsHolder.getPassportParams().getUserInfoManager().clear();
                dismissLoading();
                showMessage(message);
            }
        }, 15 * 1000);
        recordTask(task);
    }

    /**
     * Every started task is kept here until onDestroy cancels it. Being a set, a task recorded
     * twice is stored once.
     */
    private HashSet<IPassportTask> tasks = new HashSet<>();

    private void recordTask(IPassportTask task)
    {
        // Null tasks are skipped so the cancel loop never sees them.
        if(task != null)
        {
            tasks.add(task);
        }
    }


    private void clearAllTask()
    {
        for(IPassportTask task : tasks)
        {
            if(task != null)
            {
                task.cancel();
            }
        }
        tasks.clear();
    }

    private boolean isAgreeClause() {
        // When unchecked, the protocol row shakes and a long toast is shown. Callers stop and
        // start nothing.
        if(!cbAgree.isChecked()){
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            llProtocol.startAnimation(shake);

            String tostPromit = getResources().getString(R.string.tost_agree_promit);
            Toast.makeText(LoginActivity.this, tostPromit,Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
