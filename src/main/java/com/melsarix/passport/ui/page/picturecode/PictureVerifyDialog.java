/*
 * Shows a cancelable dialog with an image verification code and a code-entry field, and reports
 * user actions through VerifyCallBack. Tapping the image asks the callback for a new image, which
 * the caller then supplies through setImgVerifyCode. Finishing the entry passes the full text to
 * onComplete. The entry field is cleared on dismiss, and also whenever setDialogTipState is called
 * with true.
 */
package com.melsarix.passport.ui.page.picturecode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;
import com.melsarix.passport.ui.widget.PasswordView;
import com.tools.utils.DensityUtils2;

public class PictureVerifyDialog implements View.OnClickListener, PasswordView.PasswordListener{

    private Context mContext;
    private Dialog dialog;

    private TextView tvErrorTip, tvRefreshAgain;
    private ImageView ivVerifyCode, ivClose;
    private PasswordView passwordView;

    private VerifyCallBack callBack;

    public PictureVerifyDialog(Context context, String arrow, VerifyCallBack verifyCallBack) {
        this.mContext = context;
        setCallBack(verifyCallBack);
        if(dialog == null) {
            dialog = new Dialog(this.mContext, R.style.Theme_AppCompat_Dialog);
            dialog.setContentView(getDialogView(), new RelativeLayout.LayoutParams(DensityUtils2.dip2px(300.0f), ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            // Unlike the phone picker, this dialog can be closed by back press and outside taps.
            dialog.setCancelable(true);
        }
    }

    private void setCallBack(VerifyCallBack callBack) {
        this.callBack = callBack;
    }

    public void setImgVerifyCode(Bitmap bitmap) {
        ivVerifyCode.setImageBitmap(bitmap);
    }

    /**
     * Only true has an effect: it wipes the entered characters. False leaves the field unchanged.
     */
    public void setDialogTipState(boolean isShowTip) {
        if(isShowTip) {
            passwordView.deleteAll();
        }
    }

    private View getDialogView(){
        View view = View.inflate(mContext, R.layout.qsc_dialog_verify_login, null);
        tvErrorTip = (TextView) view.findViewById(R.id.tv_error_tip);
        ivVerifyCode = (ImageView) view.findViewById(R.id.iv_verify_code);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvRefreshAgain = (TextView) view.findViewById(R.id.refresh_again_tip);
        tvRefreshAgain.setTextColor(PassportParamsHolder.getPassportParams().getThemeColor());
        passwordView = (PasswordView) view.findViewById(R.id.passwordView);
        // Cipher display is turned off for the entry field, and this dialog registers as the
        // listener for its input events.
        passwordView.setCipherEnable(false);
        passwordView.setPasswordListener(this);
        ivVerifyCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        setDialogTipState(false);
        return view;
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()){
            // Clearing the field before dismissing means the next show starts with an empty field.
            passwordView.deleteAll();
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_verify_code) {
            if(callBack != null) {
                callBack.refreshImgCode();
            }
        }else if(view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void passwordChange(String centext) {
    }

    @Override
    public void passwordComplete(String text) {
        if(callBack != null) {
            callBack.onComplete(text);
        }
    }

    @Override
    public void keyEnterPress(String text, boolean isShown) {
    }

    public interface VerifyCallBack {
        void refreshImgCode();
        void onComplete(String code);
        void resetSmsCodeType(String smsType);
    }
}
