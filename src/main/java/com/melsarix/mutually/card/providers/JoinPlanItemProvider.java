/*
 * Shows a JoinPlanItemCard as a selectable row of name, idcardSecret and plan status, and lets the
 * user tick available rows. onBindViewHolder copies card.selected into the row's selected state
 * and check mark. It then picks one of three looks: pending payment when planName is empty, a
 * greyed over-age look when the card is unavailable, and otherwise the plan name in its own
 * colour. A row tap flips card.selected and, when the listener is an
 * MSPAddListActivity.AddListListener, reports that the selection changed.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.plan.msp.add.list.MSPAddListActivity;

public class JoinPlanItemProvider extends ItemViewProvider<JoinPlanItemCard, JoinPlanItemProvider.ItemVH> {
    /**
     * Shared by every row this provider binds and holds only the last value written. Each use
     * first reloads it from a card, so no row reads another row's value.
     */
    private boolean selected = false;

    public JoinPlanItemProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the ItemVH constructor that takes a listener, so the listener also reaches
        // CommonVh.
        return new ItemVH(inflater.inflate(R.layout.item_join_plan_item, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemVH holder, @NonNull final JoinPlanItemCard card) {
        Context context = holder.itemView.getContext();
        // Selection is restored from the card on each bind, so a recycled row shows this card's
        // tick and not the previous card's.
        selected = card.selected;

        holder.rlItem.setSelected(selected);
        holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);

        holder.tvNameValue.setText(card.name);
        holder.tvCardIdValue.setText(card.idcardSecret);

        // Empty planName shows a pending-payment label in the primary colour; the other text
        // colours are restored to normal in this branch.
        if (TextUtils.isEmpty(card.planName)) {
            holder.tvPlan.setText("待支付");
            holder.tvPlan.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.tvNameKey.setTextColor(ContextCompat.getColor(context, R.color.text));
            holder.tvCardIdKey.setTextColor(ContextCompat.getColor(context, R.color.text));
            holder.tvNameValue.setTextColor(ContextCompat.getColor(context, R.color.text_9b));
            holder.tvCardIdValue.setTextColor(ContextCompat.getColor(context, R.color.text_9b));
        } else {
            // On an unavailable card, any non-empty planName is replaced by the over-age label,
            // and all five texts take the same grey colour.
            if (!card.isAvailable) {
                holder.tvNameKey.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvCardIdKey.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvPlan.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvCardIdValue.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvNameValue.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvPlan.setText("已超龄");
            } else {
                // Available cards restore normal colours and show the plan name, undoing grey or
                // labels a recycled holder carried.
                holder.tvNameKey.setTextColor(ContextCompat.getColor(context, R.color.text));
                holder.tvCardIdKey.setTextColor(ContextCompat.getColor(context, R.color.text));
                holder.tvNameValue.setTextColor(ContextCompat.getColor(context, R.color.text_9b));
                holder.tvCardIdValue.setTextColor(ContextCompat.getColor(context, R.color.text_9b));
                // planNameColor goes straight to setTextColor, which takes a colour int and not a
                // resource id, so it must already be a resolved ARGB value.
                holder.tvPlan.setTextColor(card.planNameColor);
                holder.tvPlan.setText(card.planName);
            }
        }

        // Every row gets this listener, but a tap changes state only when isAvailable is true.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card.isAvailable) {
                    // toggle this card's own state, not the last bound card's
                    selected = !card.selected;
                    holder.rlItem.setSelected(selected);
                    holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
                    // Writing the value back to the card makes the choice survive a rebind, since
                    // onBindViewHolder reads card.selected.
                    card.selected = selected;
                    // The listener is notified after the card is updated, so it sees the new
                    // value.
                    if (mOnItemClickListener instanceof MSPAddListActivity.AddListListener) {
                        ((MSPAddListActivity.AddListListener) mOnItemClickListener).onSelectionChanged();
                    }
                }
            }
        });
    }

    /**
     * Has two constructors; this provider calls only the one that takes a listener.
     */
    public class ItemVH extends CommonVh {
        @BindView(R.id.tv_name_key)
        TextView tvNameKey;
        @BindView(R.id.tv_name_value)
        TextView tvNameValue;
        @BindView(R.id.tv_plan)
        TextView tvPlan;
        @BindView(R.id.tv_card_id_key)
        TextView tvCardIdKey;
        @BindView(R.id.tv_card_id_value)
        TextView tvCardIdValue;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ItemVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        public ItemVH(View itemView) {
            super(itemView);
        }
    }
}
