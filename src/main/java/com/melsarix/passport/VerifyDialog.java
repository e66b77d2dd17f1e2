/*
 * Shows a modal image-captcha dialog. An ImageView holds the captcha bitmap, a PasswordView
 * collects the typed code, and the VerifyCallBack receives either a refresh request or the
 * finished code. The constructor builds the Dialog and its view at once, so setImgVerifyCode, show
 * and isShowing work right after construction. Tapping the image or the refresh hint asks the
 * caller for a new image, and the close icon dismisses. A completed entry goes to onComplete; the
 * caller judges it and calls setDialogTipState(true) to clear a wrong one.
 */
package com.melsarix.passport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.res.QSCResProxy;
import com.tools.utils.DensityUtils2;
import com.melsarix.passport.ui.widget.PasswordView;

/**
 * @description 图片验证码弹窗
 * 封装了dialog的部分弹窗控件
 */
public class VerifyDialog implements View.OnClickListener, PasswordView.PasswordListener {

    private Context mContext;
    private Dialog dialog;
    private ImageView ivVerifyCode;
    private ImageView ivClose;
    private PasswordView passwordView;
    private VerifyCallBack callBack;
    private QSCResProxy resProxy;


    public VerifyDialog(Context mContext,String resName, VerifyCallBack callBack) {
        this.mContext = mContext;
        setCallBack(callBack);
        resProxy = new QSCResProxy(resName,this.mContext.getPackageName());
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.dialog_theme);
            // Outside touches do not close it, but back still cancels because setCancelable(true)
            // follows.
            dialog.setCanceledOnTouchOutside(false);
            // Content is 300 dp wide, converted to pixels for this context, with height fitting
            // the content.
            dialog.setContentView(getDialogView(), new RelativeLayout.LayoutParams(DensityUtils2.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(true);
        }
    }


    private void setCallBack(VerifyCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置验证码图片
     *
     * @param codeBit
     */
    public void setImgVerifyCode(Bitmap codeBit) {
        ivVerifyCode.setImageBitmap(codeBit);
    }

    /**
     * 输入密码回调
     *
     * @param isError 是否错误回调进来滴
     */
    public void setDialogTipState(boolean isError) {
        // Only an error clears the entered code, so the false call from getDialogView leaves the
        // view unchanged.
        if(isError)
            passwordView.deleteAll();
    }

    private View getDialogView() {
        View view = View.inflate(mContext, R.layout.dialog_verify_login, null);
        ivVerifyCode = (ImageView) view.findViewById(R.id.iv_verify_code);
        View reFresh = view.findViewById(R.id.tv_refresh_hint);
        reFresh.setOnClickListener(this);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        passwordView = (PasswordView) view.findViewById(R.id.passwordView);
        passwordView.setResProxy(resProxy);
        passwordView.setCipherEnable(false);
        passwordView.setPasswordListener(this);
        ivVerifyCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        setDialogTipState(false);
        return view;

    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Clears the code before closing so a reopened dialog starts empty; a dialog cancelled
            // with back does not pass through here.
            passwordView.deleteAll();
            dialog.dismiss();
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The image and the refresh hint share one action; the caller supplies the new bitmap
        // through setImgVerifyCode.
        if (v.getId() == R.id.iv_verify_code || v.getId() == R.id.tv_refresh_hint) {
            if (null != callBack)
                callBack.refreshImgCode();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }


    /*---------------------- PasswordView Callback ------------------*/
    @Override
    public void passwordChange(String password) {

    }

    @Override
    public void passwordComplete(String password) {
        // The code is passed on unchanged; the dialog stays open until the caller dismisses it or
        // clears it on error.
        if (null != callBack)
            callBack.onComplete(password);
    }

    @Override
    public void keyEnterPress(String password, boolean isEnter) {

    }

    /*-------------------------- CallBack ----------------------------*/
    public interface VerifyCallBack {

        void refreshImgCode();

        void onComplete(String imgVerifyCode);
    }

}
