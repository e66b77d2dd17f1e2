/*
 * Renders the account header of a page from a Template1003: a login prompt when signed out, a user
 * card with a buy button when signed in without VIP, and a rank-specific VIP card when signed in
 * as VIP. Views are bound in initViewInner and refilled by updateLoginView, which runs on a
 * template change and on each login callback while the container is registered as a login listener
 * between onResume and onPause. Click handlers read the same login and VIP singletons to start
 * login, open a route or follow a pay link from the template, and most paths also call
 * TemplateLoader.loadTemplateWithType with a fixed number. The status bar mode follows the same
 * logged-in and VIP test.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.interfaces.R2;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1003;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.policy.Router;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.melsarix.mutually.VipStatusManager;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.statusbar.StatusBarUtils;

public class Container1003 extends ContainerBase implements View.OnClickListener, LoginListener {
    /**
     * Shown in the signed-out and non-VIP states, while mVipLayout is shown only for a signed-in
     * VIP.
     */
    @BindView(R2.id.mNoVipLayout)
    public ViewGroup mNoVipLayout;
    @BindView(R2.id.mVipLayout)
    public ViewGroup mVipLayout;
    @BindView(R2.id.mVipTitle)
    public TextView mVipTitle;
    @BindView(R2.id.mVipSubTitle)
    public TextView mVipSubTitle;
    /**
     * Pay button of the VIP card; its text, background, text colour and visibility come from the
     * rank branch in updateLoginView, and it stays hidden for a rank that no branch shows it for.
     */
    @BindView(R2.id.mVipOpenBtn)
    public TextView mVipOpenBtn;
    /**
     * Image label used for gold and silver; the experience ranks hide it and show mVipRankName as
     * text instead.
     */
    @BindView(R2.id.imgVipRankVip)
    public ImageView imgVipRankVip;

    @BindView(R2.id.mVipIcon)
    public ImageView mVipIcon;
    @BindView(R2.id.mNoVipIcon)
    public ImageView mNoVipIcon;//未开通VIP

    @BindView(R2.id.mNoVipTitle)
    public TextView mNoVipTitle;//未开通VIP的名字
    @BindView(R2.id.mNoVipSubTitle)
    public TextView mNoVipSubTitle;//未开通VIP的副信息

    @BindView(R2.id.mNoVipBtn)
    public TextView mNoVipBtn;//开通vip

    @BindView(R2.id.mVipRankName)
    public TextView mVipRankName;//vip等级名字 白银vip 或者黄金vip

    @BindView(R2.id.imgTypeIcon)
    public ImageView imgTypeIcon; //vip的小图标 白银vip或者黄金vip

    @BindView(R2.id.imgLeftArrow)
    public ImageView imgLeftArrow; //左边箭头 如果未登陆上

    /**
     * Swapped between the gold and silver backgrounds per rank, starting as the gold one set in
     * initViewInner.
     */
    @BindView(R2.id.mVipBottomLayout)
    public ViewGroup mVipBottomLayout;

    private Template1003 mTemplate;

    public Container1003(Context context, TemplateBase template) {
        super(context,template);
    }

    public Container1003(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1003(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {

        inflate(getContext(), R.layout.container_1003,this);

    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1003) template;
        // Binding only finds views already added under this container, so it depends on the layout
        // from inflateViewInner being present; it also attaches the @OnClick handlers below.
        ButterKnife.bind(this);

        // Made once here with a 15dp radius; updateLoginView only changes this button's text and
        // visibility, never its background.
        GradientDrawable gradientDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dpToPx(15.0F));
        mNoVipBtn.setBackground(gradientDrawable);

        // Gold background as the starting state, before any rank branch replaces it.
        mVipBottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.mine_gold_vip_bg));


    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // Rebuilds only when ViewUtil.isHashEqual reports the incoming template as different from
        // the stored one, so an equal template leaves the views and the status bar untouched.
        if (!ViewUtil.isHashEqual(mTemplate, template)){
            mTemplate = (Template1003) template;
            updateLoginView();
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with removeListener in onPause, so login changes rebuild the header only while
        // the container is resumed.
        LoginApiImpl.getInstance().addListener(this);
        // Reapplied on each resume because onPause resets the status bar to the default mode.
        changeStatusBarMode();
    }

    private void changeStatusBarMode() {
        // The status bar can only be changed through an Activity; any other context leaves it as
        // it is.
        if (getContext() instanceof Activity){
            if (LoginApiImpl.getInstance().isLoggedIn() && VipStatusManager.getInstance().isVip()){
                StatusBarUtils.applyVipMode((Activity) getContext());
            }else{
                StatusBarUtils.applyDefaultMode((Activity) getContext());
            }
        }
    }



    @Override
    protected void onPause() {
        LoginApiImpl.getInstance().removeListener(this);
        // Restores the default mode before pausing, so the VIP mode set while resumed is not left
        // in place.
        if (getContext() instanceof Activity){
            StatusBarUtils.applyDefaultMode((Activity) getContext());
        }
        super.onPause();
    }

    private void updateLoginView(){
        // Runs even when mTemplate is null, so the status bar still follows login and VIP state.
        changeStatusBarMode();
        if (mTemplate != null){
            // Both buttons start hidden on every rebuild and only a branch that decides to show
            // one makes it visible again, so a button from an earlier state does not linger.
            mNoVipBtn.setVisibility(GONE);
            mVipOpenBtn.setVisibility(GONE);

            if (!LoginApiImpl.getInstance().isLoggedIn()){//未登陆到app

                mNoVipLayout.setVisibility(View.VISIBLE);
                mVipLayout.setVisibility(View.GONE);
                mNoVipIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mNoVipIcon.setImageResource(R.drawable.default_user_icon);
                mNoVipTitle.setText("您还没有登录，去登录");

                // The arrow appears only in the signed-out state; both signed-in cards hide it.
                imgLeftArrow.setVisibility(VISIBLE);

                mNoVipSubTitle.setText("");
                mNoVipBtn.setVisibility(GONE);

            }else{


                imgLeftArrow.setVisibility(GONE);

                if (VipStatusManager.getInstance().isVip()) {//vip而且已登陆

                    mNoVipLayout.setVisibility(View.GONE);
                    mVipLayout.setVisibility(View.VISIBLE);


                    mVipIcon.setScaleType(ImageView.ScaleType.FIT_XY);


                    Drawable defaultDrawable = getResources().getDrawable(R.drawable.default_user_icon);
                    String icon = null;
                    String nickName = null;
                    String clipNickName = null;
                    String uid = null;
                    String userName = null;
                    // User info is fetched and null-checked before each read, so missing user info
                    // leaves icon, nickname and uid null and no uid suffix is added to the title.
                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        icon = LoginApiImpl.getInstance().getUserInfo().getAvatarLarge();
                    }

                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        nickName = LoginApiImpl.getInstance().getUserInfo().getNickname();


                    }


                    // Passes defaultDrawable with the avatar URL; the VIP card passes 0dp where
                    // the non-VIP card passes 1dp.
                    ImageLoaderFactory.getImageLoader().displayImage(icon, defaultDrawable, DensityUtils2.dpToPx(0.0F), ColorUtil.parseColor(""), mVipIcon);


                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        uid = LoginApiImpl.getInstance().getUserInfo().getUserId();
                    }

                    // Example: nickname "Tom Lee 99" loses its spaces to "TomLee99", is cut to
                    // "TomLe...", and with uid 42 the title reads "TomLe...(42)".
                    clipNickName = getFormatNickname(nickName);


                    if (!TextUtils.isEmpty(uid)) {
                        userName = clipNickName + "(" + uid + ")";
                    } else {
                        userName = clipNickName ;

                    }


                    mVipTitle.setText(userName);
                    mVipSubTitle.setText(VipStatusManager.getInstance().getVipStatus().vipInfo.rankName);


                    // The rank picks the card style: gold, silver, gold_exp or silver_exp; any
                    // other rank goes to the experience branch without restyling, keeping the
                    // previous colours and backgrounds and the hidden pay button.
                    String userinfo_rank = VipStatusManager.getInstance().getVipStatus().vipInfo.rank;

                        if (userinfo_rank.equals("gold")) {//黄金vip
                            mVipRankName.setVisibility(View.GONE);
                            imgVipRankVip.setVisibility(View.VISIBLE);
                            imgVipRankVip.setImageResource(R.drawable.gold_text_img);//金vip黄金图标
                            mVipBottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.mine_gold_vip_bg));
                            imgTypeIcon.setImageResource(R.drawable.jing_flag_icon);




                               // With a deduction the gold button stays hidden, as it was hidden
                               // at the start of the rebuild.
                               if (!VipStatusManager.getInstance().getVipStatus().hasDeduction){
                                   //没有抵扣,显示开通或者续费
                                   String text = mTemplate.gold_pay_text;

                                   mVipOpenBtn.setText(text);
                                   mVipOpenBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);


                                   mVipOpenBtn.setBackground(getGoldDrawable());
                                   mVipOpenBtn.setTextColor(ColorUtil.parseColor(""));
                               }


                        } else if (userinfo_rank.equals("silver")) {//silver


                            imgVipRankVip.setVisibility(View.VISIBLE);
                            mVipRankName.setVisibility(View.GONE);
                            imgVipRankVip.setImageResource(R.drawable.silver_text_img);//白银vip图标
                            mVipBottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.mine_silver_vip_bg));
                            imgTypeIcon.setImageResource(R.drawable.ying_flag_icon);

                            String text = "";
                            // Silver keeps the button and only swaps its text by deduction state,
                            // whereas gold hides it when a deduction exists.
                            if (VipStatusManager.getInstance().getVipStatus().hasDeduction){
                                text = mTemplate.silver_dedution_pay_text;

                            }else{
                                text = mTemplate.siliver_pay_text;
                            }

                            mVipOpenBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                            mVipOpenBtn.setText(text);

                            mVipOpenBtn.setBackground(getSiliverDrawable());
                            mVipOpenBtn.setTextColor(Color.WHITE);

                        }else{//体验vip
                            // Experience ranks show the rank name as text, coloured per rank, in
                            // place of the gold or silver image label.
                            imgVipRankVip.setVisibility(View.GONE);
                            mVipRankName.setVisibility(View.VISIBLE);


                            if (userinfo_rank.equals("gold_exp")) {
                                imgTypeIcon.setImageResource(R.drawable.jing_flag_icon);

                                mVipRankName.setTextColor(getContext().getResources().getColor(R.color.color_6b5c42));

                                mVipOpenBtn.setText(mTemplate.gold_ex_pay_text);
                                mVipOpenBtn.setVisibility(TextUtils.isEmpty(mTemplate.gold_ex_pay_text) ? GONE : VISIBLE);

                                mVipOpenBtn.setBackground(getGoldDrawable());
                                mVipOpenBtn.setTextColor(ColorUtil.parseColor(""));

                                mVipBottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.mine_gold_vip_bg));


                            }else if (userinfo_rank.equals("silver_exp")){

                                imgTypeIcon.setImageResource(R.drawable.ying_flag_icon);
                                mVipRankName.setTextColor(getContext().getResources().getColor(R.color.color_283342));

                                mVipOpenBtn.setText(mTemplate.siliver_ex_pay_text);
                                mVipOpenBtn.setVisibility(TextUtils.isEmpty(mTemplate.siliver_ex_pay_text) ? GONE : VISIBLE);
                                mVipOpenBtn.setBackground(getSiliverDrawable());

                                mVipOpenBtn.setTextColor(Color.WHITE);

                                mVipBottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.mine_silver_vip_bg));

                            }

                            // Set for every rank reaching this branch, including ranks that match
                            // neither experience case.
                            mVipRankName.setText(VipStatusManager.getInstance().getVipStatus().vipInfo.rankName);

                        }





                } else {//未开通vip

                    // Signed in without VIP: the user card uses the same avatar and name
                    // formatting as the VIP card.
                    mNoVipLayout.setVisibility(View.VISIBLE);
                    mVipLayout.setVisibility(View.GONE);
                    mNoVipIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    Drawable defaultDrawable = getResources().getDrawable(R.drawable.default_user_icon);
                    String icon = null;
                    String nickName = null;
                    String clipNickName = null;
                    String uid = null;
                    String userName = null;
                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        icon = LoginApiImpl.getInstance().getUserInfo().getAvatarLarge();
                    }

                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        nickName = LoginApiImpl.getInstance().getUserInfo().getNickname();

                    }

                    if (LoginApiImpl.getInstance().getUserInfo() != null) {
                        uid = LoginApiImpl.getInstance().getUserInfo().getUserId();
                    }

                    ImageLoaderFactory.getImageLoader().displayImage(icon, defaultDrawable, DensityUtils2.dpToPx(1.0F), ColorUtil.parseColor(""), mNoVipIcon);

                    clipNickName = getFormatNickname(nickName);


                    if (!TextUtils.isEmpty(uid)) {
                        userName = clipNickName + "(" + uid + ")";
                    } else {

                        userName = clipNickName;

                    }


                    mNoVipTitle.setText(userName);
                    mNoVipSubTitle.setText("尚未开通会员");


                    mNoVipBtn.setText(mTemplate.novip_pay_text);

                    mNoVipBtn.setVisibility(TextUtils.isEmpty(mTemplate.novip_pay_action) ? GONE : VISIBLE);

                    mVipOpenBtn.setBackground(getNoVipDrawable());
                    mVipOpenBtn.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Each call builds a new 13dp rounded drawable, so the button never shares one drawable
     * instance with another view.
     */
    private Drawable getGoldDrawable(){

        GradientDrawable gradientDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dpToPx(13.0F));

        return gradientDrawable;
    }

    /**
     * Built the same way as getGoldDrawable, a new instance per call.
     */
    private Drawable getSiliverDrawable(){

        GradientDrawable gradientDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dpToPx(13.0F));

        return gradientDrawable;
    }

    /**
     * Built the same way as getGoldDrawable, a new instance per call.
     */
    private Drawable getNoVipDrawable(){

        GradientDrawable gradientDrawable = ShapeDrawables.createGradientDrawable(new int[]{}, DensityUtils2.dpToPx(13.0F));

        return gradientDrawable;
    }


    /**
     * Removes every space, then keeps the first five characters and appends "..." when more
     * remain; null is returned unchanged. Example: "A B C D E F" becomes "ABCDEF" and then
     * "ABCDE...", while "Amy" stays "Amy".
     */
    private String getFormatNickname(String nickName){
        if (nickName == null) return nickName;

        nickName = nickName.replace(" ","");

        if (nickName.length() > 5){
            nickName = nickName.substring(0,5) + "...";
        }
        return nickName;
    }


    /**
     * The settings icon and its row lead to the same gotoSystemSetting call.
     */
    @OnClick(R2.id.img_setting)
    public void onContentClick1(View view){

        gotoSystemSetting();
    }


    @OnClick(R2.id.rl_setting)
    public void onContentClick2(View view){

        gotoSystemSetting();
    }

    /**
     * Opens the system settings route, then calls TemplateLoader.loadTemplateWithType with 1 if
     * the user is logged in and 0 otherwise.
     */
    private void gotoSystemSetting(){
        if (mTemplate != null) {

            Router.getRouter().build("/main/activity/system_setting").navigation();

            TemplateLoader.loadTemplateWithType(getContext(),mTemplate,LoginApiImpl.getInstance().isLoggedIn()? 1 : 0);

        }
    }



    /**
     * Signed out, the card starts login and passes 0; signed in, it opens the settings route and
     * passes 1. onVipLayoutClick below does the same for the VIP card.
     */
    @OnClick(R2.id.mNoVipLayout)
    public void onNoVipLayoutClick(View view){
        if (mTemplate != null){

            if (!LoginApiImpl.getInstance().isLoggedIn()){
                LoginApiImpl.getInstance().login(getContext(),null);
                TemplateLoader.loadTemplateWithType(getContext(),mTemplate,0);

            }else{
                Router.getRouter().build("/main/activity/settings").navigation();
                TemplateLoader.loadTemplateWithType(getContext(),mTemplate,1);

            }

        }

    }

    @OnClick(R2.id.mVipLayout)
    public void onVipLayoutClick(View view){

        if (mTemplate != null){

            if (!LoginApiImpl.getInstance().isLoggedIn()){
                LoginApiImpl.getInstance().login(getContext(),null);
                TemplateLoader.loadTemplateWithType(getContext(),mTemplate,0);

            }else{
                Router.getRouter().build("/main/activity/settings").navigation();
                TemplateLoader.loadTemplateWithType(getContext(),mTemplate,1);

            }

        }

    }

    /**
     * Signed out, this only starts login, with no loadTemplateWithType call. Signed in, the link
     * and number follow the rank: gold 10, silver 11, gold_exp 12, silver_exp 13, non-VIP 14; a
     * VIP with any other rank triggers nothing.
     */
    @OnClick(R2.id.mVipOpenBtn)
    public void onVipPayClick(View view){
        if (mTemplate != null){

            if (LoginApiImpl.getInstance().isLoggedIn()) {
                if (VipStatusManager.getInstance().isVip()) {//为VIP用户并且已登陆

                    String userinfo_rank = VipStatusManager.getInstance().getVipStatus().vipInfo.rank;
                    if (userinfo_rank.equals("gold")) {
                        JumpLinkHandler.openJumpLink(mTemplate.gold_pay_action);
                        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,10);
                    }else if (userinfo_rank.equals("silver")){

                        // A silver user with a deduction gets 15 and the dialog instead of the pay
                        // link, and then also the 11 passed after this if-else, so two calls are
                        // made on that path.
                        if (VipStatusManager.getInstance().getVipStatus().hasDeduction){
                            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,15);
                            isSilverDedution();
                        }else{
                            JumpLinkHandler.openJumpLink(mTemplate.siliver_pay_action);

                        }

                        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,11);

                    }else if (userinfo_rank.equals("gold_exp")) {
                        JumpLinkHandler.openJumpLink(mTemplate.gold_ex_pay_action);
                        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,12);

                    }else if (userinfo_rank.equals("silver_exp")){
                        JumpLinkHandler.openJumpLink(mTemplate.siliver_ex_pay_action);
                        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,13);

                    }
                } else {//没有 VIP
                    JumpLinkHandler.openJumpLink(mTemplate.novip_pay_action);
                    TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,14);

                }
            }else{
                LoginApiImpl.getInstance().login(getContext(),null);
            }

        }
    }

    /**
     * Builds a new one-button bottom dialog on each call; its button only dismisses it.
     */
    private void isSilverDedution(){

        final Dialog dialog = new Dialog(getContext(),R.style.bottom_in_dialog_theme);
       // Inflated with no parent, so the dialog window becomes its parent when setContentView
       // runs.
       View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_one_btn,null,false);


        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btn = view.findViewById(R.id.btn);

        tvContent.setText(getResources().getString(R.string.silver_dedution));
        btn.setText("");
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }




    /**
     * Unlike onVipPayClick, this does not check login state: with a template set it always opens
     * novip_pay_action and passes 14.
     */
    @OnClick(R2.id.mNoVipBtn)
    public void onNoVipPayClick(View view){

        if (mTemplate != null){

            JumpLinkHandler.openJumpLink(mTemplate.novip_pay_action);

            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate,14);
        }

    }


    @Override
    public void onLoginStateChange(boolean status, String reason) {
        updateLoginView();

    }

    @Override
    public void onAccountBindStatus(int status, boolean statusValue , String token) {

    }

    @Override
    public void onClick(View v) {

    }
}
