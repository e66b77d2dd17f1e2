/*
 * Builds the join-plan home for a fragment and loads the remaining-help count. refresh fetches the
 * home answer, replaces the fragment's cards with the list from toCards, stops the refresh and
 * then calls the fragment's requestData. loadTips is guarded by the loadingTips flag, which the
 * caller checks through canLoadTips. destroy disposes of any pending request.
 */
package com.melsarix.mutually.main.join;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.google.gson.JsonObject;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.HomeBannerCard;
import com.melsarix.mutually.card.HomeNumberCard;
import com.melsarix.mutually.main.PlansService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the join-plan home: banners, the join counters, the enterprise entry, the plans and the
 * function entries, in that order; then the remaining-help tips of a signed-in user.
 */
public class JoinPlanPresenter {

    private final JoinPlanFragment fragment;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True from the start of loadTips until either of its callbacks runs.
     */
    private boolean loadingTips;

    public JoinPlanPresenter(JoinPlanFragment fragment) {
        this.fragment = fragment;
    }

    public void refresh() {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().home()).subscribe(new Consumer<JoinPlanBean>() {
            @Override
            public void accept(JoinPlanBean bean) {
                // The old cards are cleared before the new ones are added, so a refresh replaces
                // the list rather than appending to it.
                fragment.clearCards();
                fragment.addCards(toCards(bean));
                fragment.stopRefresh();
                // The home answer is a single page, so load-more is turned off after every
                // refresh.
                fragment.enableLoadMore(false);
                // requestData is called only after the new cards are in place, and only on
                // success.
                fragment.requestData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the existing cards stay on screen and only the refresh indicator
                // stops.
                fragment.stopRefresh();
                fragment.showToast(throwable.getMessage());
            }
        }));
    }

    List<BaseCard> toCards(JoinPlanBean bean) {
        List<BaseCard> cards = new ArrayList<>();
        if (bean.banners != null && !bean.banners.isEmpty()) {
            HomeBannerCard banner = new HomeBannerCard();
            banner.bannerBeans = bean.banners;
            cards.add(banner);
        }
        // The number card is added whatever the counts are, so the list is never empty. For
        // example, a bean with no banners, no enterprise, no plans and no list still yields this
        // one card.
        cards.add(new HomeNumberCard(bean.joinThisWeek, bean.totalEvent));
        if (bean.enterprise != null) {
            cards.add(bean.enterprise);
        }
        if (bean.plans != null) {
            cards.addAll(bean.plans);
        }
        if (bean.list != null) {
            cards.addAll(bean.list);
        }
        return cards;
    }

    /**
     * One tips request at a time.
     */
    public boolean canLoadTips() {
        // loadTips does not check this flag itself, so callers must ask here first.
        return !loadingTips;
    }

    public void loadTips() {
        loadingTips = true;
        disposables.add(RetrofitFactory.call(PlansService.Api.get().tips()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject tips) {
                loadingTips = false;
                // If the remain_help key is missing, 0 is shown.
                fragment.showTips(tips.has("remain_help") ? tips.get("remain_help").getAsInt() : 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure shows nothing but resets the flag, so a later call can try again.
                loadingTips = false;
            }
        }));
    }

    public void destroy() {
        disposables.clear();
    }
}
