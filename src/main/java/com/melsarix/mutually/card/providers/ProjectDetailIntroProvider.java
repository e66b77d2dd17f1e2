/*
 * Fills project intro rows with an optional image, a title and a subtitle. When the card carries a
 * policy string, the row also gets an arrow and a tap handler on its container that hands the
 * policy to Router.open. Holders are created from one layout and then bound again for each card,
 * so each branch in onBindViewHolder sets both the shown and the hidden state explicitly.
 */
package com.melsarix.mutually.card.providers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.ProjectDetailIntroCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

public class ProjectDetailIntroProvider extends ItemViewProvider<ProjectDetailIntroCard, ProjectDetailIntroProvider.IntroVH> {

    public ProjectDetailIntroProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public IntroVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new IntroVH(inflater.inflate(R.layout.item_project_detail_intro, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull IntroVH holder, @NonNull final ProjectDetailIntroCard card) {
        // With no image the view becomes INVISIBLE rather than GONE, so it keeps its space and the
        // title and subtitle stay in place. The old image is only hidden here, not replaced.
        if (!TextUtils.isEmpty(card.image)) {
            holder.qscIvImg.setImageURI(Uri.parse(card.image));
            holder.qscIvImg.setVisibility(View.VISIBLE);
        } else {
            holder.qscIvImg.setVisibility(View.INVISIBLE);
        }
        holder.tvTitle.setText(card.title);
        holder.tvSubTitle.setText(card.subTitle);
        // Unlike the image, the arrow is removed with GONE, so it takes no space on rows without a
        // policy. The listener captures the final card parameter and reads its policy when the tap
        // happens.
        if (!TextUtils.isEmpty(card.policy)) {
            holder.ivArrows.setVisibility(View.VISIBLE);
            holder.rlItemIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.open(v.getContext(), card.policy, false);
                }
            });
        } else {
            holder.ivArrows.setVisibility(View.GONE);
            holder.rlItemIntro.setOnClickListener(null);
        }
    }

    public class IntroVH extends CommonVh {
        public IntroVH(View itemView) {
            super(itemView);
        }

        public IntroVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        @BindView(R.id.qsc_iv_img)
        QSCImageView qscIvImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_arrows)
        ImageView ivArrows;
        @BindView(R.id.rl_item_intro)
        RelativeLayout rlItemIntro;

    }
}
