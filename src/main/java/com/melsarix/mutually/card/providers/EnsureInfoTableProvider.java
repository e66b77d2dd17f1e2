/*
 * Draws an EnsureInfoTableCard by handing its dataSource to an EnsureTableView, which draws the
 * table itself. The provider only inflates the row and forwards the data. The holder's one view
 * field is the field that EnsureInfoTableProvider$ViewHolder_ViewBinding fills.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.EnsureInfoTableCard;
import com.melsarix.mutually.pay.widget.EnsureTableView;

public class EnsureInfoTableProvider extends ItemViewProvider<EnsureInfoTableCard, EnsureInfoTableProvider.ViewHolder> {

    public EnsureInfoTableProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_msp_service_tablem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EnsureInfoTableCard card) {
        // Each bind passes the current card's dataSource, replacing whatever a recycled holder
        // showed before.
        holder.ensureTableView.setItems(card.dataSource);
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.ensureTableView)
        EnsureTableView ensureTableView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
