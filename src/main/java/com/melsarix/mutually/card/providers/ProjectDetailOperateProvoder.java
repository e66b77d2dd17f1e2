/*
 * Creates and fills the holder for one project-detail operate row. onBindViewHolder shows the
 * card's image and title. When policy is non-empty it puts an arrow drawable on the title's right
 * and makes the whole row open policy through Router; otherwise it removes both. Holders are
 * reused, so each branch resets what the other sets, and a row first bound with a policy loses its
 * arrow and click action when rebound with an empty one.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ProjectDetailOperateCard;
import com.melsarix.mutually.router.Router;
import com.melsarix.widget.QSCImageView;

/**
 * 项目详情--操作视图
 */
public class ProjectDetailOperateProvoder extends ItemViewProvider<ProjectDetailOperateCard, ProjectDetailOperateProvoder.OperateVH> {

    public ProjectDetailOperateProvoder(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public OperateVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OperateVH(inflater.inflate(R.layout.item_project_detail_operate, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OperateVH vh, @NonNull final ProjectDetailOperateCard card) {
        // The image is set only when TextUtils.isEmpty returns false. Otherwise the view is cleared.
        if (!TextUtils.isEmpty(card.image)) {
            vh.qscImageView.setImageURI(Uri.parse(card.image));
        } else {
            // The cast fixes which setImageURI overload receives the null.
            vh.qscImageView.setImageURI((Uri) null);
        }

        vh.tvTitle.setText(card.title);

        if (!TextUtils.isEmpty(card.policy)) {
            Context context = vh.itemView.getContext();
            // getDrawable may return null; then the title's compound drawables stay as they were.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_common_arrows, context.getTheme());
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tvTitle.setCompoundDrawables(null, null, drawable, null);
            }
            // card is final so the listener can read card.policy at click time; each bind replaces
            // the previous listener.
            vh.llItemOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.open(v.getContext(), card.policy, false);
                }
            });
        } else {
            vh.tvTitle.setCompoundDrawables(null, null, null, null);
            // Drops the click action left by an earlier bind of this holder.
            vh.llItemOperate.setOnClickListener(null);
        }
    }

    public class OperateVH extends CommonVh {
        @BindView(R.id.qsc_iv_img)
        QSCImageView qscImageView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_item_operate)
        LinearLayout llItemOperate;

        public OperateVH(View itemView) {
            super(itemView);
        }

        public OperateVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }
    }
}
