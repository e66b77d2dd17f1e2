/*
 * Shows the header card's description and turns a tap on it into an onAddMember request. The
 * request is made only when the inherited listener is the MSP add list's own AddListListener. Any
 * other listener type leaves the header inert.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.plan.msp.add.list.MSPAddListActivity;
import com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListHeaderCard;

/**
 * The head of the MSP join list; a tap asks to add a member.
 */
public class MSPAddListHeaderCardProvider extends ItemViewProvider<MSPAddListHeaderCard, MSPAddListHeaderCardProvider.ViewHolder> {

    public MSPAddListHeaderCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_msp_add_list_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MSPAddListHeaderCard card) {
        // desc is read straight from the card's field.
        holder.tvDesc.setText(card.desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for a null listener too, so without an AddListListener the
                // tap does nothing. onAddMember is always called with null from this header.
                if (mOnItemClickListener instanceof MSPAddListActivity.AddListListener) {
                    ((MSPAddListActivity.AddListListener) mOnItemClickListener).onAddMember(null);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
