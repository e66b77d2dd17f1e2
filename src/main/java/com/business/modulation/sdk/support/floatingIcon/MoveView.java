/*
 * Plain View the user can drag anywhere on the screen; on release it animates in 100 ms to
 * whichever screen edge its centre is nearer. Screen size and the view's own size are refreshed on
 * every draw and used to clamp each move.
 */
package com.business.modulation.sdk.support.floatingIcon;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.tools.utils.ScreenUtils;

public class MoveView extends View {
    private float touchDownX;
    private float touchDownY;
    private int screenWidth;
    private int screenHeight;
    private float viewHeight;
    private float viewWidth;

    /**
     * Set only by the two-argument constructor; it stays 0 when the one-argument constructor is
     * used.
     */
    int statusBarHeight = 0;

    public MoveView(Context context) {
        super(context);
    }
    public MoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes stay 0 until the first draw, so clamping before then uses zero bounds.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation(); //清除动画
                touchDownX = event.getX();//获取点击时的（相对控件本身的）x坐标
                touchDownY = event.getY();
                // Returning true on down is what makes the move and up events of the gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                //getRawY是触摸位置相对于屏幕的坐标，getY是相对于按钮的Y坐标
                float x1 = event.getRawX() - touchDownX;//控件新的x坐标
                float y1 = event.getRawY() - touchDownY - statusBarHeight;
                if (x1 < 0) {
                    x1 = 0;//我不想滑进屏幕左边看不见
                } else if (x1 + viewWidth > screenWidth) {
                    x1 = screenWidth - viewWidth;//不滑出屏幕右边
                }
                if (y1 < 0) {
                    y1 = 0;//不滑出顶部
                } else if (y1 + viewHeight > screenHeight) {
                    y1 = screenHeight - viewHeight;//不滑出底部
                }
                this.setY(y1);
                this.setX(x1);

                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // With screenWidth 1080, viewWidth 200 and x 400, the centre is at 500, which is
                // not past 540, so the view slides to x 0.
                if (getX() + viewWidth / 2 > screenWidth / 2) {
                    //自动贴边移动动画
                    ObjectAnimator translationObjectAnimatorRight = ObjectAnimator.ofFloat(this, "x", this.getX(),
                            screenWidth - viewWidth)
                            .setDuration(100);
                    translationObjectAnimatorRight.setInterpolator(new DecelerateInterpolator());
                    translationObjectAnimatorRight.start();
                } else {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", this.getX(), 0)
                            .setDuration(100);
                    oa.setInterpolator(new DecelerateInterpolator());
                    oa.start();
                }
                touchDownX = 0;
                touchDownY = 0;
                return true;
        }
        // Actions not handled above, such as cancel, get the default View handling.
        return super.onTouchEvent(event);
    }

}
