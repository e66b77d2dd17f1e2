/*
 * Loads the members of one project and shows them as selectable rows under a header, then starts
 * payment for the selected ones. handleIntent must run before refresh, because the project uuid it
 * reads is used both for the member request and for the pay route. The filter methods work on
 * whatever card list the activity holds: only available member rows count, and the selection state
 * lives on the rows themselves. Requests are kept in a CompositeDisposable that destroy clears.
 */
package com.melsarix.mutually.plan.msp.add.list;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.mutually.plan.msp.MSPService;
import com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListContentCard;
import com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListHeaderCard;
import com.melsarix.mutually.plan.msp.add.list.bean.VipBean;
import com.melsarix.mutually.router.RouteParams;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The members who can join a project (the "uuid" extra): each a selectable row; the selected
 * ones go on to payment.
 */
public class MSPAddListPresenter {

    private final MSPAddListActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String projectUuid;

    public MSPAddListPresenter(MSPAddListActivity view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        // There is no default: without the extra the uuid stays null and is sent that way.
        projectUuid = intent.getStringExtra(RouteParams.KEY_UUID);
    }

    public void refresh() {
        disposables.add(RetrofitFactory.call(MSPService.Api.get().members(projectUuid))
                .subscribe(new Consumer<VipBean>() {
                    @Override
                    public void accept(VipBean bean) {
                        // The refresh and loading indicators are stopped on both success and
                        // failure, so the screen is left idle either way.
                        view.stopRefresh();
                        view.onDataLoaded();
                        // The clause links come from the same reply and are set before the rows
                        // are shown.
                        view.setupAgreement(bean.healthClause, bean.mutualClause);
                        List<BaseCard> cards = new ArrayList<>();
                        // The header is added even when no members come back, so an empty reply
                        // shows only the header.
                        cards.add(new MSPAddListHeaderCard("添加成员"));
                        if (bean.members != null) {
                            for (MSPAddListContentCard member : bean.members) {
                                // Each member becomes a row with its plan name in the primary
                                // color; its availability decides whether it can be paid for
                                // later.
                                cards.add(new JoinPlanItemCard.Builder()
                                        .setName(member.getName())
                                        .setIdcardSecret(member.getIdcard())
                                        .setMemberNo(member.getMemberNo())
                                        .setPlanName(member.getPlanName())
                                        .setPlanNameColor(ContextCompat.getColor(view, R.color.primary))
                                        .setAvailable(member.getIsAvailable())
                                        .build());
                            }
                        }
                        view.showCards(cards);
                        // Runs after showCards, so the button state follows the new rows.
                        view.updateRechargeButton();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.stopRefresh();
                        view.onDataLoaded();
                        view.showError(throwable);
                    }
                }));
    }

    /** The member rows that can be paid for. */
    public List<JoinPlanItemCard> filterRechargeable(List<BaseCard> cards) {
        List<JoinPlanItemCard> result = new ArrayList<>();
        for (BaseCard card : cards) {
            // Header cards and unavailable rows are skipped, so a row that is selected but
            // unavailable is never paid for.
            if (card instanceof JoinPlanItemCard && ((JoinPlanItemCard) card).isAvailable) {
                result.add((JoinPlanItemCard) card);
            }
        }
        return result;
    }

    /** The member rows that can be paid for and are selected. */
    public List<JoinPlanItemCard> filterSelected(List<BaseCard> cards) {
        List<JoinPlanItemCard> result = new ArrayList<>();
        for (JoinPlanItemCard card : filterRechargeable(cards)) {
            if (card.selected) {
                result.add(card);
            }
        }
        return result;
    }

    /** Opens the payment of the selected members. */
    public void recharge(List<BaseCard> selected) {
        ArrayList<String> memberNos = new ArrayList<>();
        // The whole card list can be passed here despite the parameter name; filterSelected keeps
        // only the rows that are available and selected.
        for (JoinPlanItemCard card : filterSelected(selected)) {
            memberNos.add(card.memberNo);
        }
        // With nothing selected, a toast is shown and no screen is opened.
        if (memberNos.isEmpty()) {
            view.showToast("请选择要加入的成员");
            return;
        }
        // The pay screen reads the project under the uuid key and the members under plan_members,
        // the key MSPPayPlanPresenter reads.
        ARouter.getInstance().build("/msp/pay_plan").withString(RouteParams.KEY_UUID, projectUuid)
                .withStringArrayList("plan_members", memberNos).navigation(view);
    }

    public void destroy() {
        disposables.clear();
    }
}
