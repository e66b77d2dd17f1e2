/*
 * Renders operation rows made of an image and a title. For cards that carry a policy, the title
 * also gets a trailing arrow and the row container gets a tap handler that passes the policy to
 * Router.open. Each bind resets the image, the title's end drawable and the listener in both
 * branches, so a holder reused for another card keeps nothing from the previous one.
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
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.ProjectDetailOperateItemCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

public class ProjectDetailOperateItemProvoder extends ItemViewProvider<ProjectDetailOperateItemCard, ProjectDetailOperateItemProvoder.OperateVH> {

    public ProjectDetailOperateItemProvoder(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public OperateVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OperateVH(inflater.inflate(R.layout.item_project_detail_operate, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull OperateVH holder, @NonNull final ProjectDetailOperateItemCard card) {
        if (!TextUtils.isEmpty(card.image)) {
            holder.qscImageView.setImageURI(Uri.parse(card.image));
        } else {
            // The cast pins the call to the Uri overload of setImageURI for the null argument.
            // Cards with an empty or missing image string take this path.
            holder.qscImageView.setImageURI((Uri) null);
        }
        holder.tvTitle.setText(card.title);
        if (!TextUtils.isEmpty(card.policy)) {
            Context context = holder.itemView.getContext();
            // The arrow is loaded with the context's theme. If getDrawable returns null, the title
            // simply gets no arrow, but the container still receives the click handler below.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_common_arrows, context.getTheme());
            if (drawable != null) {
                // setCompoundDrawables draws a drawable only within its own bounds, so they are
                // set to its minimum size first. Without this the arrow would keep empty bounds
                // and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
            }
            holder.llItemOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.open(v.getContext(), card.policy, false);
                }
            });
        } else {
            // Removes the arrow and click handler that a previous card with a policy may have left
            // on this reused holder.
            holder.tvTitle.setCompoundDrawables(null, null, null, null);
            holder.llItemOperate.setOnClickListener(null);
        }

    }

    public class OperateVH extends CommonVh {
        public OperateVH(View itemView) {
            super(itemView);
        }

        public OperateVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        @BindView(R.id.qsc_iv_img)
        QSCImageView qscImageView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_item_operate)
        LinearLayout llItemOperate;

    }
}
