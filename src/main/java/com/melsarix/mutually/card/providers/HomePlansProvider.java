/*
 * Renders a HomePlansCard as a plan tile with a plan image, an optional new badge, a title, a
 * publicity count with its two labels, a nested list of intro lines and a join button.
 * onBindViewHolder fills the holder's views and turns each intro string into a HomePlanDescsCard
 * via getData2SAdapter. It loads those cards into the holder's own CardAdapter and wires the
 * button to open the project detail route for the card's uuid, type and name. Each holder owns one
 * nested adapter, created in its two-argument constructor and reused across binds.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import android.text.TextUtils;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomePlanDescsCard;
import com.melsarix.mutually.card.HomePlansCard;
import com.melsarix.widget.QSCImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePlansProvider extends ItemViewProvider<HomePlansCard, HomePlansProvider.HomePlansVH> {
    public HomePlansProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HomePlansVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HomePlansVH(inflater.inflate(R.layout.item_join_plan_plans_new, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePlansVH holder, @NonNull final HomePlansCard card) {
        final Context context = holder.itemView.getContext();
        // Each image is loaded only when TextUtils.isEmpty is false for its value; otherwise the plan
        // image is not touched and the new badge is hidden.
        if(!TextUtils.isEmpty(card.image)) {
            holder.ivPlan.setImageURI(Uri.parse(card.image));

        }
        if(!TextUtils.isEmpty(card.newIcon)) {
            holder.ivNew.setImageURI(Uri.parse(card.newIcon));
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.INVISIBLE);
        }
        holder.tvTitle.setText(card.name);
        // Empty count text or exactly "0" hides the number and both labels together. For example,
        // a publicityTotal of 0 hides all three, while 1250 shows them with the text from
        // ValidatorUtil.formatNumber.
        if(TextUtils.isEmpty(card.publicityTotal.toString()) || card.publicityTotal.toString().equals("0")){
            holder.tvCount.setVisibility(View.INVISIBLE);
            holder.tvCountLeftInfo.setVisibility(View.INVISIBLE);
            holder.tvCountRightInfo.setVisibility(View.INVISIBLE);
        }else {
            holder.tvCount.setText(ValidatorUtil.formatNumber(card.publicityTotal.toString(), 3));
            holder.tvCountLeftInfo.setVisibility(View.VISIBLE);
            holder.tvCountRightInfo.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
        }
        // The layout manager and adapter are reassigned on every bind; the adapter is the holder's
        // own instance, so reattaching it keeps the same list object.
        holder.rvIntroList.setLayoutManager(new LinearLayoutManager(context));
        holder.rvIntroList.setAdapter(holder.adapter);
        // Clearing first removes the previous card's intro lines from a recycled holder before the
        // new ones are added, and notifyDataSetChanged then redraws the whole nested list.
        holder.adapter.clear();
        holder.adapter.addAll(getData2SAdapter(card.introList));
        holder.adapter.notifyDataSetChanged();
        // TYPE_MILLION selects the red background; any other value selects the primary style.
        holder.btnJoin.setBackgroundResource(card.type == HomePlansCard.TYPE_MILLION ?
                R.drawable.small_corner_no_border_red_bg_selector :
                R.drawable.button_primary_conner_common_selector);

        holder.btnJoin.setText(card.buttonText);
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the card and context captured at bind time; the type is passed as
                // its decimal string, so type 2 becomes "2".
                Router.open(context,
                        "/project/detail",
                        RouteParams.projectDetail(card.uuid, String.valueOf(card.type), card.name)
                        , false);
            }
        });
    }

    /**
     * Wraps each intro string in a HomePlanDescsCard, keeping their order, so the nested
     * CardAdapter can show them; an empty list yields an empty result.
     */
    public List<BaseCard> getData2SAdapter(List<String > list) {

        List<BaseCard> cards = new ArrayList<>();
        for (String str : list) {
            cards.add(new HomePlanDescsCard(str));
        }
        return cards;
    }

    public static class HomePlansVH extends CommonVh {
        @BindView(R.id.tv_title)TextView tvTitle;
        @BindView(R.id.tv_count)TextView tvCount;
        @BindView(R.id.tv_count_left_info)TextView tvCountLeftInfo;
        @BindView(R.id.tv_count_right_info)TextView tvCountRightInfo;
        @BindView(R.id.iv_plan)QSCImageView ivPlan;
        @BindView(R.id.iv_new)QSCImageView ivNew;
        @BindView(R.id.rv_intro_list)RecyclerView rvIntroList;
        @BindView(R.id.btn_join)Button btnJoin;

        /**
         * Only the two-argument constructor creates this; the one-argument constructor leaves it
         * null, so onBindViewHolder relies on onCreateViewHolder using the two-argument one.
         */
        CardAdapter adapter;

        public HomePlansVH(View itemView) {
            super(itemView);
        }

        public HomePlansVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
            adapter = new CardAdapter(itemView.getContext());
        }
    }
}
