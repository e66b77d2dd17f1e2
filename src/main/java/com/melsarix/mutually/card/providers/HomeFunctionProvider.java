/*
 * Displays a HomeFunctionCard as a tappable tile with a main icon, a sub icon, a title and a
 * subtitle. Tapping the whole item opens the card's policy route through Router. HomeFunctionVH
 * looks up its four views once, in the two-argument constructor that onCreateViewHolder always
 * uses. onBindViewHolder then only assigns content and the click listener, so binding does no view
 * searches.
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
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomeFunctionCard;
import com.melsarix.widget.QSCImageView;

public class HomeFunctionProvider extends ItemViewProvider<HomeFunctionCard, HomeFunctionProvider.HomeFunctionVH> {
    public HomeFunctionProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HomeFunctionVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HomeFunctionVH(inflater.inflate(R.layout.item_join_plan_function, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeFunctionVH holder, @NonNull final HomeFunctionCard card) {
        // Each icon is loaded only when TextUtils.isEmpty is false for its value; otherwise the main
        // image view is not touched and the sub image view is cleared.
        if(!TextUtils.isEmpty(card.icon)) {
            holder.ivImg.setImageURI(Uri.parse(card.icon));
        }
        if(!TextUtils.isEmpty(card.subIcon)) {
            holder.ivSubImg.setImageURI(Uri.parse(card.subIcon));
        } else {
            // The cast to Uri selects the Uri overload of setImageURI for the null argument.
            holder.ivSubImg.setImageURI((Uri) null);
        }
        holder.tvTitle.setText(card.title);
        holder.tvSubTitle.setText(card.subTitle);
        // The listener is set on the whole item view and replaced on each bind, so a recycled tile
        // opens the policy of the card it now shows; the flag passed is false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(v.getContext(),card.policy,false);
            }
        });
    }

    public static class HomeFunctionVH extends CommonVh {

        public QSCImageView ivImg;
        public QSCImageView ivSubImg;
        public TextView tvTitle;
        public TextView tvSubTitle;

        /**
         * This constructor leaves all four view fields null; only the two-argument one fills them.
         */
        public HomeFunctionVH(View itemView) {
            super(itemView);
        }

        public HomeFunctionVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
            ivImg = (QSCImageView) itemView.findViewById(R.id.iv_img);
            ivSubImg = (QSCImageView) itemView.findViewById(R.id.iv_sub_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        }
    }


}
