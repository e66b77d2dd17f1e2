/*
 * Builds the plan header row from a background image, intro and name texts, and three TickerView
 * counters. The holder's two-argument constructor sets up those counters once. onBindViewHolder
 * then pushes the card's strings into them and uses the card's values to decide whether the share
 * block and the count group are shown. tvEvent is hidden on every bind.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ProjectDetailPlanCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

public class ProjectDetailPlanProvider extends ItemViewProvider<ProjectDetailPlanCard, ProjectDetailPlanProvider.HeadVH> {
    public ProjectDetailPlanProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public HeadVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeadVH(inflater.inflate(R.layout.item_project_detail_plan, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadVH holder, @NonNull ProjectDetailPlanCard card) {
        Context context = holder.tvIntro.getContext();
        // An empty or missing background URL leaves the image INVISIBLE, so it still reserves its
        // space in the header.
        if (!TextUtils.isEmpty(card.bgImage)) {
            holder.qscIvImg.setImageURI(Uri.parse(card.bgImage));
            holder.qscIvImg.setVisibility(View.VISIBLE);
        } else {
            holder.qscIvImg.setVisibility(View.INVISIBLE);
        }
        holder.tvIntro.setText(card.intro);
        holder.tvName.setText(card.name);
        holder.tvEvent.setVisibility(View.INVISIBLE);

        // TickerView animates from its current text to the new one, so binding a holder to a card
        // with different figures rolls the characters over the duration set in the constructor.
        holder.tvMoney.setText(card.money);

        // tvJoin shows card.event, the same string that later decides whether the count group is
        // hidden.
        holder.tvJoin.setText(card.event);
        holder.tvShareMoney.setText(card.shareMoney);

        try {
            // shareMoney is parsed as a float and truncated. An integer part above 5 hides the
            // share block. "5.9" truncates to 5 and stays visible; "6.0" gives 6 and hides it. A
            // null or non-numeric value throws here, is caught, and hides the share block.
            if (Float.valueOf(Float.parseFloat(card.shareMoney)).intValue() > 5) {
                holder.lineLast.setVisibility(View.GONE);
                holder.llShare.setVisibility(View.GONE);
            } else {
                holder.lineLast.setVisibility(View.VISIBLE);
                holder.llShare.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        	e.printStackTrace();
            holder.lineLast.setVisibility(View.GONE);
            holder.llShare.setVisibility(View.GONE);
        }

        // type is checked first, so a card with type "1" hides the count group without event being
        // read. With type "2", an event of "0" hides the group and an event of "12" shows it. type
        // must be non-null, and event must be non-null too whenever type is not "1".
        if (card.type.equals("1") || card.event.equals("0")) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
        }

    }

    public class HeadVH extends CommonVh {
        public HeadVH(View itemView) {
            super(itemView);
        }

        public HeadVH(View itemView, CardAdapter.OnItemClickListener listener) {
            // The three ticker fields are used right after super returns, so they must already be
            // assigned by then. The one-argument constructor skips this setup.
            super(itemView, listener);
            //设置数字滚动效果
            tvShareMoney.setCharacterLists(TickerUtils.provideNumberList());
            tvMoney.setCharacterLists(TickerUtils.provideNumberList());
            tvJoin.setCharacterLists(TickerUtils.provideNumberList());
            // 1000L is in milliseconds, so each counter's change animates over one second.
            tvShareMoney.setAnimationDuration(1000L);
            tvMoney.setAnimationDuration(1000L);
            tvJoin.setAnimationDuration(1000L);
        }

        @BindView(R.id.qsc_iv_img)
        QSCImageView qscIvImg;
        @BindView(R.id.tv_intro)
        TextView tvIntro;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_event)
        TextView tvEvent;
        @BindView(R.id.tv_money)
        TickerView tvMoney;
        @BindView(R.id.tv_up_money)
        TextView tvUpMoney;
        @BindView(R.id.tv_join)
        TickerView tvJoin;
        @BindView(R.id.tv_up_join)
        TextView tvUpJoin;
        @BindView(R.id.tv_share_money)
        TickerView tvShareMoney;
        @BindView(R.id.tv_down_share_money)
        TextView tvDownShareMoney;
        @BindView(R.id.lineLast)
        View lineLast;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.lineFirst)
        View lineFirst;
        @BindView(R.id.llTotal)
        LinearLayout llTotal;
        @BindView(R.id.count)
        LinearLayout count;
    }
}
