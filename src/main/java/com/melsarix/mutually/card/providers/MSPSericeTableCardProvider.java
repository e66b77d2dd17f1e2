/*
 * Supplies the list row for a service-table card. onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the card's data source straight to the holder's EnsureTableView, which
 * does all the rendering.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.MSPSericeTableCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.pay.widget.EnsureTableView;

public class MSPSericeTableCardProvider extends ItemViewProvider<MSPSericeTableCard, MSPSericeTableCardProvider.ViewHolder> {

    public MSPSericeTableCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves the inflated row unattached so the RecyclerView can attach it,
        // while parent still supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_msp_service_tablem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MSPSericeTableCard data) {
        holder.ensureTableView.setItems(data.getDataSource());
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.ensureTableView)
        EnsureTableView ensureTableView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
