/*
 * Shows a privacy notice that cannot be cancelled. The abstract text embeds the policy title as a
 * tappable span, and the dialog has disagree and agree buttons. onCreate inflates the layout and
 * builds the span. Taps on the span go to AgreementClickListener, and button taps go to
 * OnBtnClickListener with the button's tag string. The dialog never dismisses itself, so the
 * caller decides what each choice does.
 */
package com.melsarix.passport.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.R;

public class PrivacyProtocolDialog extends BaseDialog implements View.OnClickListener{

    private AgreementClickListener agreementClickListener;
    private OnBtnClickListener onBtnClickListener;

    public PrivacyProtocolDialog(Context context) {
        super(context);
        // The back key cannot close it, and BaseDialog already blocks outside touches, so only the
        // buttons and the caller end it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_protocol_layout);
        initView();
    }

    private void initView(){
        TextView tvAbstract = (TextView) findViewById(R.id.tv_abstract);

        String title = mContext.getResources().getString(R.string.privacy_policy_title);
        // The abstract string holds a "$1" placeholder that is replaced by the title, so the
        // title's position is known only after this substitution.
        String abstractStr = mContext.getResources().getString(R.string.privacy_policy_abstract)
                .replace("$1",title);

        int startIndex = abstractStr.indexOf(title)-1;//前面有个《
        int titleLength = title.length();
        // For example, a title of length 4 found at index 10 gives start 9 and end 15. The span
        // then covers the opening mark, the four title characters and the closing mark.
        int endIndex = startIndex+titleLength+2;//加两个字符，首部多一个《，尾部多一个》

        SpannableString sp = new SpannableString(abstractStr);

        ClickableSpan clickableSpan = new MyClickableSpan();
        sp.setSpan(clickableSpan,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAbstract.setText(sp);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn but
        // never receives clicks.
        tvAbstract.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the span's background from flashing when it is tapped.
        tvAbstract.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        findViewById(R.id.btn_disagree).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);

    }

    private class MyClickableSpan extends ClickableSpan{

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            if (null != agreementClickListener){
                agreementClickListener.onAgreementClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //定义超链接显示的颜色
            int color = ResourcesCompat.getColor(mContext.getResources(),R.color.qseb_colorPrimary,mContext.getTheme());

            ds.setColor(color);
            // The link is drawn in the primary color with no underline, overriding the default
            // link look set by super.
            ds.setUnderlineText(false);

        }
    }

    public void setAgreementClickListener(AgreementClickListener agreementClickListener){
        this.agreementClickListener = agreementClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (null != onBtnClickListener){
            // Passes the tapped button's tag, so listeners tell disagree from agree by that
            // string.
            onBtnClickListener.onClick(v.getTag().toString());
        }
    }

    public interface AgreementClickListener{
        void onAgreementClick();
    }

    public interface OnBtnClickListener{
        void onClick(String onBtnTag);
    }
}
