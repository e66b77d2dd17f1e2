/*
 * Loads one project's recharge presets, shows them as a single RechargeCard, and pays a per-member
 * amount for every member through PayService with the WeChat pay type. init, or restoreState after
 * a recreation, must run before loadData and submit, since the request and the result route both
 * use uuid. saveState keeps uuid, the members and the chosen amount so a recreated page can
 * resume. submit takes the amount reported through selectAmount, or else the card's realAmount,
 * which starts at the first preset. Each load is held in disposables so destroy can drop a pending
 * response.
 */
package com.melsarix.mutually.plan.msp.recharge;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.RechargeCard;
import com.melsarix.mutually.plan.msp.MSPService;
import com.melsarix.mutually.plan.msp.bean.MSPRechargeBean;
import com.melsarix.mutually.plan.msp.pay.bean.MSPPaySubmitBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Recharges the members in "plan_members" of a project (the "uuid" extra) by the amount chosen
 * from the server's presets or typed; the payment goes through PayService.
 */
public class MSPPayRechargePresenter {

    /** The type of a recharge in MSPPaySubmitBean.Data. */
    public static final int TYPE_RECHARGE = 2;
    /**
     * Serves both as the intent extra of the member numbers and as their saved-state key.
     */
    private static final String KEY_MEMBERS = "plan_members";
    private static final String KEY_AMOUNT = "amount";

    private final MSPPayRechargeActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String uuid;
    /**
     * Starts empty, not null, so submit's isEmpty check works when the extra is missing.
     */
    private ArrayList<String> memberNos = new ArrayList<>();
    /**
     * Per-member amount as a string; null until selectAmount is called, and parsed as an int in
     * submit.
     */
    private String amount;
    /**
     * Stays null until a load succeeds, and then submit has no fallback amount.
     */
    private RechargeCard card;

    public MSPPayRechargePresenter(MSPPayRechargeActivity view) {
        this.view = view;
    }

    public void init(Intent intent) {
        uuid = intent.getStringExtra(RouteParams.KEY_UUID);
        ArrayList<String> members = intent.getStringArrayListExtra(KEY_MEMBERS);
        // An absent extra keeps the empty list.
        if (members != null) {
            memberNos = members;
        }
    }

    public void saveState(Bundle outState) {
        outState.putString(RouteParams.KEY_UUID, uuid);
        outState.putStringArrayList(KEY_MEMBERS, memberNos);
        outState.putString(KEY_AMOUNT, amount);
    }

    public void restoreState(Bundle state) {
        uuid = state.getString(RouteParams.KEY_UUID);
        ArrayList<String> members = state.getStringArrayList(KEY_MEMBERS);
        if (members != null) {
            memberNos = members;
        }
        amount = state.getString(KEY_AMOUNT);
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(MSPService.Api.get().recharge(uuid))
                .subscribe(new Consumer<MSPRechargeBean>() {
                    @Override
                    public void accept(MSPRechargeBean bean) {
                        // Both outcomes end the loading state before anything else is shown.
                        view.onDataLoaded();
                        // A missing list counts as empty, so each absent preset becomes 0: amounts
                        // [50, 100] gives options 50, 100 and 0, the first one checked, with a
                        // real amount of 50.
                        List<Integer> amounts = bean.amounts == null ? new ArrayList<Integer>() : bean.amounts;
                        card = new RechargeCard.RechargeCardBuilder()
                                .setTitle(bean.title)
                                .setAmount0(amounts.size() > 0 ? amounts.get(0) : 0)
                                .setAmount1(amounts.size() > 1 ? amounts.get(1) : 0)
                                .setAmount2(amounts.size() > 2 ? amounts.get(2) : 0)
                                .setHint(bean.hint)
                                .setCheckIndex(0)
                                .setRealAmount(amounts.size() > 0 ? amounts.get(0) : 0)
                                .build();
                        List<BaseCard> cards = new ArrayList<>();
                        cards.add(card);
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

    public void selectAmount(String amount) {
        this.amount = amount;
    }

    /** Pays the chosen amount for each member; the card's current amount when none was reported. */
    public void submit() {
        // The reported amount wins; without it the card's realAmount is used, and with neither
        // perMember is null.
        String perMember = !TextUtils.isEmpty(amount) ? amount : card != null ? String.valueOf(card.realAmount) : null;
        // "0" is what realAmount holds when the server sent no presets, so that case is rejected
        // here, as are an empty amount and an empty member list.
        if (TextUtils.isEmpty(perMember) || "0".equals(perMember) || memberNos.isEmpty()) {
            view.showToast("请选择充值金额");
            return;
        }
        MSPPaySubmitBean bean = new MSPPaySubmitBean();
        // Total is per-member times member count: "50" for three members submits "150".
        bean.amount = String.valueOf(Integer.parseInt(perMember) * memberNos.size());
        bean.data = new ArrayList<>();
        for (String memberNo : memberNos) {
            // One entry per member, each carrying the per-member amount, not the total.
            bean.data.add(new MSPPaySubmitBean.Data(memberNo, perMember, TYPE_RECHARGE));
        }
        view.showLoading(false);
        PayService.getInstance().pay(view, new PayParams(view, bean), PayService.TYPE_WEIXIN, new PayCallback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                // On success the pay result page opens for the same project before this page
                // closes.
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
                // A cancel only ends loading; the chosen amount and members stay as they were.
                view.hideLoading();
            }
        });
    }

    public void destroy() {
        // Disposes pending loads so their callbacks no longer reach the view.
        disposables.clear();
    }
}
