/*
 * Draws a DividerTextCard as a row holding a colored text line and a tip text, with the row height
 * given in dp. onBindViewHolder converts the height with dp2px and applies the card's colors and
 * sizes. When the card leaves a text color or size at zero, it falls back to the values the holder
 * captured from its layout on first bind.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.DividerTextCard;

public class DividerTextProvider extends ItemViewProvider<DividerTextCard, DividerTextProvider.DividerTextVh> {

    public DividerTextProvider(CardAdapter.OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    public DividerTextVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerTextVh(inflater.inflate(R.layout.item_txt_with_color, parent, false), mOnItemClickListener);
    }

    /**
     * Scales dp by the screen density and adds 0.5 before truncating, which rounds positive values
     * to the nearest pixel. At density 1.5, 3dp gives 4.5 + 0.5 = 5 px; at density 2, 8dp gives
     * 16.5, cut to 16.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5F);
    }

    @Override
    public void onBindViewHolder(@NonNull DividerTextVh holder, @NonNull DividerTextCard item) {
        // The cast holds only while llDivider's params are RecyclerView.LayoutParams, which means
        // llDivider must sit directly in the RecyclerView as the row root.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.llDivider.getLayoutParams();
        lp.height = dp2px(holder.itemView.getContext(), item.height);
        holder.llDivider.setLayoutParams(lp);
        // backColor is applied as a color value, not as a resource id.
        holder.tvDivider.setBackgroundColor(item.backColor);
        // Captured once per holder, before any card styling is applied, so these are the layout's
        // own values. If they were captured after a bind, the zero fallbacks would restore a
        // previous card's styling.
        if (holder.defaultTextColors == null) {
            holder.defaultTextColors = holder.tvDivider.getTextColors();
            holder.defaultTextSizePx = holder.tvDivider.getTextSize();
        }
        // A zero text color restores the layout's color.
        if (item.textColor != 0) {
            holder.tvDivider.setTextColor(item.textColor);
        } else {
            holder.tvDivider.setTextColor(holder.defaultTextColors);
        }
        holder.tvDivider.setText(item.content);
        // setTextSize(float) reads the value as sp; zero restores the layout's size.
        if (item.textSize != 0)
            holder.tvDivider.setTextSize(item.textSize);
        else
            holder.tvDivider.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSizePx);

        holder.tvTip.setText(item.tip);
        // The tip color is used only for a non-empty tip with a non-zero color. Every other case
        // resets the tip to black, so a recycled holder drops an earlier card's tip color.
        if (!TextUtils.isEmpty(item.tip) && item.tipColor != 0) {
            holder.tvTip.setTextColor(item.tipColor);
        } else {
            holder.tvTip.setTextColor(Color.BLACK);
        }
    }

    public static class DividerTextVh extends CommonVh {

        @BindView(R.id.tv_divider)
        TextView tvDivider;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.ll_divider)
        LinearLayout llDivider;
        private ColorStateList defaultTextColors;
        private float defaultTextSizePx;

        public DividerTextVh(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        public DividerTextVh(View itemView) {
            super(itemView);
        }
    }
}
