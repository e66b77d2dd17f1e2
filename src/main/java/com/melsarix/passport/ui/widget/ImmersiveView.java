/*
 * An image view used as a status-bar spacer. When the immersive flag from the passport params is
 * on it measures to the system status bar height, and otherwise to the incoming height spec; its
 * background color tints the bar.
 */
package com.melsarix.passport.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melsarix.passport.PassportParamsHolder;
import com.tools.utils.DensityUtils2;

/**
 * 沉浸式状态栏
 */
@SuppressLint("AppCompatCustomView")
public class ImmersiveView extends ImageView {

  /**
   * Shared by all instances and recomputed only while still zero or below.
   */
  private static int sStatusBarHeight;


  public ImmersiveView(Context context) {
    this(context, null);
  }

  public ImmersiveView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImmersiveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public static boolean isImmerseEnable() {
    return PassportParamsHolder.getPassportParams().isImmersiveStatusBar();
  }

  public static void setStatusBarColor(ImmersiveView view, int color) {
    if (view != null) {
      view.setBackgroundColor(color);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(widthMeasureSpec,
        isImmerseEnable() ? getStatusBarHeight(getContext()) : heightMeasureSpec);
  }

  public static int getStatusBarHeight(Context context) {
    if (sStatusBarHeight <= 0) {
      // If the system resource is missing the cache stays 0 and the lookup repeats on the next
      // call; a non-positive size falls back to 25 dp.
      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
        sStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        //容错
        if (sStatusBarHeight <= 0) {
          sStatusBarHeight = DensityUtils2.dip2px(25);
        }
      }
    }
    return sStatusBarHeight;
  }

}
