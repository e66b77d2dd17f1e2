/*
 * Reads uuid, type and name from the intent, then loadDetail fetches the project's groups and
 * rebuilds the page's cards in the server's order: each group's type picks the card class and each
 * of its items becomes one card. toCards and toCard are static and use no presenter state, so the
 * mapping depends only on the data passed in. After a load, a signed-in user is shown the share
 * dialog for the project, and otherwise the invite button is hidden. join hands the same three
 * values to the join route with needLogin set, so Router asks for login first.
 */
package com.melsarix.mutually.project;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.ProjectDetailFlowCard;
import com.melsarix.mutually.card.ProjectDetailIntroCard;
import com.melsarix.mutually.card.ProjectDetailOperateItemCard;
import com.melsarix.mutually.card.ProjectDetailPlanCard;
import com.melsarix.mutually.card.ProjectDetailQAItemCard;
import com.melsarix.mutually.card.ProjectDetailRuleCard;
import com.melsarix.mutually.main.PlansService;
import com.melsarix.mutually.project.bean.ProjectDetailBean;
import com.melsarix.mutually.project.bean.ProjectDetailItemBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads a project's card groups ("uuid" extra) and turns each group's items into the cards of its
 * type; joining opens the member form of the project, after login.
 */
public class ProjectDetailPresenter {

    private final ProjectDetailActivity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-visible and set only by parseIntent; each is null when its extra is missing.
     */
    String uuid;
    String type;
    String name;

    public ProjectDetailPresenter(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    public void parseIntent(Intent intent) {
        uuid = intent.getStringExtra("uuid");
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
    }

    public void loadDetail() {
        // The toolbar keeps its own title when no name was passed.
        if (name != null) {
            activity.setToolbarTitle(name);
        }
        // The join text is set from type before the request, so it shows even if the load fails.
        activity.setJoinText(type);
        disposables.add(RetrofitFactory.call(PlansService.Api.get().projectDetail(uuid)).subscribe(new Consumer<List<ProjectDetailBean>>() {
            @Override
            public void accept(List<ProjectDetailBean> groups) {
                activity.onDataLoaded();
                activity.finishLoading();
                // The whole detail arrives in one response, so paging is turned off.
                activity.setLoadMoreEnabled(false);
                // Clearing first makes a reload replace the cards instead of appending to them.
                activity.clearCards();
                for (BaseCard card : toCards(groups, type)) {
                    activity.addCard(card);
                }
                // Login is checked when the response arrives, not when the load starts.
                if (LoginApiImpl.getInstance().isLoggedIn()) {
                    activity.showShareDialog(uuid);
                } else {
                    activity.hideInviteButton();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the cards already shown are left in place.
                activity.onDataLoaded();
                activity.finishLoading();
                activity.showError(throwable);
            }
        }));
    }

    static List<BaseCard> toCards(List<ProjectDetailBean> groups, String projectType) {
        List<BaseCard> cards = new ArrayList<>();
        // A null response yields no cards rather than an error.
        if (groups == null) {
            return cards;
        }
        for (ProjectDetailBean group : groups) {
            // A group without items is skipped; the other groups are still mapped.
            if (group.list == null) {
                continue;
            }
            for (ProjectDetailItemBean item : group.list) {
                BaseCard card = toCard(group.type, item, projectType);
                // toCard returns null for an unknown group type, and that item is dropped here.
                if (card != null) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /**
     * The card of one item; an item of an unknown group type is left out. A plan card carries the
     * project's type ("1" the million plan).
     */
    static BaseCard toCard(String type, ProjectDetailItemBean item, String projectType) {
        if ("plan".equals(type)) {
            ProjectDetailPlanCard card = new ProjectDetailPlanCard();
            card.name = item.name;
            card.intro = item.intro;
            card.image = item.image;
            card.bgImage = item.bgImage;
            card.money = item.money;
            // A missing event and a missing project type both default to "0".
            card.event = item.event != null ? item.event : "0";
            card.shareMoney = item.shareMoney;
            card.type = projectType != null ? projectType : "0";
            return card;
        } else if ("intro".equals(type)) {
            ProjectDetailIntroCard card = new ProjectDetailIntroCard();
            card.title = item.title;
            card.subTitle = item.subTitle;
            card.image = item.image;
            card.policy = item.policy;
            return card;
        } else if ("operate".equals(type)) {
            ProjectDetailOperateItemCard card = new ProjectDetailOperateItemCard();
            card.title = item.title;
            card.image = item.image;
            card.policy = item.policy;
            return card;
        } else if ("rule".equals(type)) {
            // Rule and flow cards take title, content and policy through their constructors.
            return new ProjectDetailRuleCard(item.title, item.content, item.policy);
        } else if ("flow".equals(type)) {
            return new ProjectDetailFlowCard(item.title, item.content, item.policy);
        } else if ("qa".equals(type)) {
            // A QA card carries only a title and content, with no image or policy.
            ProjectDetailQAItemCard card = new ProjectDetailQAItemCard();
            card.title = item.title;
            card.content = item.content;
            return card;
        }
        return null;
    }

    /**
     * Opens the member form of this project; a signed-out user signs in first.
     */
    public void join() {
        Router.navigate(activity, "/join/plan", RouteParams.projectDetail(uuid, type, name), true);
    }

    public void destroy() {
        disposables.clear();
    }
}
