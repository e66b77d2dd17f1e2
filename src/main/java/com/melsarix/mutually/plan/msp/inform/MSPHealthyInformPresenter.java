/*
 * Shows a project's health notice and, on confirmation, adds the member the screen was opened for.
 * handleIntent must run first: loadData sends the uuid, and confirm sends the uuid, name and ID
 * number as read from the intent. A successful add posts a MemberAddedEvent with CODE_ADDED on the
 * default EventBus, which tells the join list to reload, and then closes the screen. Both requests
 * are kept in a CompositeDisposable that destroy clears.
 */
package com.melsarix.mutually.plan.msp.inform;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;

import com.melsarix.mutually.card.FitnessInformHeadCard;
import com.melsarix.mutually.plan.msp.MSPService;
import com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListContentCard;
import com.melsarix.mutually.plan.msp.bean.MSPInformBean;
import com.melsarix.mutually.plan.msp.event.MemberAddedEvent;
import com.melsarix.mutually.router.RouteParams;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The health notice of a plan (the "uuid" extra) for a member being added ("name", "idcard");
 * confirming adds the member and tells the join list.
 */
public class MSPHealthyInformPresenter {

    private final MSPHealthyInformActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String uuid;
    private String name;
    private String idCard;

    public MSPHealthyInformPresenter(MSPHealthyInformActivity view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        uuid = intent.getStringExtra(RouteParams.KEY_UUID);
        name = intent.getStringExtra(RouteParams.KEY_NAME);
        idCard = intent.getStringExtra(RouteParams.KEY_IDCARD);
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(MSPService.Api.get().inform(uuid))
                .subscribe(new Consumer<MSPInformBean>() {
                    @Override
                    public void accept(MSPInformBean inform) {
                        view.onDataLoaded();
                        view.stopRefreshing();
                        // The notice is a single page, so loading more is turned off.
                        view.enableLoadMore(false);
                        // The cards are cleared first, so a reload replaces the head card instead
                        // of adding a second one.
                        view.clearCards();
                        view.addCard(new FitnessInformHeadCard(inform.image, inform.title, inform.subTitle, inform.content));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onDataLoaded();
                        view.stopRefreshing();
                        view.showError(throwable);
                    }
                }));
    }

    public void confirm() {
        // The loading dialog is hidden in both outcomes of the add request.
        view.showLoading(false);
        disposables.add(RetrofitFactory.call(MSPService.Api.get().addMember(uuid, name, idCard))
                .subscribe(new Consumer<MSPAddListContentCard>() {
                    @Override
                    public void accept(MSPAddListContentCard member) {
                        view.hideLoading();
                        // The event is posted before the screen closes, so the list can refresh
                        // while this screen goes away; the returned member row is not used.
                        EventBus.getDefault().post(new MemberAddedEvent(MemberAddedEvent.CODE_ADDED));
                        view.closeActivity();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        // On failure the screen stays open, so the user can confirm again.
                        view.showError(throwable);
                    }
                }));
    }

    public void destroy() {
        disposables.clear();
    }
}
