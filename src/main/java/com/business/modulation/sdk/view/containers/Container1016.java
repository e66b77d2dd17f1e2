/*
 * Renders a membership card cell from a Template1016: a background image sized to the screen, the
 * logged-in user's nickname and phone, a description, an expiry line, and an action button. The
 * button's text, visibility, colors and border depend on the VIP product type and the auto-renew
 * flag read from VipStatusManager. inflateViewInner binds the views and must run before
 * initViewInner sizes the images and updateViewInner fills them. onClick either shows a one-button
 * notice dialog or opens the template's pay link, and in both cases passes the template to
 * TemplateLoader.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1016;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;
import com.melsarix.mutually.VipStatusManager;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click listener, which inflateViewInner registers only on btnAction.
 */
public class Container1016 extends ContainerBase implements View.OnClickListener {

    public Container1016(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1016(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1016(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.img_membership_card_stub)
    ImageView imgMembershipCardStub;
    @BindView(R.id.img_membership_card)
    ImageView imgMembershipCard;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_membership_describe)
    TextView tvMembershipDescribe;
    @BindView(R.id.tv_due_time)
    TextView tvDueTime;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set in updateViewInner and null until the first update; getTemplate returns it and onClick
     * does nothing while it is null.
     */
    private Template1016 mTemplate;
    /**
     * Button text and border color for the gold and gold_exp branches only.
     */
    private static final int COLOR_GOLD = Color.parseColor("#816A47");
    /**
     * Button text and border color for every other case, including logged-out users and non-VIPs.
     */
    private static final int COLOR_SILIVER=Color.parseColor("#7F8996");

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1016, this);
        // ButterKnife.bind fills the @BindView fields through Container1016_ViewBinding; btnAction
        // is null before this call, so the listener can only be attached after it.
        ButterKnife.bind(this);

        btnAction.setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The card is 23/25 of the screen width; on a 1080 px screen that is 1080 * 23 / 25 = 993
        // after integer division.
        int itemWidth = screenWidth * 23 / (23 + 2);   //w*23/25
        // The height keeps an 11 to 23 proportion of the width and adds 40 px: (int)(993 * 11 /
        // 23) = 474, plus 40 gives 514.
        int itemHeight = (int) (itemWidth * 11f / 23f) + 40;

