/*
 * Draws a ClubCardDetailItemCard as a key, a two-decimal balance and three level cells, and
 * highlights the cell whose text equals the card's current balance level. onBindViewHolder first
 * resets all three cells to light grey, then colours at most one of them with the card's colour
 * string. This way a recycled holder keeps no earlier highlight. Holders carry the provider's
 * click listener.
 */
package com.melsarix.mutually.card.providers;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ClubCardDetailItemCard;

import java.text.DecimalFormat;

public class ClubCardDetailItemProvider extends ItemViewProvider<ClubCardDetailItemCard, ClubCardDetailItemProvider.ItemVH> {

    public ClubCardDetailItemProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemVH(inflater.inflate(R.layout.item_club_card_detail_item, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, @NonNull ClubCardDetailItemCard item) {
        holder.tvKey.setText(item.key);
        // balancelevellist must hold at least three entries, or get(0) to get(2) throw
        // IndexOutOfBoundsException; entries past the third are not shown.
        holder.tvValue1.setText(item.balancelevellist.get(0));
        holder.tvValue2.setText(item.balancelevellist.get(1));
        holder.tvValue3.setText(item.balancelevellist.get(2));
        // indexOf compares with equals and returns the first match, or -1 when balanceLevel is
        // absent. -1 falls to default, so no cell is highlighted.
        int position = item.balancelevellist.indexOf(item.balanceLevel);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数，不足的补0
        // The 0.00 pattern pads and rounds to two places: a balance of 12.5 shows as 12.50 and
        // 3.456 as 3.46, before the currency suffix is added.
        String balance = decimalFormat.format(item.balance);//返回的是String类型
        holder.tvBalance.setText(balance + "元");
        // The reset must come before the switch because holders are reused; without it, an earlier
        // row's highlight would stay.
        resetState(holder);
        switch (position) {
            case 0:
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // for example one without a leading #.
                holder.tvValue1.setBackgroundColor(Color.parseColor(item.balanceColor));
                break;
            case 1:
                holder.tvValue2.setBackgroundColor(Color.parseColor(item.balanceColor));
                break;
            case 2:
                holder.tvValue3.setBackgroundColor(Color.parseColor(item.balanceColor));
                break;
            default:
                break;
        }
    }

    private void resetState(ItemVH holder) {
        holder.tvValue1.setBackgroundColor(Color.LTGRAY);
        holder.tvValue2.setBackgroundColor(Color.LTGRAY);
        holder.tvValue3.setBackgroundColor(Color.LTGRAY);
    }

    public class ItemVH extends CommonVh {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_value1)
        TextView tvValue1;
        @BindView(R.id.tv_value2)
        TextView tvValue2;
        @BindView(R.id.tv_value3)
        TextView tvValue3;

        public ItemVH(View view) {
            super(view);
        }

        public ItemVH(View view, CardAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }
    }
}
