/*
 * Renders a ClubCardDetailKVCard as a key/value row whose value may carry a custom text colour and
 * a trailing arrow icon. onBindViewHolder sets every visual property in both branches: the text
 * colour goes to the card's colour or back to the cached default, and the drawable goes to the
 * arrow or to none. Recycled holders therefore carry nothing over from an earlier item.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.lib.util.DisplayUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ClubCardDetailKVCard;

public class ClubCardDetailKVProvider extends ItemViewProvider<ClubCardDetailKVCard, ClubCardDetailKVProvider.KVVH> {

    public ClubCardDetailKVProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public KVVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new KVVH(inflater.inflate(R.layout.item_club_card_detail_kv, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull KVVH holder, @NonNull ClubCardDetailKVCard item) {
        Context context = holder.tvKey.getContext();
        holder.tvKey.setText(item.key);
        holder.tvValue.setText(item.value);
        // The default colours are captured on the holder's first bind, before this method has
        // changed the text colour, so they are the layout's own. Later binds restore from this
        // cache.
        if (holder.defaultValueColors == null) {
            holder.defaultValueColors = holder.tvValue.getTextColors();
        }
        // -1 means use the default text colour. Because -1 is 0xFFFFFFFF, opaque white cannot be
        // requested through vcolor.
        if (item.vcolor != -1) {
            holder.tvValue.setTextColor(item.vcolor);
        } else {
            holder.tvValue.setTextColor(holder.defaultValueColors);
        }
        if (item.flag) {
            Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.ic_common_arrows);
            // setCompoundDrawables needs the drawable's bounds already set; using its minimum
            // width and height draws the arrow at its intrinsic size.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            holder.tvValue.setCompoundDrawables(null, null, rightDrawable, null);
            // DisplayUtil.dp2px converts 8 dp to pixels for the gap between the value text and the
            // arrow; the else branch sets the gap back to 0.
            holder.tvValue.setCompoundDrawablePadding(DisplayUtil.dp2px(8));
        } else {
            holder.tvValue.setCompoundDrawables(null, null, null, null);
            holder.tvValue.setCompoundDrawablePadding(DisplayUtil.dp2px(0));
        }
    }

    public class KVVH extends CommonVh {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        ColorStateList defaultValueColors;

        public KVVH(View view) {
            super(view);
        }

        public KVVH(View view, CardAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }
    }
}
