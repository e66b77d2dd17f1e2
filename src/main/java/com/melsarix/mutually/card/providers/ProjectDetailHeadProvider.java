/*
 * Supplies the view holder for the project-detail banner card and fills it with a card's data.
 * onCreateViewHolder inflates the banner layout into a HeadVH, whose two-argument constructor
 * gives three TickerView fields number character lists and a 1000 ms animation. onBindViewHolder
 * then writes the card's texts, formats the day-up and day-down values through string resources,
 * and decides from shareMoney whether llShare and lineLast show. Holders are reused, so every
 * visibility set during a bind has a branch that sets it back.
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
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.MSPProjectDetailBannerCard;
import com.melsarix.widget.QSCImageView;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

/**
 * 项目详情--头部项目视图
 */
public class ProjectDetailHeadProvider extends ItemViewProvider<MSPProjectDetailBannerCard, ProjectDetailHeadProvider.HeadVH> {
    /**
     * The listener is passed to the superclass, which exposes it as mOnItemClickListener for the
     * holders.
     */
    public ProjectDetailHeadProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    /**
     * The MSP project's banner layout, read through the ticker views declared in HeadVH.
     */
    @NonNull
    @Override
    public HeadVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the view comes back unattached and the list can add it itself;
        // attaching here would add it to the parent twice.
        return new HeadVH(inflater.inflate(R.layout.item_msp_project_detail_banner, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadVH vh, @NonNull MSPProjectDetailBannerCard card) {
        // Any bound view gives the context needed for the string resources; tvIntro is used.
        Context context = vh.tvIntro.getContext();

        // When TextUtils.isEmpty returns true the image is made INVISIBLE rather than GONE, so its space in
        // the layout is kept.
        if (!TextUtils.isEmpty(card.bgImage)) {
            vh.qscIvImg.setImageURI(Uri.parse(card.bgImage));
            vh.qscIvImg.setVisibility(View.VISIBLE);
        } else {
            vh.qscIvImg.setVisibility(View.INVISIBLE);
        }

        vh.tvIntro.setText(card.intro);
        vh.tvName.setText(card.name);
        // event, upMoney, upJoin and downShareMoney go into string resources as format arguments,
        // while money, join and shareMoney are set raw on the ticker views so these can animate
        // from the old text.
        vh.tvEvent.setText(context.getString(R.string.project_detail_intro_event, card.event));
        vh.tvMoney.setText(card.money);
        // upMoney and upJoin use the same day-up resource.
        vh.tvUpMoney.setText(context.getString(R.string.project_detail_intro_day_up, card.upMoney));
        vh.tvJoin.setText(card.join);
        vh.tvUpJoin.setText(context.getString(R.string.project_detail_intro_day_up, card.upJoin));
        vh.tvShareMoney.setText(card.shareMoney);
        vh.tvDownShareMoney.setText(context.getString(R.string.project_detail_intro_day_down, card.downShareMoney));

        // The share row shows only while shareMoney truncates to 5 or less: "5.9" gives 5 and
        // shows it, "6" hides it. A null or non-numeric value throws here and is caught and
        // logged. In that case the row is hidden.
        try {
            // intValue drops the fraction toward zero, so a negative value such as "-5.5" becomes
            // -5 and the row shows.
            if (Float.valueOf(Float.parseFloat(card.shareMoney)).intValue() > 5) {
                vh.lineLast.setVisibility(View.GONE);
                vh.llShare.setVisibility(View.GONE);
            } else {
                vh.lineLast.setVisibility(View.VISIBLE);
                vh.llShare.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vh.lineLast.setVisibility(View.GONE);
            vh.llShare.setVisibility(View.GONE);
        }
    }

    /**
     * Inner holder for the banner views; its field names must match those the binding class
     * assigns.
     */
    public class HeadVH extends CommonVh {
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

        public HeadVH(View itemView) {
            super(itemView);
        }

        /**
         * Only this constructor sets up the tickers; a holder made with the one-argument
         * constructor keeps the TickerView defaults.
         */
        public HeadVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            // Number character lists let each ticker roll digit by digit between values.
            tvShareMoney.setCharacterLists(TickerUtils.provideNumberList());
            tvMoney.setCharacterLists(TickerUtils.provideNumberList());
            tvJoin.setCharacterLists(TickerUtils.provideNumberList());
            // Each value change animates for 1000 ms.
            tvShareMoney.setAnimationDuration(1000);
            tvMoney.setAnimationDuration(1000);
            tvJoin.setAnimationDuration(1000);
        }
    }
}
