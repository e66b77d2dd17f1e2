/*
 * Checks BaseFragment's lazy loading with a minimal Page that counts its onLazyLoad calls,
 * changing visibility through setUserVisibleHint after the fragment has been added and its view
 * created.
 */
package com.melsarix.mutually.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tab page loads the first time the user sees it with its view created, once, and again after
 * the host marked it stale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        /**
         * Number of onLazyLoad calls, which the test reads directly.
         */
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty view is enough, since the test only needs a created view.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void onLazyLoad() {
            loads++;
        }
    }

    @Test
    public void aPageLoadsWhenFirstShownAndAgainOnlyWhenStale() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Added while hidden, the page does not load even though its view now exists.
        assertEquals(0, page.loads);

        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        page.setUserVisibleHint(false);
        // Hiding and showing again is not enough for a second load.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);

        // needRefresh marks the page stale, so the next visible hint loads again and the count
        // becomes 2.
        page.needRefresh = true;
        page.setUserVisibleHint(true);
        assertEquals(2, page.loads);
    }
}
