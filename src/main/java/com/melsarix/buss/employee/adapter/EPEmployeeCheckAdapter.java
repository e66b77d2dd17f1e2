/*
 * Shows pending employee cards in a RecyclerView, with a header row at position 0 and one content
 * row per card. setCards replaces the data and inserts a blank card as the header placeholder,
 * while addCards and removeCard change the same list in place. Long presses on any row go to the
 * registered listener. The list passed to the constructor is the one that gets mutated, not a
 * copy.
 */
package com.melsarix.buss.employee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinCard;
import com.melsarix.mutually.R;

import java.util.List;

public class EPEmployeeCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<EPCheckJoinCard> cards;

    public EPEmployeeCheckAdapter(Context context, List<EPCheckJoinCard> cards) {
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Three results produce four entries, a blank header card followed by the three; an empty
     * result leaves the list empty, so no header shows.
     */
    public void setCards(List<EPCheckJoinCard> results) {
        cards.clear();
        if (results.isEmpty() || results.size() <= 0) {
        } else {
            cards.add(new EPCheckJoinCard());
        }
        cards.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Appends without a placeholder, so it assumes setCards already put the header at index 0.
     */
    public void addCards(List<EPCheckJoinCard> datas) {
        cards.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeCard(EPCheckJoinCard card) {
        // indexOf relies on EPCheckJoinCard equality. Removing index 2 of 5 notifies a removal at
        // 2 and a change over the 2 rows that shifted, so their positions rebind.
        int index = cards.indexOf(card);
        cards.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, cards.size() - index);
    }

    public List<EPCheckJoinCard> getCards() {
        return this.cards;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header whenever the list exists, regardless of which card sits
        // there.
        if (cards != null && position == 0) {
            return 10000;
        } else {
            return 20000;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 10000:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.ep_item_employee_wait_header, parent, false));
                break;
            case 20000:
            default:
                holder = new ContentViewHolder(inflater.inflate(R.layout.ep_item_employee_wait_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            EPCheckJoinCard item = cards.get(holder.getAdapterPosition());

        } else if (holder instanceof ContentViewHolder) {
            final EPCheckJoinCard item = cards.get(holder.getAdapterPosition());
            ((ContentViewHolder) holder).tvName.setText(item.name);
            ((ContentViewHolder) holder).tvCardId.setText(item.idcard);
            ((ContentViewHolder) holder).tvRelationName.setText(item.relationName);

        }


        // Set on header and content rows alike. The card is looked up at press time by adapter
        // position, so it stays correct after removals shift rows; the listener must be set before
        // any long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(cards.get(holder.getAdapterPosition()));
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    protected class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_card_id)
        TextView tvCardId;
        @BindView(R.id.tv_relation_name)
        TextView tvRelationName;


        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ItemLongClickListener listener;

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(EPCheckJoinCard item);
    }

}
