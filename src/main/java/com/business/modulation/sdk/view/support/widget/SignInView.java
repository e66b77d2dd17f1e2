/*
 * Draws a sign-in calendar for the days firstDay to lastDay as rows of seven circles joined by
 * lines. Signed days are filled, and special unsigned days get a ring, a dot and a labelled tag
 * image above them. onMeasure derives every size from the measured width, and onDraw rebuilds the
 * list of cell centres while painting. onTouchEvent keeps the last touch point, and the click
 * listener installed by setOnItemClickListener matches that point against the cells from the last
 * draw to report the day. Detaching clears the cells, drops both listeners and recycles the tag
 * bitmap.
 */
package com.business.modulation.sdk.view.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignInView extends View {
    /**
     * Decoded lazily when the first special day is drawn and recycled on detach, so a later draw
     * decodes it again.
     */
    private Bitmap tagBitmap;
    /**
     * Days that count as signed, matched by value in isSigned.
     */
    private List<Integer> signedItems;
    /**
     * Maps a day to the label shown in its tag; having a key at all marks the day as special.
     */
    private Map<Integer, String> specialItems;
    /**
     * Last touch position in view coordinates, read by findTouchedCell when a click fires.
     */
    private float touchX;
    private float touchY;

    private OnItemClickListener itemClickListener;
    private TagClickListener tagClickListener;

    private final String bgColor = "#FDF5E1";
    private final String highlightColor = "#E9A340";
    /**
     * Default sizes in pixels; computeSizes overwrites them on every measure pass.
     */
    private int circleRadius = 15;
    private int innerRadius = 7;
    private int ringStroke = 4;
    private int lineStroke = 3;
    private final int cellGap = 7;
    private int tagHeight = 36;
    private int tagWidth = 94;
    private final int tagGap = 10;
    private int textSize = 20;
    private int textOffset = 27;

    /**
     * Inclusive range of day numbers drawn; each day's row and column count from firstDay.
     */
    private int firstDay = 1;
    private int lastDay = 30;

    private int dp;

    /**
     * Cell centres from the most recent draw, in day order; empty until the first draw.
     */
    private List<TabStyle> cells = new ArrayList<>();

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        computeSizes();
    }

    /**
     * Scales every size from the measured width; at 610 px the integer arithmetic gives radius 15,
     * inner radius 8, a tag of 94 by 36, strokes of 3, text size 20 and text offset 10.
     */
    private void computeSizes() {
        circleRadius = getMeasuredWidth() * 3 / 122;
        innerRadius = (int) (circleRadius * 8.57f / 15);
        tagWidth = getMeasuredWidth() * 47 / 305;
        tagHeight = tagWidth * 18 / 47;
        lineStroke = circleRadius / 5;
        ringStroke = lineStroke;
        textSize = circleRadius * 4 / 3;
        textOffset = tagHeight * 27 / 94;
    }

    private int getWindowWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCalendar(canvas);
    }

    /**
     * A null list is ignored and the previous list is kept. The list is stored, not copied.
     */
    public void setSignedItems(List<Integer> signedItems) {
        if (signedItems != null) {
            this.signedItems = signedItems;
        }
    }

    /**
     * Same rule as setSignedItems: a null map is ignored and the previous one is kept.
     */
    public void setSpecialItemInfo(Map<Integer, String> specialItems) {
        if (specialItems != null) {
            this.specialItems = specialItems;
        }
    }

    /**
     * Clears the cells at once; the new range is laid out on the next draw.
     */
    public void setDayRange(int firstDay, int lastDay) {
        this.firstDay = firstDay;
        this.lastDay = lastDay;

        cells.clear();
    }

    private void drawCalendar(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Space left after seven circle diameters and one tag width; the tag width leaves half a
        // tag of margin on each side, so tags centred on the edge columns stay inside the padding.
        int remainWidth = getWidth() - getPaddingLeft() - getPaddingRight() - tagWidth
                - circleRadius * 7 * 2;

        // The six gaps between seven columns are each 2 * tmpCellGap wide, which uses up the
        // twelve shares; at width 610 with no padding, remainWidth is 306, the gap is 25, and
        // columns 0 and 6 are centred at x 62 and 542.
        int tmpCellGap = remainWidth / 12;
        cells.clear();
        for (int i = firstDay; i <= lastDay; i++) {
            int column = (i - firstDay) % 7;
            int row = (i - firstDay) / 7;
            boolean isSigned = isSigned(i);
            if (isSigned) {
                paint.setColor(Color.parseColor(highlightColor));
            } else {
                paint.setColor(Color.parseColor(bgColor));
            }
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // cirY is the circle centre; the row pitch is one tag height, two tag gaps and a
            // circle diameter, which leaves room for the tags above each row.
            int top = getPaddingTop() + tagHeight + tagGap + row * (tagHeight + (circleRadius + tagGap) * 2);
            int left = getPaddingLeft();

            int cirX = left + tagWidth / 2 + circleRadius + circleRadius * column * 2 + tmpCellGap * column * 2;
            int cirY = top;

            // Cells are rebuilt on each draw, and hit-testing returns the first match.
            TabStyle style = new TabStyle(i + "", isSigned, i - firstDay, cirX, cirY);
            cells.add(style);

            paint.setStrokeWidth(lineStroke);

            // connecting lines between neighbouring day circles
            if (column == 0) {
                // Each gap is bridged by two half lines of tmpCellGap, one from each neighbouring
                // circle; column 0 draws only the right half, column 6 only the left, and the last
                // day draws no right half.
                if (i != lastDay) {
                    canvas.drawLine(cirX + circleRadius, cirY, cirX + circleRadius + tmpCellGap, cirY, paint);
                }
            } else if (column == 6) {
                canvas.drawLine(cirX - circleRadius - tmpCellGap, cirY, cirX - circleRadius, cirY, paint);
            } else {
                canvas.drawLine(cirX - circleRadius - tmpCellGap, cirY, cirX - circleRadius, cirY, paint);
                if (i != lastDay) {
                    canvas.drawLine(cirX + circleRadius, cirY, cirX + circleRadius + tmpCellGap, cirY, paint);
                }
            }

            // Only unsigned special days get the tag; a signed special day takes the plain branch
            // below.
            if (specialItems != null && specialItems.containsKey(i) && !isSigned) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(ringStroke);
                paint.setColor(Color.parseColor(highlightColor));
                // The filled outer circle, then a thick white stroke around radius circleRadius -
                // ringStroke covering its inside, leave a highlight ring, and the inner dot is
                // painted on top.
                canvas.drawCircle(cirX, cirY, circleRadius, paint);

                paint.setColor(Color.WHITE);
                // With radius 15, inner radius 8 and ring 3, the white circle has radius 12 and
                // stroke width 4.
                paint.setStrokeWidth(circleRadius - innerRadius - ringStroke);
                canvas.drawCircle(cirX, cirY, circleRadius - ringStroke, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(highlightColor));
                canvas.drawCircle(cirX, cirY, innerRadius, paint);

                if (tagBitmap == null) {
                    tagBitmap = BitmapFactory.decodeResource(getContext().getResources()
                            , R.drawable.sign_in_tag_bg);
                }

                if (tagBitmap != null) {
                    Rect src = new Rect(0, 0, tagBitmap.getWidth(), tagBitmap.getHeight());
                    // The tag is centred on the circle, and its bottom edge sits tagGap above the
                    // circle's top edge.
                    Rect des = new Rect(cirX - tagWidth / 2, cirY - circleRadius - tagGap - tagHeight, cirX - tagWidth / 2 + tagWidth, cirY - circleRadius - tagGap - tagHeight + tagHeight);
                    // Enables bitmap filtering for the scaled tag; the filter stays set on the
                    // canvas for every later draw.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawBitmap(tagBitmap, src, des, paint);

                    String tmp = specialItems.get(i);
                    if (!TextUtils.isEmpty(tmp)) {
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(textSize);
                        paint.setTextAlign(Paint.Align.CENTER);
                        int tmpTextHeight = getTextHeight(paint, tmp);
                        // The baseline is the tag top plus (tagHeight - textOffset + textHeight) /
                        // 2; with height 36, offset 10 and text 14 px tall, that is 20 px below
                        // the tag top.
                        canvas.drawText(tmp, cirX, cirY - circleRadius - tagGap - tagHeight + (tagHeight - textOffset + tmpTextHeight) / 2, paint);
                    }
                }
            } else {
                // The circle uses the fill colour chosen above; the number is white on signed days
                // and in the highlight colour on unsigned ones.
                canvas.drawCircle(cirX, cirY, circleRadius, paint);
                if (!(specialItems != null && specialItems.containsKey(i)) && isSigned) {
                    paint.setColor(Color.WHITE);
                } else if (!(specialItems != null && specialItems.containsKey(i)) && !isSigned) {
                    paint.setColor(Color.parseColor(highlightColor));
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                int tmpTextHeight = getTextHeight(paint, i + "");
                // Adding half the digit height to the centre sets the baseline so the digits sit
                // vertically centred in the circle.
                canvas.drawText(i + "", cirX, cirY + tmpTextHeight / 2, paint);
            }
        }
    }

    /**
     * Height of the tight bounds of the text at the paint's current size.
     */
    private int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Linear scan comparing unboxed values; a null or empty list means no day is signed.
     */
    private boolean isSigned(int day) {
        if (signedItems != null && signedItems.size() > 0) {
            for (Integer i : signedItems) {
                if (i == day) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded for every event before the default handling, so the click that follows
        // ACTION_UP sees the lift position.
        touchX = event.getX();
        touchY = event.getY();

        return super.onTouchEvent(event);
    }

    /**
     * Installs one shared TagClickListener as the view's click listener, which replaces any
     * listener set directly through setOnClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;

        if (tagClickListener == null) {
            tagClickListener = new TagClickListener();
        }
        setOnClickListener(tagClickListener);
    }

    /**
     * Returns the first cell from the last draw whose hit square holds the last touch point, or
     * null when none does or nothing has been drawn yet.
     */
    private TabStyle findTouchedCell() {
        if (cells != null) {
            if (cells.size() > 0) {
                for (TabStyle cell : cells) {
                    if (cell != null) {
                        // The hit area is a square of side 2 * circleRadius around the recorded
                        // centre.
                        int minX = cell.centerX - circleRadius;
                        int minY = cell.centerY - circleRadius;
                        int maxX = cell.centerX + circleRadius;
                        int maxY = cell.centerY + circleRadius;

                        if (touchX >= minX && touchX <= maxX) {
                            if (touchY >= minY && touchY <= maxY) {
                                return cell;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(TabStyle cell);
    }

    public class TagClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A day is reported only when a listener is set and the click landed on a cell; other
            // clicks are dropped.
            TabStyle touchedCell = findTouchedCell();
            if (itemClickListener != null && touchedCell != null) {
                itemClickListener.onItemClick(touchedCell);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resources are released before the superclass detaches; after reattaching,
        // setOnItemClickListener must be called again for item clicks to be reported.
        releaseResources();
        super.onDetachedFromWindow();
    }

    private void releaseResources() {
        if (cells != null) {
            if (cells.size() > 0) {
                cells.clear();
            }
        }

        if (itemClickListener != null) {
            itemClickListener = null;
        }

        if (tagClickListener != null) {
            tagClickListener = null;
        }

        // The bitmap is recycled only if it is not already recycled; nulling the field lets the
        // next draw decode a fresh one.
        if (tagBitmap != null && !tagBitmap.isRecycled()) {
            tagBitmap.recycle();
            tagBitmap = null;
        }
    }
}
