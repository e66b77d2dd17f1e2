/*
 * Each constructor fills one activity field and leaves the other null, so a presenter serves only
 * the methods of its own screen. Those are loadData, submitIdentity and recharge for
 * JoinPlanActivity, and load and submit for NewJoinPlanActivity. Every request's subscription goes
 * into one CompositeDisposable, which destroy clears when the screen ends. parseIntent must run
 * before loadData or submitIdentity, since both send the stored uuid; load reads the form screen's
 * planId instead.
 */
package com.melsarix.mutually.join;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.mutually.main.PlansService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Joining a plan ("uuid" extra), for both join screens. JoinPlanActivity lists the user's members
 * of the plan to pick for a recharge, and asks for a first member's identity when there is none;
 * NewJoinPlanActivity shows the clauses and submits its member forms. Either goes on to paying
 * for the chosen members ("/pay/plan").
 */
public class JoinPlanPresenter {

    private final JoinPlanActivity joinActivity;
    private final NewJoinPlanActivity formActivity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only by parseIntent; null until then.
     */
    private String uuid;

    public JoinPlanPresenter(JoinPlanActivity activity) {
        this.joinActivity = activity;
        this.formActivity = null;
    }

    public JoinPlanPresenter(NewJoinPlanActivity activity) {
        this.joinActivity = null;
        this.formActivity = activity;
    }

    public void parseIntent(Intent intent) {
        uuid = intent.getStringExtra("uuid");
    }

    public void loadData() {
        // Loading is hidden and the refresh finished on both outcomes. Load more stays off because
        // the member list comes in one answer with no cursor.
        disposables.add(RetrofitFactory.call(PlansService.Api.get().joinMembers(uuid)).subscribe(new Consumer<JoinPlanBean>() {
            @Override
            public void accept(JoinPlanBean bean) {
                joinActivity.hideLoading();
                joinActivity.finishLoading();
                joinActivity.setLoadMoreEnabled(false);
                // The list is emptied first because loadData runs again after submitIdentity, and
                // without this the same members would be added twice.
                joinActivity.clearCards();
                if (bean.members != null) {
                    for (JoinPlanItemCard member : bean.members) {
                        joinActivity.addCard(member);
                    }
                }
                joinActivity.updateRechargeButton();
                joinActivity.setAgreementLinks(bean.mutualClause, bean.healthClause);
                // A null list counts as empty here.
                if (bean.members == null || bean.members.isEmpty()) {
                    joinActivity.showIdentityDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                joinActivity.hideLoading();
                joinActivity.finishLoading();
                joinActivity.showError(throwable);
            }
        }));
    }

    /**
     * Adds a member to the plan, then lists the members again.
     */
    public void submitIdentity(String name, String idCard) {
        // On success the loading state is hidden by the loadData this starts, not here; only the
        // error path hides it directly.
        joinActivity.showLoading();
        disposables.add(RetrofitFactory.call(PlansService.Api.get().addIdentity(uuid, name, idCard)).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject result) {
                joinActivity.dismissIdentityDialog();
                loadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                joinActivity.hideLoading();
                joinActivity.showError(throwable);
            }
        }));
    }

    /**
     * Pays for the selected members.
     */
    public void recharge(List<BaseCard> selected) {
        ArrayList<String> members = new ArrayList<>();
        for (BaseCard card : selected) {
            // Each selected card must be a JoinPlanItemCard, or the cast throws.
            members.add(((JoinPlanItemCard) card).memberNo);
        }
        // An empty selection opens nothing.
        if (!members.isEmpty()) {
            ARouter.getInstance().build("/pay/plan").withStringArrayList("plan_members", members).navigation(joinActivity);
        }
    }

    /**
     * The clauses of the form's plan.
     */
    public void load() {
        // Sends formActivity.planId rather than uuid, so parseIntent is not needed on this screen.
        disposables.add(RetrofitFactory.call(PlansService.Api.get().joinMembers(formActivity.planId)).subscribe(new Consumer<JoinPlanBean>() {
            @Override
            public void accept(JoinPlanBean bean) {
                formActivity.showClause(bean.mutualClause, bean.healthClause);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                formActivity.handleError(throwable);
            }
        }));
    }

    /**
     * Adds the form's members; the answer is their member numbers, which are paid for next.
     */
    public void submit(AddMembersBean members) {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().submitMembers(members)).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> memberNos) {
                formActivity.submitPlan(memberNos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                formActivity.handleError(throwable);
            }
        }));
    }

    public void destroy() {
        // clear disposes every pending request but leaves the container usable, so no callback
        // reaches a finished screen.
        disposables.clear();
    }
}
