/*
 * Fetches the newer home screen from PlansService through RetrofitFactory.call and turns the reply
 * into one card list for NewJoinPlanFragment. toCards always puts a single top card first, built
 * from the reply's alert, tips and the member of its card, then appends the icon entries and the
 * plans when they are present. Subscriptions are kept in a CompositeDisposable, so destroy must be
 * called when the fragment goes away to stop replies reaching it.
 */
package com.melsarix.mutually.main.newJoin;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.NewHomeTopInfoCard;
import com.melsarix.mutually.main.PlansService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the newer home: the member card with its news and alert on top, then the icon entries and
 * the plans.
 */
public class NewJoinPlanPresenter {

    private final NewJoinPlanFragment fragment;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NewJoinPlanPresenter(NewJoinPlanFragment fragment) {
        this.fragment = fragment;
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().newHome()).subscribe(new Consumer<NewJoinPlanBean>() {
            @Override
            public void accept(NewJoinPlanBean bean) {
                fragment.hideLoading();
                fragment.onRefreshDone();
                // The home arrives in one reply, so loading more is switched off after each
                // successful load.
                fragment.setLoadMoreEnabled(false);
                fragment.updateCards(toCards(bean));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                fragment.hideLoading();
                fragment.onRefreshDone();
                // On failure the cards already shown stay as they are; only the error message is
                // shown.
                fragment.showToast(throwable.getMessage());
            }
        }));
    }

    List<BaseCard> toCards(NewJoinPlanBean bean) {
        List<BaseCard> cards = new ArrayList<>();
        NewHomeTopInfoCard top = new NewHomeTopInfoCard();
        top.alertBean = bean.alert;
        top.newsBeans = bean.tips;
        // The top card is added even when the reply has no card; its member then stays unset, and
        // the alert and tips may also be null.
        if (bean.card != null) {
            top.memberBean = bean.card.member;
        }
        cards.add(top);
        if (bean.iconsBar != null) {
            cards.addAll(bean.iconsBar);
        }
        if (bean.plans != null) {
            cards.addAll(bean.plans);
        }
        return cards;
    }

    public void destroy() {
        disposables.clear();
    }
}
