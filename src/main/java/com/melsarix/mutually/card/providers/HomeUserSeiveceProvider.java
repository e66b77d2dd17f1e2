/*
 * Binds a HomeUserServiceCard to a tile that shows an image and a title, and a tap on the tile
 * passes the card's policy string to Router.open. onCreateViewHolder inflates the layout and
 * builds a holder that looks up its views once. onBindViewHolder then fills those views for each
 * card.
 */
package com.melsarix.mutually.card.providers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.text.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.HomeUserServiceCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

public class HomeUserSeiveceProvider extends ItemViewProvider<HomeUserServiceCard, HomeUserSeiveceProvider.HomeUserSeiveceVH> {

    public HomeUserSeiveceProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public HomeUserSeiveceVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeUserSeiveceVH(inflater.inflate(R.layout.new_home_user_plan_function, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeUserSeiveceVH holder, @NonNull HomeUserServiceCard model) {
        //图片
        if (!TextUtils.isEmpty(model.image)) {
            holder.ivImg.setImageURI(Uri.parse(model.image));
        } else {
            // A null Uri for an empty image clears the picture, so a recycled tile does not keep
            // showing the previous card's image.
            holder.ivImg.setImageURI((Uri) null);
        }
        holder.tvTitle.setText(model.title);

        // The listener is replaced on every bind, so a tap always uses the policy of the card
        // currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(v.getContext(), model.policy, false);
            }
        });
    }

    public static class HomeUserSeiveceVH extends CommonVh {
        public QSCImageView ivImg;
        public TextView tvTitle;
        public TextView tvSubTitle;

        /**
         * This constructor leaves every view field null; onCreateViewHolder uses the two-argument
         * constructor instead.
         */
        public HomeUserSeiveceVH(View itemView) {
            super(itemView);
        }

        public HomeUserSeiveceVH(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
