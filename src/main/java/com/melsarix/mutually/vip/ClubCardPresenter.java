/*
 * Drives the club card detail screen. parseIntent must run before loadData, because the request
 * uses the uuid and member number read from the intent. Every call goes through request(), which
 * runs it off the main thread, clears the screen's loading state on return, and either passes the
 * reply's data on or shows an error. The last detail received is kept so the state row's action
 * can tell whether the card is active, and activating reloads it. destroy() disposes the requests
 * still pending.
 */
package com.melsarix.mutually.vip;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ClubCardDetailItemCard;
import com.melsarix.mutually.card.ClubCardDetailKVCard;
import com.melsarix.mutually.card.DividerCard;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a club card (by project uuid and member number) into the detail screen's rows and runs
 * the actions of its clickable rows: 3 state (activates a card not yet active), 7 recharge,
 * 8 help events, 9 the project, 10 contact us.
 */
public class ClubCardPresenter {

    /** The state of an active card (the club card rows recharge it); any other state can be activated. */
    public static final String STATE_ACTIVE = "10";

    /**
     * The detail screen; every row and every loading or error indicator goes through it.
     */
    private final ClubCardDetailActivity view;
    private final ClubCardService service = RetrofitFactory.create(ClubCardService.class, ClubCardService.BASE_URL);
    /**
     * Collects each subscription made by request() so that destroy() can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String uuid;
    private String memberNo;
    /**
     * Last detail received; null until a load succeeds, and isActive() treats null as active.
     */
    private ClubCardDetailBean detail;

    public ClubCardPresenter(ClubCardDetailActivity view) {
        this.view = view;
    }

    public void parseIntent(Intent intent) {
        uuid = intent.getStringExtra(RouteParams.KEY_UUID);
        memberNo = intent.getStringExtra(RouteParams.KEY_MEMBER_NO);
    }

    public void loadData() {
        // The reply's data is stored in detail before the rows are rebuilt, so the state row's
        // flag reflects the new state.
        request(service.detail(uuid, memberNo), new Consumer<ClubCardDetailBean>() {
            @Override
            public void accept(ClubCardDetailBean bean) {
                detail = bean;
                showDetail(bean);
            }
        });
    }

    /**
     * Rebuilds the rows from scratch in a fixed order, and a null bean leaves the list empty. The
     * last argument of kv is true for the rows the class comment lists as clickable; only the
     * state row's value depends on the card, and it is true when the card isn't active.
     */
    private void showDetail(ClubCardDetailBean bean) {
        view.clearCards();
        if (bean == null) {
            return;
        }
        view.addCard(new DividerCard(10, 0, 0, R.color.divider));
        view.addCard(kv("会员姓名", bean.name, null, false));
        view.addCard(kv("身份证号", bean.idcardSecret, null, false));
        // isActive() reads the detail field, which loadData assigned to this same bean just before
        // calling here.
        view.addCard(kv("会员状态", bean.stateStr, bean.stateColor, !isActive()));
        view.addCard(kv("会员编号", bean.memberNo, null, false));
        view.addCard(kv("生效时间", bean.activedAt, null, false));
        view.addCard(new ClubCardDetailItemCard("账户余额", bean.balance, bean.balanceLevel, bean.balanceColor,
                levels(bean)));
        // An empty or missing frozen amount shows as 0; the amount is followed on the same row by
        // its unit and the recharge prompt.
        view.addCard(kv("冻结金额", (TextUtils.isEmpty(bean.freezeBalance) ? "0" : bean.freezeBalance) + "元  去充值", null, true));
        view.addCard(kv("互助事件", bean.event, null, true));
        view.addCard(kv("互助项目", bean.category, null, true));
        view.addCard(kv("联系客服", null, null, true));
    }

    /** The balance levels, padded to the three cells the row shows. */
    private static List<String> levels(ClubCardDetailBean bean) {
        // Copies the list so padding never alters the bean's own list; e.g. one level ["A"]
        // becomes ["A", "", ""], while a list longer than three is kept whole.
        List<String> levels = bean.balanceLevelList == null ? new ArrayList<String>() : new ArrayList<>(bean.balanceLevelList);
        while (levels.size() < 3) {
            levels.add("");
        }
        return levels;
    }

    /**
     * A null value shows as empty text, and the color string becomes a color int, or -1 when it is
     * absent.
     */
    private static ClubCardDetailKVCard kv(String key, String value, String color, boolean flag) {
        return new ClubCardDetailKVCard(key, value == null ? "" : value, parseColor(color), flag);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a form it doesn't know, so a bad color
     * from the server falls back to -1, like a missing one.
     */
    private static int parseColor(String color) {
        try {
            return TextUtils.isEmpty(color) ? -1 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    private boolean isActive() {
        // With no detail loaded the card counts as active, which keeps the state row's flag off
        // and makes onCardType3Clicked do nothing.
        return detail == null || STATE_ACTIVE.equals(detail.state);
    }

    /** Recharges this card: the plan pay page for its member. */
    public void recharge() {
        // The pay page takes a list of members; this card passes a list holding only its own
        // member number.
        ArrayList<String> members = new ArrayList<>(1);
        members.add(memberNo);
        ARouter.getInstance().build("/pay/plan").withStringArrayList("plan_members", members).navigation(view);
    }

    /** The state row: a card that isn't active yet is activated, then reloaded. */
    public void onCardType3Clicked() {
        // Nothing happens before a load has succeeded or when the card is already active.
        if (detail == null || isActive()) {
            return;
        }
        // On success the loading dialog is hidden below; request() hides it on an error reply or a
        // failure.
        view.showLoadingDialog(false);
        request(service.activate(memberNo), new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                view.hideLoading();
                view.showToast("会员卡已激活");
                // Reloads the card so the state row and its flag show the new state.
                loadData();
            }
        });
    }

    public void onCardType7Clicked() {
        recharge();
    }

    public void onCardType8Clicked() {
        Router.navigate(view, "/main/main", RouteParams.create("1", null), false);
    }

    public void onCardType9Clicked() {
        // Opens the project with the uuid this screen was opened with.
        Router.navigate(view, "/project/detail", RouteParams.projectDetail(uuid), false);
    }

    public void onCardType10Clicked() {
        Router.navigate(view, "/setting/contactus", null, false);
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread. Both outcomes first stop the
     * loading and animation views. A reply whose meta carries a non-zero code becomes an
     * ApiException. A reply with no meta, or with code 0, passes its data, which may be null, to
     * onData. Network and parse failures reach the second consumer.
     */
    private <T> void request(Observable<QSCResponse<T>> call, final Consumer<T> onData) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<T>>() {
                    @Override
                    public void accept(QSCResponse<T> response) throws Exception {
                        view.stopLoading();
                        view.hideAnimationLayout();
                        if (response.meta != null && response.meta.code != 0) {
                            view.hideLoading();
                            view.showError(new ApiException(response));
                        } else {
                            onData.accept(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.stopLoading();
                        view.hideAnimationLayout();
                        view.hideLoading();
                        view.showError(throwable);
                    }
                }));
    }

    /**
     * clear() disposes every pending request but leaves the composite usable, so later requests
     * can still be added.
     */
    public void destroy() {
        disposables.clear();
    }
}
