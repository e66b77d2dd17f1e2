/*
 * Shows rule entries as key/value rows, some of which open a further page. onBindViewHolder sets
 * both texts and then uses the card's policy string to decide whether the row is tappable. An
 * empty policy leaves the row inert, while a non-empty one shows the arrow and sends a tap
 * anywhere on the row to that policy through Router.navigate.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.ProjectDetailRuleCard;
import com.melsarix.mutually.card.CardAdapter;

public class ProjectDetailRuleProvider extends ItemViewProvider<ProjectDetailRuleCard, ProjectDetailRuleProvider.RuleVH> {
    public ProjectDetailRuleProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public RuleVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RuleVH(inflater.inflate(R.layout.item_project_detail_rule, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RuleVH holder, @NonNull final ProjectDetailRuleCard card) {
        holder.tvKey.setText(card.title);
        holder.tvValue.setText(card.content);
        // When TextUtils.isEmpty(card.policy) is true, the arrow is hidden but keeps its space, and any click
        // listener is cleared in this branch.
        if (TextUtils.isEmpty(card.policy)) {
            holder.ivArrows.setVisibility(View.INVISIBLE);
            holder.llItemRule.setOnClickListener(null);
        }else{
            holder.ivArrows.setVisibility(View.VISIBLE);
            holder.llItemRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.navigate(v.getContext(),card.policy,false);
                }
            });
        }
    }

    /**
     * Holds the row's views; the matching ViewBinding class fills these fields by id.
     */
    public class RuleVH extends CommonVh{
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.iv_arrows)
        ImageView ivArrows;
        @BindView(R.id.ll_item_rule)
        LinearLayout llItemRule;

        public RuleVH(View itemView) {
            super(itemView);
        }

        public RuleVH(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
    }
}
