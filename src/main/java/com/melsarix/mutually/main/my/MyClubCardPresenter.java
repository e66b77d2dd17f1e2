/*
 * Builds the club-card list of the signed-in user. loadData fetches every plan with its members,
 * and toCards flattens them into cards for the fragment, optionally headed by the user's own card.
 * deleteCard, updateCard, updateCardDetail and activateCard all go through change, which shows
 * loading, sends the request and reloads the whole list on success. All requests share one
 * CompositeDisposable, which destroy clears.
 */
package com.melsarix.mutually.main.my;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.main.PlansService;
import com.melsarix.mutually.main.my.bean.UserCard;
import com.melsarix.mutually.main.my.bean.UserEmptyCard;
import com.melsarix.mutually.vip.ClubCardService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The signed-in user's club cards: each plan followed by its members; the tab of the main screen
 * (showUserCard 2) puts the user's own card on top. Delete, update and activate go to the server
 * and then reload the list.
 */
public class MyClubCardPresenter {

    private final MyClubCardFragment fragment;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once per presenter; in this class only activateCard uses it.
     */
    private final ClubCardService cardService = RetrofitFactory.create(ClubCardService.class, ClubCardService.BASE_URL);
    /**
     * Only the value 2 adds the user card; any other value leaves it out.
     */
    private int showUserCard;

    public MyClubCardPresenter(MyClubCardFragment fragment) {
        this.fragment = fragment;
    }

    public void setShowUserCard(int showUserCard) {
        this.showUserCard = showUserCard;
    }

    public int getShowUserCard() {
        return showUserCard;
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().clubCards()).subscribe(new Consumer<List<MyClubCardBean>>() {
            @Override
            public void accept(List<MyClubCardBean> plans) {
                fragment.hideLoading();
                fragment.stopRefresh();
                // The whole list arrives in one response, so load-more is turned off.
                fragment.enableLoadMore(false);
                fragment.setCards(toCards(plans));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                fragment.hideLoading();
                fragment.stopRefresh();
                fragment.showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Example: with showUserCard 2, plan A with two members and plan B with none give the user
     * card, A's plan card and A's two members; B is skipped.
     */
    List<BaseCard> toCards(List<MyClubCardBean> plans) {
        List<BaseCard> cards = new ArrayList<>();
        LoginUserInfo user = LoginApiImpl.getInstance().getUserInfo();
        // The user card also needs a signed-in user; without one it is skipped even when
        // showUserCard is 2.
        if (showUserCard == 2 && user != null) {
            cards.add(new UserCard(user.getAvatarThumb(), user.getPhone(), user.getNickname()));
        }
        boolean hasMember = false;
        if (plans != null) {
            for (MyClubCardBean plan : plans) {
                // A plan without members adds nothing, not even its plan card.
                if (plan.members == null || plan.members.isEmpty()) {
                    continue;
                }
                // A plan that has members but no plan card still adds its members.
                if (plan.plan != null) {
                    cards.add(plan.plan);
                }
                cards.addAll(plan.members);
                hasMember = true;
            }
        }
        // When no plan has members, or the list is null, the empty notice follows the user card if
        // there is one.
        if (!hasMember) {
            cards.add(new UserEmptyCard("您还没有会员卡，快去加入互助计划吧"));
        }
        return cards;
    }

    public void refreshData() {
        loadData();
    }

    public void deleteCard(String id) {
        change(PlansService.Api.get().deleteCard(id));
    }

    public void updateCard(String id, String desc) {
        // The description goes in the second argument and the title is left null.
        change(PlansService.Api.get().updateCard(id, desc, null));
    }

    public void updateCardDetail(String id, String title, String content) {
        // The content goes in the argument that updateCard uses for the description, and the title
        // goes in the third.
        change(PlansService.Api.get().updateCard(id, content, title));
    }

    /** Activates a card through the card service, as the card's detail does, then reloads. */
    public void activateCard(String memberNo) {
        change(cardService.activate(memberNo));
    }

    private <T> void change(Observable<com.melsarix.mutually.service.QSCResponse<T>> request) {
        fragment.showLoading(false);
        // On success only the reload runs; its own callbacks hide the loading indicator shown
        // above.
        disposables.add(RetrofitFactory.call(request).subscribe(new Consumer<T>() {
            @Override
            public void accept(T result) {
                loadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                fragment.hideLoading();
                fragment.showToast(throwable.getMessage());
            }
        }));
    }

    public void destroy() {
        disposables.clear();
    }
}
