/*
 * Connects EPWaitJoinFragment's fields to views found under a source view. Clicks on the pay
 * button, the refresh icon and the invitation icon are routed to the fragment's onViewClicked. The
 * constructor does all lookups, casts and listener setup at once. unbind reverses them and can run
 * only once, after which the binding holds no reference to the fragment or to the clickable views.
 */
package com.melsarix.buss.employee.fragment.wait;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.melsarix.mutually.R;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class EPWaitJoinFragment_ViewBinding<T extends EPWaitJoinFragment> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View btnRightView;
    private View ivRefreshView;
    private View ivInvitationView;

    @UiThread
    public EPWaitJoinFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in its message, if the id is missing or
        // the view has another type. A layout lacking any of these views therefore cannot be
        // bound.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
        // Found first as a plain View so the same reference can be cast for the field, kept, and
        // given the click listener.
        View viewbtnRight = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(viewbtnRight, R.id.btn_right, "field 'btnRight'", Button.class);
        this.btnRightView = viewbtnRight;
        // The debouncing listener ignores rapid repeat clicks, so quick double taps do not run
        // onViewClicked twice.
        viewbtnRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
        target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        View viewivRefresh = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(viewivRefresh, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        this.ivRefreshView = viewivRefresh;
        viewivRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomSheet'", BottomSheetLayout.class);
        View viewivInvitation = Utils.findRequiredView(source, R.id.iv_invitation, "field 'ivInvitation' and method 'onViewClicked'");
        target.ivInvitation = Utils.castView(viewivInvitation, R.id.iv_invitation, "field 'ivInvitation'", ImageView.class);
        this.ivInvitationView = viewivInvitation;
        viewivInvitation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The string is read once from the source view's resources at bind time.
        target.epPayNow = source.getResources().getString(R.string.ep_pay_now);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.llBottom = null;
        target.tvName = null;
        target.tvCardId = null;
        target.tvRelationName = null;
        target.rlHeader = null;
        target.ivRefresh = null;
        target.bottomSheet = null;
        target.ivInvitation = null;

        // Listeners are removed so the views stop holding the anonymous classes that refer to the
        // fragment.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
        ivInvitationView.setOnClickListener(null);
        ivInvitationView = null;

        this.target = null;
    }
}
