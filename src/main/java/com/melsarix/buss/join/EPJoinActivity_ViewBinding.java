/*
 * Fills the activity's view fields by looking up each id in the source view as the expected type,
 * and loads the company-scale option array from resources. Each lookup is a required one, so a
 * missing view or a view of the wrong type stops binding. unbind nulls the view fields after the
 * base unbind, which releases the views but leaves the string array in place.
 */
package com.melsarix.buss.join;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class EPJoinActivity_ViewBinding<T extends EPJoinActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public EPJoinActivity_ViewBinding(T target, View source) {
        // The base binding receives the target and the source's context before the fields here are
        // filled.
        super(target, source.getContext());

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.edtComponyName = Utils.findRequiredViewAsType(source, R.id.compony_name, "field 'edtComponyName'", EditText.class);
        target.txtComponyScale = Utils.findRequiredViewAsType(source, R.id.compony_scale, "field 'txtComponyScale'", TextView.class);
        target.edtContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'edtContactName'", EditText.class);
        target.edtContactPosition = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'edtContactPosition'", EditText.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'edtMobile'", EditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'edtVerifyCode'", EditText.class);
        target.btnSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.send, "field 'btnSendVerifyCode'", Button.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'edtEmail'", EditText.class);
        target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'edtInviteCode'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'btnSubmit'", Button.class);

        Resources res = source.getResources();
        // The array's order is the order of the scale menu, and the menu item ids are built from
        // the array positions.
        target.strComponyScaleOptions = res.getStringArray(R.array.ep_join_compony_scale_options);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the base unbind runs, so the clears below do not
        // depend on the base class's own reference.
        final T target = this.target;

        super.unbind();

        target.pager = null;
        target.indicator = null;
        target.edtComponyName = null;
        target.txtComponyScale = null;
        target.edtContactName = null;
        target.edtContactPosition = null;
        target.edtMobile = null;
        target.edtVerifyCode = null;
        target.btnSendVerifyCode = null;
        target.edtEmail = null;
        target.edtInviteCode = null;
        target.btnSubmit = null;
    }
}
