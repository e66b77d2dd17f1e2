/*
 * Shows an order settlement screen that lists each member's fee and the optional service packages
 * as cards, lets the user toggle services, and then starts payment. Member names come from the
 * intent or the saved state, and the presenter is asked to load the order; showOrder takes the
 * result, marks every service selected and rebuilds all cards. Each toggle goes through
 * setServiceSelected and scheduleRefresh, which rebuild the whole list. Building the pay info card
 * recomputes memberTotal, serviceTotal and each ServiceState's count and amount. pay reads those
 * figures, so they reflect the last card build. After a successful payment, a three-second timer
 * opens the result page and closes this screen.
 */
package com.melsarix.mutually.pay.plan;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.ActionPayCard;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.DividerCard;
import com.melsarix.mutually.card.DividerTextCard;
import com.melsarix.mutually.card.EnsureInfoTableCard;
import com.melsarix.mutually.card.OptionalPackagesCard;
import com.melsarix.mutually.card.PayInfoCard;
import com.melsarix.mutually.card.PayInfoDetailCard;
import com.melsarix.mutually.card.PayTipCard;
import com.melsarix.mutually.card.TipContentCard;
import com.melsarix.mutually.pay.EnsureInfoBean;
import com.melsarix.mutually.pay.listener.PayActionListener;
import com.melsarix.mutually.pay.plan.bean.OrderSettleProductBean;
import com.melsarix.mutually.pay.plan.bean.PayBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PayPlanActivity extends BaseActivity implements OnRefreshListener, PayActionListener {

    @BindView(R.id.recycler_view)
    protected QSCSwapRecyclerView list;
    @BindView(R.id.btn_pay)
    protected Button btnPay;

    /**
     * These names identify the order to load. They are saved under "plan_members" so a recreated
     * activity reloads the same order.
     */
    protected ArrayList<String> memberNames;

    /**
     * The adapter holds the current cards; each rebuild clears and refills it in full.
     */
    protected final CardAdapter cardAdapter = new CardAdapter(this);
    /**
     * The rebuild is wrapped in a Runnable so scheduleRefresh can post it when the RecyclerView is
     * in the middle of a layout pass.
     */
    protected final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            List<BaseCard> cards = buildCards();
            cardAdapter.clear();
            cardAdapter.addAll(cards);
        }
    };


    //每项的选中状态
    protected final HashMap<String, ServiceState> serviceStates = new HashMap<>();
    /**
     * Null until showOrder runs. While it is null, buildCards returns an empty list and pay
     * returns without doing anything.
     */
    protected OrderSettleProductBean order;
    /**
     * createPresenter runs while this object is constructed, before onCreate and before any
     * subclass fields are set.
     */
    protected final PayPlanPresenter presenter = createPresenter();

    /**
     * Both totals are whole numbers, recomputed on every card build; pay sends their sum as the
     * amount.
     */
    protected int memberTotal;
    protected int serviceTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        ButterKnife.bind(this);
        initViews();
        // restoreState must run before loadPlan, because loadPlan passes memberNames to the
        // presenter.
        restoreState(savedInstanceState);
        loadPlan(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the member names are saved. After recreation the order is loaded again and every
        // service starts out selected.
        outState.putStringArrayList("plan_members", memberNames);
    }

    protected AlertDialog confirmDialog;

    private Disposable resultTimer;

    @Override
    protected void onDestroy() {
        // Disposing the timer stops a pending navigation from running after the activity is
        // destroyed.
        if (resultTimer != null) {
            resultTimer.dispose();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        presenter.destroy();
        super.onDestroy();
    }

    protected PayPlanPresenter createPresenter() {
        return new PayPlanPresenter<>(this);
    }

    protected void showOrder(OrderSettleProductBean order) {
        hideAnimationLayout();
        list.stopRefresh();
        this.order = order;
        // Each service of the new order starts selected, and earlier choices are dropped; this
        // also happens after a pull to refresh.
        serviceStates.clear();
        if (this.order != null && this.order.services != null) {
            for (OrderSettleProductBean.Service service : this.order.services) {
                ServiceState state = new ServiceState(true);
                serviceStates.put(service.id, state);
            }
        }
        List<BaseCard> cards = buildCards();
        cardAdapter.clear();
        cardAdapter.addAll(cards);
    }

    protected void onLoadError(Throwable e) {
        hideLoading();
        hideAnimationLayout();
        list.stopRefresh();
        // An ApiException shows its own message, while timeouts and all other errors show fixed
        // string resources.
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else if (e instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_loaded_failed);
        }

    }

    /**
     * Card order: a member header and table, then a header and package card for each service, then
     * the payment header, pay info card, divider and payment action. An empty list comes back
     * while order is null.
     */
    protected List<BaseCard> buildCards() {
        Context applicationContext = getApplicationContext();
        List<BaseCard> result = new LinkedList<>();
        if (order != null) {
            //会员信息
            if (order.members != null) {
                result.add(new DividerTextCard.DividerTextCardBuilder().setHeight(40).setContent("会员信息").build());
                result.add(buildMemberCard());
            }
            if (order.services != null && order.services.size() > 0) {
                for (OrderSettleProductBean.Service service : order.services) {
                    // showOrder puts a state for each service id in the order, and this lookup
                    // depends on that.
                    ServiceState state = serviceStates.get(service.id);
                    result.add(new DividerTextCard.DividerTextCardBuilder()
                            .setHeight(40)
                            .setContent("可选套餐")
                            .setTip(order.serviceDesc)
                            .setTipColor(ContextCompat.getColor(applicationContext, R.color.text_red)).build());
                    // The price string is parsed as a double and truncated, so "99.9" is shown as
                    // 99 per person.
                    result.add(new OptionalPackagesCard.Builder().setChosen(state.selected)
                            .setIcon(getServiceIcon(service))
                            .setId(service.id)
                            .setPackageName(service.name)
                            .setPrice(((int) Double.parseDouble(service.price)) + "元/人")
                            .setDesc(formatDescription(service.description))
                            .setTip("了解更多>>")
                            .build());
                }
            }
            //支付信息
            result.add(new DividerTextCard.DividerTextCardBuilder().setHeight(40).setContent("支付信息").build());
            // Besides building a card, this call refreshes memberTotal and serviceTotal, which pay
            // later reads.
            result.add(buildPayInfoCard());
            result.add(new DividerCard(1, 0, 0, R.color.divider));
            result.add(new ActionPayCard(R.mipmap.ic_pay_wechat, "微信支付", ""));
        }
        return result;
    }

    protected int getServiceIcon(OrderSettleProductBean.Service service) {
        // Service id "1" gets its own icon; every other id uses the app logo.
        return "1".equals(service.id) ? R.mipmap.ic_balance_adequate : R.mipmap.ic_logo;
    }

    // the first space-separated part goes on its own line, the next two are joined by a comma
    protected String formatDescription(String origin) {
        // For example, "A B C D" gives "A", a line break, then "B,C"; any part after the third is
        // dropped.
        String[] parts = origin.split(" ");
        return parts[0] + "\n" + parts[1] + "," + parts[2];
    }

    protected EnsureInfoTableCard buildMemberCard() {
        // PAY_FROM is passed as the source marker for the member records that the table shows.
        return new EnsureInfoTableCard(order.covertTo(EnsureInfoBean.PAY_FROM));
    }

    protected PayInfoCard buildPayInfoCard() {
        // The member detail card comes first, followed by one detail card for each selected
        // service.
        LinkedList<BaseCard> cardDatas = new LinkedList<>();
        PayInfoDetailCard memberCard = buildPayDetailCard();
        if (memberCard != null) {
            cardDatas.add(memberCard);
        }

        int result = 0;
        if (order != null && order.services != null) {
            for (OrderSettleProductBean.Service service : order.services) {
                ServiceState state = serviceStates.get(service.id);
                if (state.selected) {
                    cardDatas.add(buildServiceCard(service, state));
                    // state.amount is read after buildServiceCard has refreshed it in this pass;
                    // reversing these two lines would add the figure from the previous rebuild.
                    result += state.amount;
                }
            }
        }
        serviceTotal = result;
        // The shown total is memberTotal plus this service sum. For example, members totalling 200
        // and one selected service worth 60 put 260 into "$1".
        return new PayInfoCard.Builder()
                .setAmount(getString(R.string.pay_ensure_amount_template).replace("$1", String.valueOf(memberTotal + serviceTotal)))
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.text_red))
                .setPayInfoDetailCardList(cardDatas)
                .build();
    }

    protected PayInfoDetailCard buildPayDetailCard() {
        if (order != null && order.members != null) {
            // memberTotal changes only when members exist; otherwise it keeps its last value.
            memberTotal = sumMemberAmount(order.members);
            String content = null;
            if (order.members.size() > 0) {
                // The first member's amount stands in as the per-member price. "$1" gets that
                // amount truncated and "$2" gets the member count; for example, two members at
                // "100.5" show 100 and 2.
                content = getString(R.string.pay_detail_template).replace("$1", String.valueOf((int) Double.parseDouble(order.members.get(0).amount))).replace("$2", String.valueOf(order.members.size()));
            }
            return new PayInfoDetailCard.Builder()
                    .setLabel(getString(R.string.pay_join_amount))
                    .setContent(content)
                    .setAmount(getString(R.string.pay_ensure_amount_template).replace("$1", String.valueOf(memberTotal)))
                    .build();

        }
        return null;
    }

    protected int sumMemberAmount(Collection<OrderSettleProductBean.Member> memberList) {
        int result = 0;
        if (memberList != null) {
            for (OrderSettleProductBean.Member member : memberList) {
                double memberPrice = Double.parseDouble(member.amount);
                // The compound assignment truncates to int after each addition. For example,
                // "99.5" twice gives 99, then 99 + 99.5 truncated to 198, not 199.
                result += memberPrice;
            }
        }
        return result;
    }

    protected PayInfoDetailCard buildServiceCard(OrderSettleProductBean.Service service, ServiceState state) {
        if (order != null && order.members != null && !order.members.isEmpty() && state != null) {
            int price = (int) Double.parseDouble(service.price);
            int memberCount = 0;
            int amount = 0;
            if (state.selected) {
                // Every time a member lists this service id, the price is added once. For example,
                // at price 30 with two of three members listing it, memberCount becomes 2 and
                // amount becomes 60. A deselected service leaves both at zero.
                for (OrderSettleProductBean.Member member : order.members) {
                    if (member.services != null) {
                        for (int i = 0; i < member.services.length; i++) {
                            if (service.id.equals(member.services[i])) {
                                amount += price;
                                memberCount++;
                            }
                        }
                    }
                }
            }
            // These results are stored on the shared state so buildPayInfoCard can add the amount
            // into serviceTotal.
            state.memberCount = memberCount;
            state.amount = amount;
            String content = getString(R.string.pay_detail_template).replace("$1", String.valueOf(price)).replace("$2", String.valueOf(memberCount));
            return new PayInfoDetailCard.Builder()
                    .setLabel(service.name)
                    .setContent(content)
                    .setAmount(getString(R.string.pay_ensure_amount_template).replace("$1", String.valueOf(amount)))
                    .build();
        }
        return null;
    }

    protected OrderSettleProductBean.Service findService(String serviceId) {
        if (order != null) {
            List<OrderSettleProductBean.Service> serviceList = order.services;
            // A null service list is treated as empty, so the method returns null.
            int serviceCount = serviceList == null ? 0 : serviceList.size();
            for (int i = 0; i < serviceCount; i++) {
                OrderSettleProductBean.Service service = serviceList.get(i);
                if (service.id.equals(serviceId)) {
                    return service;
                }
            }
        }
        return null;
    }

    protected void scheduleRefresh() {
        RecyclerView rv = this.list.getCustomRecyclerView();
        // Changing the adapter while the RecyclerView computes layout makes it throw, so in that
        // case the rebuild is posted to run after the pass; otherwise it runs at once.
        if (rv.isComputingLayout()) {
            list.post(refreshTask);
        } else {
            refreshTask.run();
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads with the same names, and showOrder then resets all selections.
        this.presenter.loadOrder(this.memberNames);
    }


    protected void setupTitle() {
        setToolbarTitleRes(R.string.app_pay);
    }

    protected void initViews() {
        setupTitle();

        cardAdapter.setListener(this);

        // Pull to refresh is turned on and load-more is turned off, since the screen shows one
        // order and no pages.
        list.setRefreshEnabled(true);
        list.setLoadMoreEnabled(false);
        list.setOnRefreshListener(this);
        list.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(cardAdapter);

    }

    protected void restoreState(@Nullable Bundle savedInstanceState) {
        // On first creation the names come from the launch intent; on recreation they come from
        // the saved bundle. Either source yields null if the key is absent.
        if (savedInstanceState == null) {
            // Member names come from the launch intent, under "plan_members".
            memberNames = getIntent().getStringArrayListExtra("plan_members");
        } else {
            memberNames = savedInstanceState.getStringArrayList("plan_members");
        }
    }

    protected void loadPlan(@Nullable Bundle savedInstanceState) {
        // showOrder or onLoadError hides this animation layout again.
        showAnimationLayout();
        this.presenter.loadOrder(this.memberNames);
    }

    @Override
    public void onPayItemSelected(int payItemId) {

    }

    @Override
    public void setServiceSelected(String serviceId, boolean isSelected) {
        ServiceState state = serviceStates.get(serviceId);
        // A rebuild happens only on a real change; unknown ids and repeated values are ignored.
        if (state != null && state.selected != isSelected) {
            state.selected = isSelected;
            scheduleRefresh();
        }
    }

    @Override
    public void showServiceTips(String serviceId) {
        OrderSettleProductBean.Service service = findService(serviceId);
        if (service.id.equals(serviceId)) {
            List<BaseCard> cardDatas = new ArrayList<>();
            List<OrderSettleProductBean.Service.Tip> tipList = service.getTips();
            for (OrderSettleProductBean.Service.Tip tip : tipList) {
                // A null or empty title becomes "". A tip whose content is null or empty gets no
                // content cards.
                cardDatas.add(new PayTipCard.Builder().setTitle(TextUtils.isEmpty(tip.title) ? "" : tip.title)
                        .setContentCardList(tip.content == null || tip.content.size() < 1 ? null : buildTipCards(tip.content))
                        .build());
            }
            showServiceDialog(service.name, cardDatas);
        }
    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onItemOnclick(int position) {

    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        pay();
    }

    protected List<BaseCard> buildTipCards(List<OrderSettleProductBean.Service.Tip.Content> contentList) {
        List<BaseCard> cards = new ArrayList<>();
        for (OrderSettleProductBean.Service.Tip.Content content : contentList) {
            cards.add(new TipContentCard.TipContentBuilder()
                    .setSubTitle(content.title)
                    .setDesc(content.content).build());
        }
        return cards;
    }

    protected void showServiceDialog(final String title, List<BaseCard> serviceTipCards) {
        final View tipsDialog = View.inflate(getActivity(), R.layout.dialog_service, null);

        RecyclerView serviceTipRecycleView = (RecyclerView) tipsDialog.findViewById(R.id.recycler_view);
        CardAdapter adapter = new CardAdapter(getApplicationContext());
        adapter.addAll(serviceTipCards);
        serviceTipRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        serviceTipRecycleView.setAdapter(adapter);
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing. The
        // positive button has no listener, so it only closes the dialog.
        confirmDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(tipsDialog)
                .setPositiveButton("已阅读并同意", null).show();
    }

    public void pay() {
        // Nothing is sent unless the loaded order has at least one member and a non-null services
        // list.
        if (order == null || order.members == null || order.members.isEmpty() || order.services == null) {
            return;
        }
        PayBean request = new PayBean();
        // The amount uses the totals from the last card build, so it matches what the pay info
        // card shows.
        request.amount = String.valueOf(memberTotal + serviceTotal);
        String serviceId;
        // One item is built per member, carrying its fee and plan id. A service is attached only
        // if the order contains it and it is selected. A member with no selected service leaves
        // item.services null.
        for (OrderSettleProductBean.Member member : order.members) {
            PayBean.ItemBean item = new PayBean.ItemBean();
            item.memberNo = member.memberNo;
            item.price = member.amount;
            item.projectId = member.planId;
            int serviceCount = member.services == null ? 0 : member.services.length;
            for (int i = 0; i < serviceCount; i++) {
                serviceId = member.services[i];
                OrderSettleProductBean.Service service = findService(serviceId);
                ServiceState state = serviceStates.get(serviceId);
                if (service != null && state != null && state.selected) {
                    PayBean.ServiceBean serviceBean = new PayBean.ServiceBean();
                    serviceBean.id = String.valueOf(service.id);
                    serviceBean.price = service.price;
                    if (item.services == null) {
                        item.services = new LinkedList<>();
                    }
                    item.services.add(serviceBean);
                }
            }
            request.data.add(item);
        }

        showLoadingDialog(false);
        PayParams params = new PayParams(PayPlanActivity.this, request);
        PayService.getInstance().pay(this, params, 1, new PayCallback() {
            @Override
            public void onSuccess() {
                // The timer fires on the main thread after three seconds. Its disposable is stored
                // so onDestroy can cancel it.
                resultTimer = Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Router.open(PayPlanActivity.this.getActivity(), "/pay/result", RouteParams.withType("1"), false);
                                PayPlanActivity.this.closeActivity();
                            }
                        });

            }

            @Override
            public void onError(Throwable t) {
                // Both error and cancel hide the loading dialog, so the pay button can be used
                // again.
                hideLoading();
                showToast(t.getMessage());
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });
    }

    /**
     * Holds one service's selection along with the member count and amount from the last build of
     * its detail card. The Parcel form writes selected as a single byte, then memberCount and
     * amount, and reads them back in the same order.
     */
    public static class ServiceState implements Parcelable {
        public boolean selected;
        public int memberCount;
        public int amount;

        public ServiceState(boolean selected) {
            this.selected = selected;
        }

        protected ServiceState(Parcel in) {
            selected = in.readByte() != 0;
            memberCount = in.readInt();
            amount = in.readInt();
        }

        public static final Creator<ServiceState> CREATOR = new Creator<ServiceState>() {
            @Override
            public ServiceState createFromParcel(Parcel in) {
                return new ServiceState(in);
            }

            @Override
            public ServiceState[] newArray(int size) {
                return new ServiceState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeInt(memberCount);
            dest.writeInt(amount);
        }
    }

}
