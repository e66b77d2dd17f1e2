/*
 * Turns lifecycle callbacks and pager visibility hints into paired enter and leave events for
 * subclasses. enter and leave check the shared entered flag, so onEnter and onLeave run only when
 * that state actually changes. onResume and onPause fire them only when the fragment is outside a
 * pager or is the page the user sees. setUserVisibleHint fires them once the view exists.
 * Subclasses declare isInViewPager and can return true from hasInnerViewPager to turn off all
 * three paths.
 */
package com.solnedex.base.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qihoo.litegame.factory.HttpFactory;
import com.tools.utils.LogUtils2;

public abstract class BaseFragment extends Fragment {

    private static String tag = BaseFragment.class.getSimpleName();

    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    protected boolean entered = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onPause() {
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(tag, "speedUp onPause " + this + " hasInnerViewPager: " + hasInnerViewPager() + " inViewPager:  " + isInViewPager() + " isVisible " + userVisible);
        }
        // Example: a neighbouring pager page that resumes off screen has userVisible false, so
        // nothing fires. A fragment outside any pager always reaches leave here.
        if (!hasInnerViewPager() && ((isInViewPager() && userVisible) || !isInViewPager())) {
            leave();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(tag, "speedUp onResume " + this + " isVisible: " + userVisible);
        }
        if (!hasInnerViewPager() && ((isInViewPager() && userVisible) || !isInViewPager())) {
            enter();
        }
    }

    @Override
    public void onDestroy() {
        // Asks the shared HTTP client to cancel requests for this fragment before the framework
        // destroys it.
        HttpFactory.getHttpClient().cancelRequests(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(tag, "speedUp setUserVisibleHint " + isVisibleToUser);
        }
        userVisible = isVisibleToUser;
        // The hint can arrive before the view exists. The flag is kept for onResume and onPause to
        // use, but no event fires yet.
        if (!viewCreated) {
            return;
        }

        if (!hasInnerViewPager()) {
            if (isVisibleToUser) {
                enter();
            } else {
                leave();
            }
        }
    }

    protected boolean hasInnerViewPager() {
        return false;
    }


    protected abstract boolean isInViewPager();

    public void enter() {
        if (!entered) {
            onEnter();
            entered = true;
            if (LogUtils2.isDebug()) {
                LogUtils2.debug(tag, "speedUp onEnter ... " + this + " isVisible: " + userVisible);
            }
        }
    }

    public void leave() {
        if (entered) {
            onLeave();
            entered = false;

            if (LogUtils2.isDebug()) {
                LogUtils2.debug(tag, "speedUp onLeave ... " + this + " isVisible: " + userVisible);
            }
        }
    }

    protected void onEnter() {
    }

    protected void onLeave() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On API 15 and lower, a fixed key and value are put into the bundle before the framework
        // writes its own state.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
        }
        super.onSaveInstanceState(outState);
    }


}
