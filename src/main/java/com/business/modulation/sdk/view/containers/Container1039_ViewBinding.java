/*
 * Attaches a Container1039's title, grid and search image from an inflated layout, and routes
 * clicks on the search image to onSearchClick. unbind clears those fields, removes the click
 * listener and drops the target, so calling it twice throws.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;

public class Container1039_ViewBinding<T extends Container1039> implements Unbinder {

    protected T target;
    /**
     * Held only so unbind can detach the listener set on the search image.
     */
    private View searchLayoutView;

    @UiThread
    public Container1039_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContainerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mContainerTitle'", ContainerTitle.class);
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", TwoGridLayout.class);
        View view;
        // One lookup serves both the field, after a type-checked cast to ImageView, and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onSearchClick'");
        target.mSearchLayout = Utils.castView(view, R.id.search_layout, "field 'mSearchLayout'", ImageView.class);
        searchLayoutView = view;
        // Rapid repeated taps are filtered by the debouncing listener before onSearchClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainerTitle = null;
        target.mGridLayout = null;
        target.mSearchLayout = null;

        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;

        this.target = null;
    }
}
