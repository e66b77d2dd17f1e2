/*
 * Binds a NewHomeTopInfoCard to the head of the home page: member balance and status text, a grid
 * of user service tiles, a scrolling news marquee, and a warning button that opens a help dialog.
 * onBindViewHolder fills the views and installs the listeners. The listeners route taps through
 * Router or ARouter according to the card's policy strings. The context field is set at the start
 * of each bind and is read by the listeners and by getHuZhuDetailData, so those work only after a
 * bind. huzhuDialog holds the dialog shown most recently, which that dialog's cancel text
 * dismisses.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.HomeUserServiceCard;
import com.melsarix.mutually.card.HuZhuDetailDialogCard;
import com.melsarix.mutually.card.NewHomeTopInfoCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.newJoin.NewJoinPlanBean;
import com.melsarix.mutually.main.newJoin.MoneyFormatter;
import com.melsarix.widget.QSCImageView;

import java.util.ArrayList;
import java.util.List;

//首页顶部的信息
public class NewHomeTopInfoProvider extends ItemViewProvider<NewHomeTopInfoCard, NewHomeTopInfoProvider.NewHomeTopInfoVH> {
    /**
     * Overwritten on every bind with the bound item's context, and shared by all holders this
     * provider binds.
     */
    private Context context;
    /**
     * Set each time the warning dialog is shown, and read by that dialog's cancel listener.
     */
    private AlertDialog huzhuDialog;

    public NewHomeTopInfoProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public NewHomeTopInfoVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NewHomeTopInfoVH(inflater.inflate(R.layout.new_home_page_top_info, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull NewHomeTopInfoVH holder, @NonNull NewHomeTopInfoCard model) {
        this.context = holder.itemView.getContext();

        // When memberBean is null, these three texts and the icon keep whatever the holder showed
        // before.
        if (model.memberBean != null) {
            holder.tvMoney.setText(model.memberBean.balance);
            holder.tvMembers.setText(model.memberBean.state);
            holder.tvJoinDays.setText(model.memberBean.text);
            // Only whether icon is empty matters here; no image is loaded from it.
            if(TextUtils.isEmpty(model.memberBean.icon)){
                holder.ivLeftTopImg.setVisibility(View.INVISIBLE);
            }else {
                holder.ivLeftTopImg.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is made on every bind, replacing the one built in the holder's
        // constructor.
        holder.serviceAdapter = new CardAdapter(context.getApplicationContext());
        // The span count equals the number of service tiles, so with the default vertical
        // orientation all tiles share one row; four beans give four columns.
        holder.list.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), model.userInfoBeans.size()));
        holder.list.setAdapter(holder.serviceAdapter);
        holder.serviceAdapter.clearCards();
        holder.serviceAdapter.addCards(getDataForAdapter(model.userInfoBeans));
        // Reformats whatever tvMoney holds at this point, which is the balance from above when
        // memberBean is non-null; the cast expects that text to be a String.
        holder.tvMoney.setText(MoneyFormatter.format((String) holder.tvMoney.getText()));
        final List datas = getHuZhuTipsData(model.newsBeans);
        final SimpleMF<String> marqueeFactory = new SimpleMF<>(context);
        marqueeFactory.setData(datas);
        holder.simpleMarqueeView.setMarqueeFactory(marqueeFactory);
        // A single message stays still; flipping starts only when there are two or more messages.
        if (datas.size() > 1) {
            holder.simpleMarqueeView.startFlipping();
        }
        // The right-hand arrow is shown only if the first news item has a policy to open; with no
        // news, the arrow keeps its previous visibility.
        if(model.newsBeans!=null&&model.newsBeans.size()>=1) {
            if(TextUtils.isEmpty(model.newsBeans.get(0).policy)){
                holder.ivNewsRightImg.setVisibility(View.INVISIBLE);
            }else {
                holder.ivNewsRightImg.setVisibility(View.VISIBLE);
            }
        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.memberBean != null) {
                    if (model.memberBean.policy != null) {
                        // quickly_join is checked first, so a policy containing both markers goes
                        // to the join page; a null memberBean or a null policy makes the tap do
                        // nothing.
                        if (model.memberBean.policy.contains("quickly_join")) {
                            // 立即加入
                            ARouter.getInstance().build("/join/plan").navigation();
                        } else if (model.memberBean.policy.contains("more_recharge")) {
                            // 存入助力金
                            Router.open(context, "qshz://huzhu.policy/go?auth=1&vc=more_recharge", false);
                        } else {
                            // 其他
                            Router.navigate(context, "/main/main", RouteParams.create("2", null), false);
                        }
                    }

                }
            }
        });

        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                // The tapped text is mapped back to its tip by its position in datas, which
                // follows the order of newsBeans; equal texts resolve to the first matching tip.
                int position = datas.indexOf(holder.data);
                NewJoinPlanBean.TipsBean tipsBean= model.newsBeans.get(position);
                // A tip without a policy does nothing when tapped.
                if(!TextUtils.isEmpty(tipsBean.policy)){
                    Router.open(context,tipsBean.policy,false);
                }
            }
        });

        final CardAdapter  baseAdapter=new CardAdapter(context);
        baseAdapter.setItemClickListener(new CardAdapter.ItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                String uri=baseAdapter.getCard(position).uri;
                Router.open(context, uri, false);
            }
        });

        /**
         * 弹出一个警告的Dialog
         */
        holder.ivRightWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens unless both alertBean and its content list are present.
                if (model.alertBean != null) {
                    if (model.alertBean.content != null) {
                        // A fresh view, adapter and dialog are built on every tap, and the list
                        // shows the cards from getHuZhuDetailData in order.
                        View view = View.inflate(context, R.layout.dialog_help, null);
                        final RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
                        rv.setLayoutManager(new LinearLayoutManager(context));
                        CardAdapter adapter = new CardAdapter(context);
                        rv.setAdapter(adapter);
                        adapter.addCards(getHuZhuDetailData(model.alertBean));
                        huzhuDialog = new AlertDialog.Builder(context)
                                .setView(view)
                                .show();
                        // A tap outside the dialog leaves it open; the tv_cancel text in the
                        // layout dismisses it.
                        huzhuDialog.setCanceledOnTouchOutside(false);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This check keeps dismiss from running on a dialog that is
                                // already closed.
                                if (huzhuDialog.isShowing()) {
                                    huzhuDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * 获取中间的滚动小喇叭的数据
     */
    private List getHuZhuTipsData(List<NewJoinPlanBean.TipsBean> tips) {
        // One entry per tip, in order, holding its content; the marquee click handler depends on
        // this order. A null tips gives an empty list.
        List datas = new ArrayList<>();
        for (int i = 0; tips != null && i < tips.size(); i++) {
            datas.add(tips.get(i).content);
        }
        return datas;
    }

    /**
     * dialog弹出详情的数据
     */
    private List getHuZhuDetailData(NewJoinPlanBean.AlertBean bean) {
        // The list holds a title card, then one card per content line, then a tips card, so three
        // content lines give five cards; the text size drops from 16 to 13 to 12.
        List datas = new ArrayList();
        context.getResources();
        datas.add(new HuZhuDetailDialogCard.Builder()
                .setContent(bean.title)
                .setContentColor(ContextCompat.getColor(context, R.color.new_home_page_dialog_title_color))
                .setContentSize(16.0F)
                .build());
        // bean.content must be non-null here; the warning listener checks this before calling.
        for (int i = 0; i < bean.content.size(); i++) {
            datas.add(new HuZhuDetailDialogCard.Builder()
                    .setContent(bean.content.get(i))
                    .setContentColor(ContextCompat.getColor(context, R.color.text))
                    .setContentSize(13.0F)
                    .build());
        }
        datas.add(new HuZhuDetailDialogCard.Builder()
                .setContent(bean.tips)
                .setContentColor(ContextCompat.getColor(context, R.color.text_666))
                .setContentSize(12.0F)
                .build());
        return datas;
    }

    /**
     * 上边切换用户选择
     */
    public List<BaseCard> getDataForAdapter(List<HomeUserServiceCard> beans) {
        List<BaseCard> cards = new ArrayList<>();
        // The cards are the same HomeUserServiceCard objects, copied into a new list in order; an
        // empty input gives an empty list.
        if (beans.size() > 0) {
            for (HomeUserServiceCard bean : beans) {
                cards.add(bean);
            }
        }
        return cards;
    }

    /**
     * Only the two-argument constructor looks up the views; the one-argument constructor leaves
     * them null.
     */
    public static class NewHomeTopInfoVH extends CommonVh {
        public QSCImageView ivImg;
        public TextView tvMoney;
        public TextView tvMembers;
        public TextView tvJoinDays;
        public RecyclerView list;
        public SimpleMarqueeView simpleMarqueeView;
        public ImageView ivRightWarn;
        public LinearLayout linearLayout;
        public ImageView ivLeftTopImg;
        public ImageView ivNewsRightImg;
        /**
         * Replaced on each bind, so the instance created in the constructor is not the one that
         * ends up attached to list.
         */
        CardAdapter serviceAdapter;

        public NewHomeTopInfoVH(View itemView) {
            super(itemView);
        }

        public NewHomeTopInfoVH(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvMoney = itemView.findViewById(R.id.tv_home_money);
            tvMembers = itemView.findViewById(R.id.tv_home_topInfo);
            tvJoinDays = itemView.findViewById(R.id.tv_home_bottomInfo);
            serviceAdapter = new CardAdapter(itemView.getContext());
            list = (RecyclerView) itemView.findViewById(R.id.user_Recycler);
            simpleMarqueeView = itemView.findViewById(R.id.simpleMarqueeView);
            ivRightWarn = itemView.findViewById(R.id.bt_right_warn);
            linearLayout= itemView.findViewById(R.id.ll_bg_glod);
            ivLeftTopImg=itemView.findViewById(R.id.iv_left_top_img);
            ivNewsRightImg=itemView.findViewById(R.id.iv_right_boardcast);
        }

    }
}
