/*
 * Renders HelpPublicityCard items as publicity rows. onCreateViewHolder inflates
 * item_help_publicity_personal into a HelpPublicityVH. onBindViewHolder fills the avatar, the
 * name, the formatted event name and publicity date, and an optional flag image. It also sets a
 * row click that opens the publicity detail route for the card's id. Each image view is reset on
 * every bind, including the empty cases, so a recycled holder does not show the previous card's
 * images.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import android.text.TextUtils;
import com.melsarix.lib.util.DateUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HelpPublicityCard;
import com.melsarix.widget.QSCImageView;

public class HelpPublicityProvider extends ItemViewProvider<HelpPublicityCard, HelpPublicityProvider.HelpPublicityVH> {
    public HelpPublicityProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HelpPublicityVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HelpPublicityVH(inflater.inflate(R.layout.item_help_publicity_personal, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpPublicityVH holder, @NonNull final HelpPublicityCard card) {
        // The item view's context is used to resolve the formatted string resources below.
        Context context = holder.itemView.getContext();
        // The avatar is set only when TextUtils.isEmpty(card.avatar) is false; otherwise the image view is
        // cleared.
        if(!TextUtils.isEmpty(card.avatar)){
            holder.ivAvatar.setImageURI(Uri.parse(card.avatar));
        }else {
            holder.ivAvatar.setImageResource(0);
        }
        holder.tvName.setText(card.name);
        // The event name, and below it the formatted publicityDate, are passed as format arguments
        // into string resources rather than shown alone.
        holder.tvEventName.setText(context.getString(R.string.help_publicity_event_name,card.eventName));
        holder.tvTime.setText(context.getString(R.string.help_publicity_publicity_date, DateUtil.formatDate(card.publicityDate)));

        // With no bgImg the flag is cleared and made INVISIBLE, which keeps its space in the
        // layout; otherwise the image is loaded and shown.
        if (TextUtils.isEmpty(card.bgImg)) {
            holder.ivFlag.setImageResource(0);
            holder.ivFlag.setVisibility(View.INVISIBLE);
        }else {
            holder.ivFlag.setImageURI(Uri.parse(card.bgImg));
            holder.ivFlag.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, so a click always refers to the card now
        // bound, which it reads through the final parameter.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(v.getContext(), "/help/public/detail", RouteParams.publicityDetail(card.id),true);
            }
        });
    }

    public class HelpPublicityVH extends CommonVh {
        @BindView(R.id.iv_avatar)QSCImageView ivAvatar;
        @BindView(R.id.tv_event_name)TextView tvEventName;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.iv_flag) QSCImageView ivFlag;
        @BindView(R.id.tv_name)TextView tvName;
        @BindView(R.id.rl_item)RelativeLayout rlItem;

        public HelpPublicityVH(View itemView) {
            super(itemView);
        }

        public HelpPublicityVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }
    }
}
