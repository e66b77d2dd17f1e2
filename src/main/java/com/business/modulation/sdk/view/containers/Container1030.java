/*
 * Shows a template as a discount card with an amount, a description and an end time, and opens the
 * template's action when tapped. inflateViewInner binds the views and makes the container the
 * root's click listener. initViewInner sizes the card from the screen width, and updateViewInner
 * fills the texts from the stored template.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1030;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.tools.utils.AppContext;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Container1030 extends ContainerBase implements View.OnClickListener {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_term_validity)
    TextView tvTermValidity;

    public Container1030(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1030(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1030(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1030, this);
        ButterKnife.bind(this);
        llRoot.setOnClickListener(this);
    }

    private Template1030 mTemplate;

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1030) template;

        // The card is 4/5 of the screen wide and 13/50 of that high: a 1080 px screen gives 864 x
        // 224, since 224.64 is truncated.
        int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 4 / 5.0f);
        int height = (int) (width * 13.0f / 50.0f);
        LayoutUtils.setSize(llRoot, width, height);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1030) template;
        tvMoney.setText(mTemplate.discount_price);
        tvExplain.setText(mTemplate.description);
        if (!TextUtils.isEmpty(mTemplate.end_at)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            // end_at is read as whole seconds: appending 000 turns 1600000000 into the millisecond
            // value 1600000000000. A non-numeric value makes Long.valueOf throw
            // NumberFormatException, and the formatter uses the device's default time zone and
            // locale.
            String time = formatter.format(new Date(Long.valueOf(mTemplate.end_at + "000")));
            tvTermValidity.setText(String.format("", time));
        } else {
            // A null or empty end_at clears the validity text.
            tvTermValidity.setText("");
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // Taps before a template is set do nothing; otherwise the action link opens and the
        // template is passed to TemplateLoader with type 0.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
