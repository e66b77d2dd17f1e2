/*
 * Renders a login card that shows the signed-in user's avatar and shortened nickname, or a default
 * image with a prompt when nobody is signed in. initViewInner registers the card with the
 * LoginApiImpl singleton, so each login state change runs updateLoginView again, and onDestory
 * unregisters it. A tap on the icon layout either starts login or opens the settings route. It
 * then reports that choice to TemplateLoader with type 0 or 1.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.interfaces.R2;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1041;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.policy.Router;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.tools.utils.DensityUtils2;

/**
 * Card that shows the current login state and opens login or settings on click. It listens to
 * LoginApiImpl from initViewInner until onDestory.
 */
public class Container1041 extends ContainerBase implements LoginListener {
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.img_left_arrow)
    ImageView imgLeftArrow;
    @BindView(R2.id.icon_layout)
    LinearLayout iconLayout;
    @BindView(R2.id.container_bottom_divider)
    ContainerBottomDivider containerBottomDivider;
    @BindView(R2.id.ll__)
    LinearLayout ll;
    @BindView(R2.id.tv_steps_num)
    TextView tvStepsNum;
    @BindView(R2.id.ll_booth)
    LinearLayout llBooth;
    @BindView(R2.id.tv_unknow_steps)
    TextView tvUnknowSteps;
    @BindView(R2.id.un_login_layout)
    RelativeLayout unLoginLayout;

    private final String NO_LOGIN_PROMPT = "您还没有登录，去登录";

    private Template1041 mTemplate;

    public Container1041(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1041(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1041(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1041, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1041) templateBase;
        LoginApiImpl.getInstance().addListener(this);
        updateLoginView();
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        // Only the model is swapped here; the login view is left as it is until the next login
        // state change.
        mTemplate = (Template1041) templateBase;
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onLoginStateChange(boolean isLogin, String userId) {
        updateLoginView();
    }

    @Override
    public void onAccountBindStatus(int status, boolean hasToPhone, String mobile) {
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        // Matches the addListener in initViewInner, so login changes stop being delivered to this
        // card once it is destroyed.
        LoginApiImpl.getInstance().removeListener(this);
    }

    private void updateLoginView () {
        String avatar;
        String nickName;

        // Each branch sets the visibility of the arrow, ll and tvStepsNum, so switching state in
        // either direction leaves none of them stale.
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            Drawable defaultImage = getResources().getDrawable(ImageLoaderFactory.getInstance().getDefaultImageRes());

            // User info can be absent even while logged in; avatar and nickname then stay null,
            // and a null URL is passed to the loader together with the default image.
            avatar = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance().getUserInfo().getAvatarLarge() : null;
            nickName = LoginApiImpl.getInstance().getUserInfo() != null ? LoginApiImpl.getInstance().getUserInfo().getNickname() : null;

            ImageLoaderFactory.getInstance().display(
                    avatar,
                    defaultImage,
                    DensityUtils2.dp2px(0.0F),
                    Color.parseColor("#c5c5c5"),
                    ivIcon);
            tvLogin.setText(getFormatNickname(nickName));

            imgLeftArrow.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            // Only visibility changes here; the steps text is whatever was last set on it, and the
            // logged-out branch clears it.
            tvStepsNum.setVisibility(VISIBLE);
        } else {
            ivIcon.setImageResource(ImageLoaderFactory.getInstance().getDefaultImageRes());

            imgLeftArrow.setVisibility(View.VISIBLE);
            tvLogin.setText(NO_LOGIN_PROMPT);
            ll.setVisibility(View.VISIBLE);
            tvStepsNum.setText(null);
            tvStepsNum.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.icon_layout)
    public void onContentClick(View view) {
        // Taps before a template has been bound are ignored.
        if (mTemplate != null) {
            if (!LoginApiImpl.getInstance().isLoggedIn()) {
                // Login is started and the click is reported as type 0 at once, without waiting
                // for the login to finish.
                LoginApiImpl.getInstance().login(getContext(), null);
                TemplateLoader.loadTemplateWithType(getContext(), mTemplate, 0);
            } else {


                // Logged-in taps open the settings route and are reported as type 1.
                Router.getRouter().build("/main/activity/settings").navigation();
                TemplateLoader.loadTemplateWithType(getContext(), mTemplate, 1);
            }
        }
    }

    /**
     * 去掉空格，超过11个字符时保留前10个字符并以...结尾
     */
    public static String getFormatNickname(String orgName) {
        // Example: "ab cd efgh ijk l" loses its spaces and becomes "abcdefghijkl", which has 12
        // characters, so it turns into "abcdefghij...". An 11-character name is kept whole, and
        // null comes back as null.
        if (orgName != null) {
            orgName = orgName.replace(" ", "");
        } else {
            return orgName;
        }
        if (orgName.length() > 11) {
            return orgName.substring(0, 10) + "...";
        }
        return orgName;
    }
}
