/*
 * Renders one rule row of a project-detail list. onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the card to Holder.update. update fills the label and text, shows an
 * arrow when the card carries a policy, and hides the divider on the row whose adapter position
 * equals itemTotal minus one. Tapping the text opens a non-empty policy through Router.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.MSPProjectDetailRuleItemCard;
import com.melsarix.mutually.card.CardAdapter;

/**
 * @desc 项目详情-规则 - item
 */

public class MSPProjectDetailRuleItemProvider extends ItemViewProvider<MSPProjectDetailRuleItemCard, MSPProjectDetailRuleItemProvider.Holder>{

    public MSPProjectDetailRuleItemProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MSPProjectDetailRuleItemProvider.Holder(inflater.inflate(R.layout.msp_item_project_detail_rule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull MSPProjectDetailRuleItemCard data) {
        holder.update(data);
    }

    class Holder extends CommonVh implements View.OnClickListener {
        @BindView(R.id.label) TextView txtLabel;
        @BindView(R.id.text) TextView txtText;
        @BindView(R.id.divider) View viewDivider;

        MSPProjectDetailRuleItemCard card;

        public Holder(View itemView) {
            super(itemView);
            // The listener is set once per holder, and onClick reads whichever card update stored
            // last.
            txtText.setOnClickListener(this);
        }

        void update(MSPProjectDetailRuleItemCard card) {
            this.card = card;
            if (card != null) {
                // With itemTotal 5, only the row at adapter position 4 counts as last, so only
                // that row loses its divider.
                boolean last = getAdapterPosition() == card.itemTotal - 1;
                txtLabel.setText(card.title);
                txtText.setText(card.content);
                txtText.setTextColor(card.contentColor);
                txtText.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(card.policy) ? 0 : R.mipmap.ic_common_arrows, 0);

                // Visibility changes only when it differs from the wanted state, so a recycled
                // holder that was last gets its divider back when it is rebound to an earlier row.
                if (viewDivider.getVisibility() == View.VISIBLE && last) {
                    viewDivider.setVisibility(View.GONE);
                } else if (viewDivider.getVisibility() != View.VISIBLE && !last) {
                    viewDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (card != null) {
                if (!TextUtils.isEmpty(card.policy)) {
                    Router.open(v.getContext(), card.policy, false);
                }
            }
        }
    }
}
