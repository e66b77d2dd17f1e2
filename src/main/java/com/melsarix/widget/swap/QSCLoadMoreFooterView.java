/*
 * Footer for a swipe-to-load layout that draws one status label centred below a thin line along
 * its top edge. The trigger callbacks only change the label text, each through setText, which
 * stores the text and invalidates so onDraw paints it. Measurement takes the exact size the parent
 * gives and otherwise falls back to the suggested minimum.
 */
package com.melsarix.widget.swap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * 主页加载更多控件
 */
public class QSCLoadMoreFooterView extends View implements SwipeLoadMoreTrigger, SwipeTrigger {
    /**
     * Empty until a callback sets it, so at first only the line is drawn.
     */
    private String text = "";
    private Paint textPaint;
    private Paint linePaint;

    public QSCLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public QSCLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSCLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFAAAAAA);
        // 12sp is converted to pixels, so the text follows the user's font scale.
        textPaint.setTextSize(spToPx(12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFF666666);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPrepare() {
        setText("");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // When isComplete is false the label switches once y reaches minus the view height:
            // with height 60, y = -60 shows "释放加载" and y = -59 shows "上拉加载". When isComplete
            // is true the label is cleared.
            if (y <= -getHeight()) {
                setText("释放加载");
            } else {
                setText("上拉加载");
            }
        } else {
            setText("");
        }
    }

    @Override
    public void onRelease() {
        // Release shows the same text that onMove shows past the threshold.
        setText("释放加载");
    }

    @Override
    public void onComplete() {
        setText("完成");
    }

    @Override
    public void onReset() {
        setText("");
    }



    /**
     * 设置文本
     */
    private void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        // With AT_MOST or UNSPECIFIED the size stays at the suggested minimum, which comes from
        // the minimum size attributes or the background, so the footer height should be given
        // exactly.
        if (specWidthMode == MeasureSpec.EXACTLY) {
            width = specWidthSize;
        }

        if (specHeightMode == MeasureSpec.EXACTLY) {
            height = specHeightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0,0,getWidth(),0,linePaint);
        // Integer division happens before the float conversion: width 101 gives x = 50.
        float x = getWidth() / 2;
        // ascent is negative, so subtracting descent plus ascent and halving puts the text's
        // middle at the view centre: height 60, ascent -30 and descent 8 give baseline (60 + 22) /
        // 2 = 41.
        float y = (getHeight() - (textPaint.descent() + textPaint.ascent())) / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    protected float spToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
