package com.melsarix.passport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melsarix.passport.R;
import com.tools.utils.ScreenUtils;

/**
 * Dialog whose window width is sized on every show as the screen width times wRatio, which
 * defaults to 0.744. Height is left to the layout unless hRatio has been set above 0.
 */
public class BaseDialog extends Dialog{

    private final float WR = 0.744F;
    private float wRatio = WR;
    private float hRatio;

    protected Context mContext;

    public final static String TAG_LEFT = "LEFT";
    public final static String TAG_RIGHT = "RIGHT";

    public BaseDialog(Context context) {
        this(context,R.style.dialog_theme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init(){
        setCanceledOnTouchOutside(false);
    }

    /**
     * A negative wRatio or a non-positive hRatio is ignored and the previous value kept. A wRatio
     * of 0 is accepted and gives a zero width.
     */
    public void setSize(float wRatio,float hRatio){
        if(wRatio>=0)  this.wRatio = wRatio;
        if(hRatio>0)  this.hRatio = hRatio;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        Window dialogWindow = getWindow();
        if(null != dialogWindow){
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Applied after super.show(), so the size is set again on each show. If the screen width is
            // 1080, the width is (int)(1080*0.744) = 803.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext)*wRatio);
            if (hRatio>0)
                layoutParams.height = (int) (ScreenUtils.getScreenHeight(mContext)*hRatio);
            dialogWindow.setAttributes(layoutParams);
        }
    }

}
