/*
 * Custom View that hands its drawing and tap handling to a CalendarBoard controller, which may be
 * set or replaced at any time. onDraw shifts the canvas by the left and top padding, so the
 * controller draws in content coordinates. A GestureDetector turns touches into confirmed single
 * taps that are passed to the controller. With no controller the view draws nothing and taps are
 * not handled.
 */
package com.melsarix.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 日历控件
 */

public class QSCCalendarView extends View {
  protected GestureDetector gestureDetector;
  protected CalendarBoard controller;

  public QSCCalendarView(Context context) {
    this(context, null);
  }

  public QSCCalendarView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QSCCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    gestureDetector = new GestureDetector(context, new TapGestureListener());
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public QSCCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    gestureDetector = new GestureDetector(context, new TapGestureListener());
  }

  public CalendarBoard getController() {
    return controller;
  }

  public void setController(CalendarBoard controller) {
    // The view is not redrawn here; the new controller first appears on the next onDraw.
    this.controller = controller;
  }

  @Override protected void onDraw(Canvas canvas) {
    if (controller != null) {
      int dx = getPaddingLeft();
      int dy = getPaddingTop();
      canvas.translate(dx, dy);
      controller.draw(canvas);
      canvas.translate(-dx, -dy);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    // The view's own handling still runs, but its result is dropped; the detector's result decides
    // whether the stream is consumed.
    return gestureDetector.onTouchEvent(event);
  }

  class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override public boolean onDown(MotionEvent event) {
      // Returning true makes onTouchEvent claim the gesture, so later events reach the detector
      // and single taps can be confirmed.
      return true;
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent event) {
      // Called only after the double-tap timeout passes; the event is in view coordinates, without
      // the padding shift used in onDraw.
      return controller != null && controller.onSingleTap(event);
    }
  }
}
