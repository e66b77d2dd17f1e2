/*
 * Fetches one MSP project by uuid and shows it as a card list: the banner card when the reply has
 * one, an info card when the policy text is not empty, and one rule card per rule. Unlike the
 * other MSP presenters it takes the uuid as an argument, so the activity supplies it on each load.
 * Requests are kept in a CompositeDisposable that destroy clears.
 */
package com.melsarix.mutually.plan.msp.project;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.MSPProjectDetailInfoCard;
import com.melsarix.mutually.card.MSPProjectDetailRuleItemCard;
import com.melsarix.mutually.plan.msp.MSPService;
import com.melsarix.mutually.plan.msp.project.bean.MSPProjectBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads an MSP project as its banner, info and rule cards.
 */
public class MSPProjectDetailPresenter {

    private final MSPProjectDetailActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MSPProjectDetailPresenter(MSPProjectDetailActivity view) {
        this.view = view;
    }

    public void loadData(String uuid) {
        disposables.add(RetrofitFactory.call(MSPService.Api.get().project(uuid))
                .subscribe(new Consumer<MSPProjectBean>() {
                    @Override
                    public void accept(MSPProjectBean project) {
                        // Each success replaces the whole list with freshly built cards; a failure
                        // leaves the current cards and only shows the error.
                        view.showCards(cards(project));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showError(throwable);
                    }
                }));
    }

    private List<BaseCard> cards(MSPProjectBean project) {
        List<BaseCard> cards = new ArrayList<>();
        if (project.banner != null) {
            // The banner arrives from the server already as a card and is added as it is.
            cards.add(project.banner);
        }
        if (!TextUtils.isEmpty(project.infoPolicy)) {
            cards.add(new MSPProjectDetailInfoCard(project.infoPolicy));
        }
        if (project.rules != null) {
            for (MSPProjectBean.Rule rule : project.rules) {
                // Every rule card gets the same fixed color and the total rule count, so three
                // rules make three cards that are each told the size is 3.
                cards.add(new MSPProjectDetailRuleItemCard(rule.title, rule.content, rule.policy,
                        Color.parseColor("#666666"), project.rules.size()));
            }
        }
        return cards;
    }

    public void destroy() {
        disposables.clear();
    }
}
