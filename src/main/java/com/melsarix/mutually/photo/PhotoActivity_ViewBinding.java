/*
 * Binds PhotoActivity's view pager and circle indicator fields to views found by id in the source
 * view, and sets both fields back to null on unbind. Each lookup is required, so the source layout
 * must contain both ids when the binding is built.
 */
package com.melsarix.mutually.photo;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class PhotoActivity_ViewBinding<T extends PhotoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PhotoActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The target is read into a local before the base unbind, so the fields below are cleared
        // on that same activity object.
        super.unbind();

        target.idViewpager = null;
        target.indicator = null;
    }
}
