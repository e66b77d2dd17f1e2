/*
 * Decides when a container has come into view on screen so that TemplateLoader.loadTemplate runs
 * once for its template. scheduleCheck posts a delayed message to the nested handler only while
 * the fragment state stored under this template's key is STATE_ENTER; the handler calls runCheck,
 * which tests isVisible and posts one more, later check if the view is not yet on screen. The
 * template's local_runtime_pv_reported flag, set after loading, stops every later check for it,
 * and templates marked local_runtime_from_cache are never checked. The container is held weakly,
 * so a collected container ends the checks.
 */
package com.business.modulation.sdk.view.visibility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.view.ContainerBase;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class VisibilityChecker {
    /**
     * Message code and retry marker: arg1 equal to RETRY_ONCE allows one follow-up check, and any
     * other value allows none.
     */
    private static final int MSG_CHECK_VISIBLE = 0;
    private static final int RETRY_ONCE = 1;
    public final VisibilityHandler handler;
    private WeakReference<ContainerBase> containerRef;
    /**
     * Built from the constructor template's scene, subscene and channel, so the fragment-state
     * lookup stays tied to that template even when scheduleCheck is given another.
     */
    private final String templateKey;

    public VisibilityChecker(ContainerBase container, TemplateBase template) {
        this.containerRef = new WeakReference<>(container);
        // The no-argument Handler constructor binds to the calling thread's Looper, so the checker
        // must be created on a thread that has one.
        this.handler = new VisibilityHandler(this);
        this.templateKey = IdFormatter.formatIdsWithCode(template.scene, template.subscene, template.channel);
    }

    public void scheduleCheck(TemplateBase template) {
        // The first check waits 100 ms, and the queued message keeps the template reachable until
        // it is handled.
        if ((containerRef != null) && (containerRef.get() != null) && (template != null) && !template.local_runtime_pv_reported && !template.local_runtime_from_cache) {
            Integer state = FragmentStateTracker.getState(this.templateKey);
            if ((state != null) && (state == FragmentStateTracker.STATE_ENTER)) {
                Message message = this.handler.obtainMessage();
                message.what = MSG_CHECK_VISIBLE;
                message.obj = template;
                message.arg1 = RETRY_ONCE;
                this.handler.sendMessageDelayed(message, 100L);
            }
        }
    }

    /**
     * Re-tests each condition from scheduleCheck except the fragment state, since the container or
     * the flag may have changed during the delay.
     */
    private void runCheck(TemplateBase template, int retryCount) {
        if (this.containerRef != null) {
            ContainerBase container = this.containerRef.get();
            if ((container != null) && (template != null) && !template.local_runtime_pv_reported && !template.local_runtime_from_cache) {
                if (isVisible(container, true, true, template)) {
                    TemplateLoader.loadTemplate(AppContext.getContext(), template);
                    // Set after the load, so any pending retry for the same template stops at the
                    // condition above.
                    template.local_runtime_pv_reported = true;
                } else if (retryCount == RETRY_ONCE) {
                    // not visible yet: check once more later, without further retries
                    Message message = this.handler.obtainMessage();
                    message.what = MSG_CHECK_VISIBLE;
                    message.obj = template;
                    message.arg1 = 0;
                    this.handler.sendMessageDelayed(message, 5500L);
                }
            }

        }

    }

    /**
     * Visible means the centre of the measured view lies within the screen size from ScreenUtils
     * on each axis being judged. Example: at (100, 1800) with size 400x300 the centre is (300,
     * 1950), which fails the vertical test on a screen 1920 tall.
     */
    public boolean isVisible(View container, boolean judgeHorizontal, boolean judgeVertical, TemplateBase mTemplate) {
        Context context = AppContext.getContext();
        boolean isVisible = false;
        boolean horizotalOk = false;
        boolean verticalOk = false;
        int[] location = new int[2];

        int width = 0;
        int height;
        try {
            container.getLocationOnScreen(location);
            width = container.getMeasuredWidth();
            height = container.getMeasuredHeight();
        } catch (Throwable e) {
            // Any failure while reading location or size leaves height 0, which makes the result
            // false.
            height = 0;
        }

        if ((width > 0) && (height > 0)) {
            int sphereX = location[0] + width / 2;
            int sphereY = location[1] + height / 2;
            horizotalOk = !judgeHorizontal || sphereX >= 0 && sphereX < ScreenUtils.getScreenWidth(context, true);
            verticalOk = !judgeVertical || sphereY >= 0 && sphereY < ScreenUtils.getScreenHeight(context, true);
            isVisible = horizotalOk && verticalOk;
        }

        // mTemplate is only read here, but it must be non-null whenever debug logging is on.
        if (SdkManager.isDebug()) {
            LogUtils2.debug("ContainerBase", " templateid:" + mTemplate.templateid + " isSee location[0]:" + location[0] + " location[1]:" + location[1] + " width:" + width + " height:" + height + " ScreenWidth:" + ScreenUtils.getDisplayWidth(context) + " ScreenHeight:" + ScreenUtils.getDisplayHeight(context) + "" + isVisible + " horizotalOk:" + horizotalOk + " verticalOk:" + verticalOk + " containerid:" + mTemplate.containerid + " unique_id:" + mTemplate.uniqueid);
        }

        return isVisible;
    }

    private static class VisibilityHandler extends Handler {
        public static final int MSG_WHAT = 0;
        private final VisibilityChecker checker;

        public VisibilityHandler(VisibilityChecker checker) {
            this.checker = checker;
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds its checker strongly; only the container is held weakly.
            if ((this.checker != null) && (msg.what == MSG_CHECK_VISIBLE)) {
                this.checker.runCheck((TemplateBase) msg.obj, msg.arg1);
            }

        }
    }
}
