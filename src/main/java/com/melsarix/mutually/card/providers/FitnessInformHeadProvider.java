/*
 * Draws a FitnessInformHeadCard as a header with a title, a subtitle, an image and body text. The
 * holder is created with the inherited item listener, and its four view fields are those that
 * FitnessInformHeadProvider$HeadVH_ViewBinding fills. Binding only copies the card's values into
 * these views and attaches no click handling of its own.
 */
package com.melsarix.mutually.card.providers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.FitnessInformHeadCard;
import com.melsarix.widget.QSCImageView;

public class FitnessInformHeadProvider extends ItemViewProvider<FitnessInformHeadCard, FitnessInformHeadProvider.HeadVH> {

    public FitnessInformHeadProvider(CardAdapter.OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    public HeadVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeadVH(inflater.inflate(R.layout.item_fitness_inform_head, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadVH holder, @NonNull FitnessInformHeadCard item) {
        holder.tvTitle.setText(item.title);
        holder.tvSubTitle.setText(item.subTitle);
        // item.image must be non-null here, because Uri.parse does not accept null.
        holder.ivQscImg.setImageURI(Uri.parse(item.image));
        holder.tvContent.setText(item.content);
    }

    public class HeadVH extends CommonVh {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_qsc_img)
        QSCImageView ivQscImg;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public HeadVH(View itemView, CardAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        public HeadVH(View itemView) {
            super(itemView);
        }
    }
}
