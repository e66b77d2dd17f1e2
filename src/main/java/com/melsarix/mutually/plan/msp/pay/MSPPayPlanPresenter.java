/*
 * Fetches the server's order for a project and the chosen member numbers, shows it as one pay info
 * card with a line per member, and pays it. init or restoreState must supply the uuid and the
 * member numbers before loadData runs; saveState writes the same keys, so a recreated activity can
 * reload. submit uses only the last loaded order, so the amounts paid are the server's and not
 * values taken from the screen. A successful payment opens the result route for the project and
 * closes this screen.
 */
package com.melsarix.mutually.plan.msp.pay;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.PayInfoCard;
import com.melsarix.mutually.card.PayInfoDetailCard;
import com.melsarix.mutually.plan.msp.MSPService;
import com.melsarix.mutually.plan.msp.bean.MSPOrderBean;
import com.melsarix.mutually.plan.msp.pay.bean.MSPPaySubmitBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The joining payment of a project (the "uuid" extra) for the members in "plan_members": the
 * server's order (its total, each member's name and share) is shown and paid; a paid order opens
 * the result screen.
 */
public class MSPPayPlanPresenter {

    /** The type of a joining payment in MSPPaySubmitBean.Data. */
    public static final int TYPE_JOIN = 1;
    /**
     * Must match the extra name the add list uses when it opens this screen.
     */
    private static final String KEY_MEMBERS = "plan_members";

    private final MSPPayPlanActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String uuid;
    /**
     * Starts empty, so a missing extra still leaves a list that can be joined and saved.
     */
    private ArrayList<String> memberNos = new ArrayList<>();
    private MSPOrderBean order;

    public MSPPayPlanPresenter(MSPPayPlanActivity view) {
        this.view = view;
    }

    public void init(Intent intent) {
        uuid = intent.getStringExtra(RouteParams.KEY_UUID);
        ArrayList<String> members = intent.getStringArrayListExtra(KEY_MEMBERS);
        // A missing extra keeps the previous list rather than setting it to null.
        if (members != null) {
            memberNos = members;
        }
    }

    public void saveState(Bundle outState) {
        outState.putString(RouteParams.KEY_UUID, uuid);
        outState.putStringArrayList(KEY_MEMBERS, memberNos);
    }

    public void restoreState(Bundle state) {
        uuid = state.getString(RouteParams.KEY_UUID);
        ArrayList<String> members = state.getStringArrayList(KEY_MEMBERS);
        if (members != null) {
            memberNos = members;
        }
    }

    public void loadData() {
        // The member numbers are comma-joined, so ["M1", "M2"] becomes "M1,M2"; an empty list
        // sends an empty string.
        disposables.add(RetrofitFactory.call(MSPService.Api.get().order(uuid, TextUtils.join(",", memberNos)))
                .subscribe(new Consumer<MSPOrderBean>() {
                    @Override
                    public void accept(MSPOrderBean bean) {
                        // The order is kept for submit, and a later reload replaces it.
                        order = bean;
                        view.onDataLoaded();
                        List<BaseCard> cards = new ArrayList<>();
                        List<BaseCard> members = new ArrayList<>();
                        // The loop condition also guards against a null member list, which gives a
                        // card with no detail lines.
                        for (int i = 0; bean.members != null && i < bean.members.size(); i++) {
                            members.add(new PayInfoDetailCard.Builder().setLabel(bean.members.get(i).name).setAmount(bean.members.get(i).amount).build());
                        }
                        cards.add(new PayInfoCard.Builder().setAmount(bean.amount).setColor(Color.parseColor("#FF7200")).setPayInfoDetailCardList(members).build());
                        view.setCards(cards);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onDataLoaded();
                        view.showError(throwable);
                    }
                }));
    }

    /** Pays the loaded order; nothing is paid before it has loaded. */
    public void submit() {
        // An order with no members is refused as well, so payment never starts with an empty data
        // list.
        if (order == null || order.members == null || order.members.isEmpty()) {
            view.showToast("订单未加载");
            return;
        }
        MSPPaySubmitBean bean = new MSPPaySubmitBean();
        bean.amount = order.amount;
        bean.data = new ArrayList<>();
        // Each member's own amount from the order goes into the request, and every entry is marked
        // as a joining payment.
        for (MSPOrderBean.Member member : order.members) {
            bean.data.add(new MSPPaySubmitBean.Data(member.memberNo, member.amount, TYPE_JOIN));
        }
        view.showLoading(false);
        // Payment runs through the pay library on its TYPE_WEIXIN channel, and all three outcomes
        // hide the loading dialog.
        PayService.getInstance().pay(view, new PayParams(view, bean), PayService.TYPE_WEIXIN, new PayCallback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                // The result route gets the project uuid, and the result screen is opened before
                // this one closes.
                Router.navigate(view.getActivity(), "/msp/pay_result", RouteParams.of(uuid), false);
                view.closeActivity();
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoading();
                view.showToast(t.getMessage());
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the loading dialog, so the same order can be paid again.
                view.hideLoading();
            }
        });
    }

    public void destroy() {
        disposables.clear();
    }
}
