/*
 * Base view for template-driven containers: the template constructor runs inflate, init and update
 * in that order, each wrapped so a throw is logged instead of escaping. Update registers the
 * container on EventBus under a key built from scene, subscene and channel plus the template's
 * uniqueid, and detaching from the window unregisters it with a key rebuilt from getTemplate.
 * Fragment and scroll events arrive through onNotify, which turns enter and leave into paired
 * onResume and onPause calls and reschedules the visibility check on scroll and page changes.
 * Subclasses supply getTemplate and the three Inner hooks.
 */
package com.business.modulation.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.EventReceiver;
import com.business.modulation.sdk.support.eventbus.EventBus;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.modulation.sdk.view.visibility.VisibilityChecker;

public abstract class ContainerBase extends LinearLayout implements EventReceiver {

    protected Context mContext;
    protected Handler mHandler;
    protected VisibilityChecker mPvReport;

    protected ContainerBottomDivider mBottomDivider;

    public ContainerBase(Context context, TemplateBase template) {
        super(context);

        mContext = context;

        // Runnables posted here run on the UI thread whatever thread posts them.
        mHandler = new Handler(Looper.getMainLooper());

        mPvReport = new VisibilityChecker(this, template);

        setOrientation(VERTICAL);

        setBackgroundColor(Color.WHITE);

        // These calls run inside the superclass constructor, so subclass fields with initializers
        // are not yet assigned when the Inner hooks run, and are reset to their initializers once
        // the subclass constructor body starts.
        inflateView();
        initView(template);
        updateView(template);
    }

    /**
     * Only the template constructor sets mContext, mHandler and mPvReport and runs inflate, init
     * and update; this and the next constructor leave those fields null.
     */
    public ContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract TemplateBase getTemplate();

    public final void inflateView() {
        // Catching Throwable keeps a failing inflate from aborting construction; init and update
        // still run on whatever views exist.
        try {
            inflateViewInner();
        } catch (Throwable t) {
            Log.e("TEMPLATESDK_INFLATE", "ContainerBase inflateView t:" + t);
        }
    }

    protected abstract void inflateViewInner();

    public final void initView(TemplateBase templateBase) {
        try {
            // The divider is looked up before initViewInner, so once inflate has added it,
            // subclasses can reach it through getDividerInner there.
            initDividerInner(templateBase);
            initViewInner(templateBase);
        } catch (Throwable t) {
            Log.e("TEMPLATESDK_INFLATE", "ContainerBase initView t:" + t);
        }
    }

    protected abstract void initViewInner(TemplateBase templateBase);

    public final void updateView(TemplateBase templateBase) {
        try {
            String id = IdFormatter.formatIdsWithCode(templateBase.scene, templateBase.subscene, templateBase.channel);
            // This key must match the one onDetachedFromWindow rebuilds from getTemplate, or the
            // container is never unregistered.
            EventBus.register(id, templateBase.uniqueid, this);
            // STATE_ENTER replays the enter event, so a container created after its fragment already
            // entered still gets onResume.
            Integer state = FragmentStateTracker.getState(id);
            if (state != null && state == FragmentStateTracker.STATE_ENTER) {
                // bEntered in onNotify keeps this replay from calling onResume twice when
                // updateView runs again.
                onNotify("method_call_on_fragment_enter", null, null, null);
            }

            checkPvReport(templateBase);

            updateDividerInner(templateBase);
            updateViewInner(templateBase);
        } catch (Throwable t) {
            Log.e("TEMPLATESDK_INFLATE", "ContainerBase updateView t:" + t);
        }
    }

    protected abstract void updateViewInner(TemplateBase templateBase);

    protected void initDividerInner(TemplateBase templateBase) {
        // The divider view is looked up once by id and cached; if the layout has none, or it is
        // another view type, init and update skip it.
        if (mBottomDivider == null) {
            View v = findViewById(R.id.container_bottom_divider);
            if (v != null && (v instanceof ContainerBottomDivider)) {
                mBottomDivider = (ContainerBottomDivider) v;
            }
        }

        if (mBottomDivider != null) {
            mBottomDivider.init(templateBase);
        }
    }

    protected void updateDividerInner(TemplateBase templateBase) {
        if (mBottomDivider != null) {
            mBottomDivider.update(templateBase);
        }
    }

    protected ContainerBottomDivider getDividerInner() {
        return mBottomDivider;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A subclass whose getTemplate returns null stays registered after detach.
        TemplateBase templateBase = this.getTemplate();
        if (templateBase != null) {
            String id = IdFormatter.formatIdsWithCode(templateBase.scene, templateBase.subscene, templateBase.channel);
            EventBus.unregister(id, templateBase.uniqueid);
        }
    }

    @ColorInt
    protected int getColor(@ColorRes int colorResId) {
        return mContext.getResources().getColor(colorResId);
    }

    protected int getDimensionPixelSize(@DimenRes int dimenResId) {
        return mContext.getResources().getDimensionPixelSize(dimenResId);
    }

    protected void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * True between a handled enter and the next leave; it makes duplicate enter or leave events
     * no-ops. Example: enter, enter, leave calls onResume once, then onPause once.
     */
    private boolean bEntered;

    @Override
    public void onNotify(String eventType, String key, String eventData, Bundle extra) {
        if (TextUtils.equals(eventType, "method_call_on_fragment_enter")) {
            if (!bEntered) {
                onResume();
                bEntered = true;
            }
        }

        if (TextUtils.equals(eventType, "method_call_on_fragment_leave")) {
            if (bEntered) {
                onPause();
                bEntered = false;
            }
        }

        // Destroy calls onDestory whether or not the container is entered, so onPause is not run
        // first.
        if (TextUtils.equals(eventType, "method_call_on_fragment_destory")) {
            onDestory();
        }

        // All four scroll and page events only reschedule the visibility check for the current
        // template.
        if (TextUtils.equals(eventType, "method_call_on_scroll_changed")) {
            checkPvReport(getTemplate());
        }

        if (TextUtils.equals(eventType, "method_call_on_scroll_state_changed")) {
            checkPvReport(getTemplate());
        }

        if (TextUtils.equals(eventType, "method_call_on_page_SELECTED")) {
            checkPvReport(getTemplate());
        }

        if (TextUtils.equals(eventType, "method_call_on_page_scroll_state_changed")) {
            checkPvReport(getTemplate());
        }

        if (TextUtils.equals(eventType, "method_call_on_msg_to_container")) {
            onContainerMsg(key, eventData, extra);
        }
    }

    @Override
    public boolean onNotifySync(String eventType, String key, String eventData, Bundle extra) {
        // Returns false unless a subclass overrides it.
        return false;
    }

    protected void checkPvReport(TemplateBase template) {
        mPvReport.scheduleCheck(template);
    }

    protected void onContainerMsg(String key, String eventData, Bundle extra) {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onDestory() {

    }
}