        // The stub and the real card image get identical sizes.
        LayoutUtils.setSize(imgMembershipCardStub, itemWidth, itemHeight);
        LayoutUtils.setSize(imgMembershipCard, itemWidth, itemHeight);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1016) template;

        // Shows the transparent placeholder until bg_image is loaded into the card.
        ImageLoaderFactory.getImageLoader().load(mTemplate.bg_image, R.drawable.img_default_transparent_placeholder, imgMembershipCard);
        tvTitle.setText(mTemplate.title);

        // changeTheme runs first, but every branch below replaces the button's text color and
        // background, so the theme color survives only on the text views.
        changeTheme(mTemplate.theme_color);

        // These stay empty when logged out, so the phone view shows just "()".
        String nickname = "";
        String phone = "";
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            LoginUserInfo loginUserInfo = LoginApiImpl.getInstance().getUserInfo();
             nickname = loginUserInfo.getNickname();
            // Nicknames longer than five characters are cut to five plus "...", e.g. "abcdefgh"
            // becomes "abcde..."; a null nickname is left unchanged.
            if (nickname != null && nickname.length() > 5) {
                nickname = nickname.substring(0, 5) + "...";
            }
            phone = loginUserInfo.getPhone();
        }
        tvNickname.setText(nickname);
        tvPhone.setText(String.format("(%s)", phone));
        tvMembershipDescribe.setText(mTemplate.membership_describe);




        // Only a logged-in VIP gets the product-specific layout; everyone else falls through to
        // the else branch.
        if (LoginApiImpl.getInstance().isLoggedIn() && VipStatusManager.getInstance().isVip()) {
            btnAction.setText(mTemplate.pay_text);
            // Visibility is decided here from pay_text; of the branches below, only the gold
            // auto-renew branch changes it again, while several of them replace the text.
            btnAction.setVisibility(!TextUtils.isEmpty(mTemplate.pay_text) ? View.VISIBLE :View.GONE);
            // This branch expects getVipStatus() and its product to be present whenever isVip() is
            // true.
            String productType=VipStatusManager.getInstance().getVipStatus().product.productType;
            // silver_exp shows a fixed label instead of an expiry date and uses silver styling.
            if ("silver_exp".equals(productType)){
                tvDueTime.setText("长期有效");
                btnAction.setTextColor(COLOR_SILIVER);
                btnAction.setBackground(getSiliverDrawable());
            }else if ("silver".equals(productType)){
                // Auto-renewing silver shows pay_dedution_text, and onClick shows the notice
                // dialog for this same state instead of opening the pay link.
                if (VipStatusManager.getInstance().getVipStatus().autoRenew){
                    btnAction.setText(mTemplate.pay_dedution_text);
                    tvDueTime.setText("连续包月生效");
                }else {
                    btnAction.setText(mTemplate.pay_text);
                    SimpleDateFormat format =new SimpleDateFormat("yyyy.MM.dd");
                    // expireTime is multiplied by 1000L to turn seconds into the milliseconds Date
                    // expects; the long literal keeps the product from overflowing int.
                    tvDueTime.setText(String.format("%s到期",format.format(new Date(VipStatusManager.getInstance().getVipStatus().expireTime*1000L))));
                }
                btnAction.setTextColor(COLOR_SILIVER);
                btnAction.setBackground(getSiliverDrawable());
            }else if ("gold_exp".equals(productType)){
                SimpleDateFormat format =new SimpleDateFormat("yyyy.MM.dd");
                tvDueTime.setText(String.format("%s到期",format.format(new Date(VipStatusManager.getInstance().getVipStatus().expireTime*1000L))));
                btnAction.setTextColor(COLOR_GOLD);
                btnAction.setBackground(getGoldDrawable());
            }else if ("gold".equals(productType)){
                // Auto-renewing gold hides the button, so onClick cannot be reached from this
                // state.
                if (VipStatusManager.getInstance().getVipStatus().autoRenew){
                    tvDueTime.setText("连续包月生效");
                    btnAction.setText("");
                    btnAction.setTextColor(COLOR_GOLD);
                    btnAction.setBackground(getGoldDrawable());
                    btnAction.setVisibility(View.GONE);
                }else {
                    SimpleDateFormat format =new SimpleDateFormat("yyyy.MM.dd");
                    tvDueTime.setText(String.format("%s到期",format.format(new Date(VipStatusManager.getInstance().getVipStatus().expireTime*1000L))));
                    btnAction.setText(mTemplate.pay_text);
                    btnAction.setTextColor(COLOR_GOLD);
                    btnAction.setBackground(getGoldDrawable());
                }
            }else {
                SimpleDateFormat format =new SimpleDateFormat("yyyy.MM.dd");
                tvDueTime.setText(String.format("%s到期",format.format(new Date(VipStatusManager.getInstance().getVipStatus().expireTime*1000L))));
                btnAction.setTextColor(COLOR_SILIVER);
                btnAction.setBackground(getSiliverDrawable());
            }


        }else {

            // Logged out or not VIP: the expiry line is hidden and the button gets silver styling;
            // the button's text and visibility are not touched here.
            tvDueTime.setVisibility(View.GONE);
            btnAction.setTextColor(COLOR_SILIVER);
            btnAction.setBackground(getSiliverDrawable());

        }
    }
    /**
     * Builds a fresh drawable on each call by passing 1 dp and 15 dp, converted to px, together
     * with COLOR_GOLD and transparent to ShapeDrawables.createStrokeStateDrawable.
     */
    private  Drawable getGoldDrawable(){
        return ShapeDrawables.createStrokeStateDrawable(DensityUtils2.dip2px(1.0F),
                COLOR_GOLD, Color.TRANSPARENT, DensityUtils2.dip2px(15.0F));
    }
    /**
     * Same as getGoldDrawable but uses COLOR_SILIVER.
     */
    private Drawable getSiliverDrawable(){
        return  ShapeDrawables.createStrokeStateDrawable(DensityUtils2.dip2px(1.0F),
                COLOR_SILIVER, Color.TRANSPARENT, DensityUtils2.dip2px(15.0F));

    }

    /**
     * A null or empty hex leaves the layout's colors as they are; otherwise the color parsed by
     * ColorUtil goes to four text views and the button.
     */
    public void changeTheme(String hex) {
        if (TextUtils.isEmpty(hex)) return;
        int themeColor = ColorUtil.parseColor(hex);
        tvNickname.setTextColor(themeColor);
        tvPhone.setTextColor(themeColor);
        tvMembershipDescribe.setTextColor(themeColor);
        tvDueTime.setTextColor(themeColor);
        btnAction.setTextColor(themeColor);
        // The 90 is passed as a corner radius in raw pixels, not dp.
        btnAction.setBackground(getDrawable(themeColor, 90));
    }

    /**
     * An outline-only shape: a 1 px stroke (setStroke takes pixels) in the given color with the
     * given corner radius, and no fill color set.
     */
    public GradientDrawable getDrawable(int color, float corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1, color);
        drawable.setCornerRadius(corners);
        return drawable;
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first updateViewInner are ignored.
        if (mTemplate != null) {

            // Login and VIP status are read again at click time rather than taken from what was
            // rendered.
            if (LoginApiImpl.getInstance().isLoggedIn() && VipStatusManager.getInstance().isVip() && "silver".equals(VipStatusManager.getInstance().getVipStatus().product.productType)
                    && VipStatusManager.getInstance().getVipStatus().autoRenew) {
                // Passes type 1 to TemplateLoader here and type 0 after the pay link below; the
                // early return keeps the pay link from opening in this case.
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
                isSilverDedution();
                return;
            }
             JumpLinkHandler.openJumpLink(mTemplate.pay_action);

            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }

    }

    /**
     * Shows a bottom-in dialog with the silver_dedution string and a single button that only
     * dismisses it.
     */
    private void isSilverDedution(){
        final Dialog dialog = new Dialog(getContext(), R.style.bottom_in_dialog_theme);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_one_btn,null,false);
        // This local tvTitle shadows the bound field and refers to the dialog's content text, not
        // the card title.
        TextView  tvTitle = (TextView)dialogView.findViewById(R.id.tv_content);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btn);
        tvTitle.setText(getResources().getString(R.string.silver_dedution));
        btnOk.setText("好");
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();

    }
}
