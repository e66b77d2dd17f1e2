/*
 * Draws an EnterpriseCard as a single image that opens the card's policy through Router when
 * tapped. The holder is built without the item listener, and taps go straight to Router.open
 * rather than to mOnItemClickListener.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.EnterpriseCard;
import com.melsarix.widget.QSCImageView;

public class EnterpriseCardProvider extends ItemViewProvider<EnterpriseCard, EnterpriseCardProvider.ViewHolder> {
    public EnterpriseCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public EnterpriseCardProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EnterpriseCardProvider.ViewHolder(inflater.inflate(R.layout.item_enterprise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EnterpriseCardProvider.ViewHolder holder, @NonNull final EnterpriseCard item) {
        holder.ivEp.setImageURI(item.image);
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the policy of the card it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tapped view's context and passes true as the third argument of
                // Router.open.
                Router.open(v.getContext(), item.policy, true);
            }
        });
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.iv_ep)
        QSCImageView ivEp;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
