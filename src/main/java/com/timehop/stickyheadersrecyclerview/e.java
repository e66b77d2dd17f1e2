/*
 * Turns taps on the headers drawn by d_2 into calls on an a_2 listener, passing the header view,
 * its adapter position and its header id. Events are ignored until a listener is set. After that,
 * every event goes to a GestureDetector, and an ACTION_DOWN inside a drawn header's bounds is
 * intercepted so the rest of the gesture reaches onTouchEvent. The single-tap handler in b asks
 * d_2 for the hit position again and reports it.
 */
package com.timehop.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Touch listener that reports taps on the headers drawn by {@link d_2}.
 */
public class e implements RecyclerView.OnItemTouchListener {

    public interface a_2 {
        void a(View header, int position, long headerId);
    }

    private final GestureDetector a;
    private final RecyclerView b;
    private final d_2 c;

    private a_2 d;

    public e(RecyclerView recyclerView, d_2 decor) {
        this.a = new GestureDetector(recyclerView.getContext(), new b());
        this.b = recyclerView;
        this.c = decor;
    }

    public c_2 a() {
        // Throws IllegalStateException when the adapter does not implement c_2, because the header
        // ids come from it.
        if (!(b.getAdapter() instanceof c_2)) {
            throw new IllegalStateException("A RecyclerView with " +
                    e.class.getSimpleName() +
                    " requires a " + c_2.class.getSimpleName());
        }

        return ((c_2) b.getAdapter());
    }

    public void a(a_2 listener) {
        this.d = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Without a listener nothing is intercepted, so the list scrolls and handles clicks as
        // usual.
        if (this.d == null) {
            return false;
        }

        if(a.onTouchEvent(event)) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN ){
            return c.a((int) event.getX(), (int) event.getY()) != -1;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        a.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    private class b extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int headingIndex = e.this.c.a((int) event.getX(), (int) event.getY());
            if (headingIndex != -1) {
                View header = e.this.c.a(e.this.b, headingIndex);
                long headerId = e.this.a().getHeaderId(headingIndex);
                e.this.d.a(header, headingIndex, headerId);
                e.this.b.playSoundEffect(SoundEffectConstants.CLICK);
                // After the listener call and the click sound, the same event is also passed to
                // the header view.
                header.onTouchEvent(event);
                return true;
            }

            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }
    }

}
