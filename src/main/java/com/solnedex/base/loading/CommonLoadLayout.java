/*
 * Hosts three swappable state panels for loading, error and empty. Each show method creates its
 * panel if needed and adds it as a child only the first time. It then makes that panel visible,
 * hides the other two and makes this layout visible. hideAll hides the panels and this layout.
 * Custom panels can be supplied through setLayouts, and the getters create default panels on
 * demand without adding them.
 */
package com.solnedex.base.loading;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

public class CommonLoadLayout extends LinearLayout {

    private AnimationLayout loadingLayout;

    private AnimationLayout errorLayout;

    private AnimationLayout noneLayout;

    /**
     * Records which panels have been added as children, keyed by the panel view, so a panel is
     * added only once however many show calls follow.
     */
    private Map<Object, Boolean> addedViews;

    public CommonLoadLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonLoadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonLoadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        addedViews = new HashMap<>();
    }

    /**
     * Null arguments are replaced by default layouts. Layouts already added stay in this view,
     * hidden, and the new ones are added on the next show call.
     */
    public void setLayouts(AnimationLayout loadingLayout, AnimationLayout errorLayout, AnimationLayout noneLayout) {
        // Example: setLayouts(null, custom, null) builds fresh default loading and empty panels.
        // Because these differ from the current ones, the previous loading and empty panels are
        // hidden along with the old error panel.
        if (loadingLayout == null) {
            loadingLayout = new LoadingLayout(getContext());
        }
        if (errorLayout == null) {
            errorLayout = new LoadErrorLayout(getContext());
        }
        if (noneLayout == null) {
            noneLayout = new LoadNoneLayout(getContext());
        }
        // Replaced panels are hidden but stay children of this layout, and their addedViews
        // entries remain. Passing one back in later shows it again without a second add.
        if (this.loadingLayout != loadingLayout) {
            setViewVisibility(this.loadingLayout, GONE);
        }
        if (this.errorLayout != errorLayout) {
            setViewVisibility(this.errorLayout, GONE);
        }
        if (this.noneLayout != noneLayout) {
            setViewVisibility(this.noneLayout, GONE);
        }
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.noneLayout = noneLayout;
    }


    public void showLoading() {
        if (loadingLayout == null) {
            loadingLayout = new LoadingLayout(getContext());
        }

        if (!isAdded(loadingLayout)) {
            addView(loadingLayout);
            setAdded(loadingLayout, true);
        }

        setViewVisibility(loadingLayout, VISIBLE);
        // Hiding goes through null checks, so panels not created yet are skipped rather than
        // created.
        setViewVisibility(errorLayout, GONE);
        setViewVisibility(noneLayout, GONE);

        setViewVisibility(this, VISIBLE);
    }

    public void showError() {
        if (errorLayout == null) {
            errorLayout = new LoadErrorLayout(getContext());
        }

        if (!isAdded(errorLayout)) {
            addView(errorLayout);
            setAdded(errorLayout, true);
        }

        setViewVisibility(loadingLayout, GONE);
        setViewVisibility(errorLayout, VISIBLE);
        setViewVisibility(noneLayout, GONE);
        setViewVisibility(this, VISIBLE);
    }

    public void showNone() {
        if (noneLayout == null) {
            noneLayout = new LoadNoneLayout(getContext());
        }

        if (!isAdded(noneLayout)) {
            addView(noneLayout);
            setAdded(noneLayout, true);
        }

        setViewVisibility(loadingLayout, GONE);
        setViewVisibility(errorLayout, GONE);
        setViewVisibility(noneLayout, VISIBLE);
        setViewVisibility(this, VISIBLE);
    }

    public void hideAll() {
        setViewVisibility(loadingLayout, GONE);
        setViewVisibility(errorLayout, GONE);
        setViewVisibility(noneLayout, GONE);
        this.setVisibility(GONE);
    }

    /**
     * The getters only create the panel. It becomes a child on the next matching show call.
     */
    public AnimationLayout getLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = new LoadingLayout(getContext());
        }
        return loadingLayout;
    }

    public AnimationLayout getLoadErrorLayout() {
        if (errorLayout == null) {
            errorLayout = new LoadErrorLayout(getContext());
        }
        return errorLayout;
    }

    public AnimationLayout getLoadNoneLayout() {
        if (noneLayout == null) {
            noneLayout = new LoadNoneLayout(getContext());
        }
        return noneLayout;
    }

    private void setAdded(View view, boolean added) {
        if (view != null) {
            addedViews.put(view, added);
        }
    }

    private boolean isAdded(View view) {
        if (view != null) {
            // A view with no entry or a false entry counts as not added, and null is never
            // recorded.
            if (addedViews.get(view) != null && addedViews.get(view)) {
                return true;
            }
        }
        return false;
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
