/*
 * Lists employees with per-row selection in a RecyclerView, headed by a select-all row at position
 * 0 whose bean carries the all-chosen flag. replaceItems swaps in a fresh page while keeping
 * earlier selections by id, and reports whether every row is chosen. Row clicks flip a bean's
 * isChoose and hand the position to the listener; header clicks go to the listener untouched, so
 * the listener owns refreshing rows and the header. Deleted rows are greyed and a zero balance
 * turns red.
 */
package com.melsarix.buss.employee.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.employee.fragment.has.bean.EPChooseUserListBean;
import com.melsarix.mutually.R;

import java.util.List;

public class EPEmployeeHasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<EPChooseUserListBean> items;

    public EPEmployeeHasAdapter(Context context, List<EPChooseUserListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Selections are copied from old beans to new ones before this.items is cleared, because the
     * old beans are reachable only through it. Example: the old list has A chosen and B not, and
     * the new page holds fresh A and B. A inherits true and B false, so isChooseAll is false and
     * the method returns false. An empty input leaves the list empty and returns false.
     */
    public boolean replaceItems(List<EPChooseUserListBean> items) {
        if (!items.isEmpty()) {
            for (EPChooseUserListBean newItem : items) {
                for (EPChooseUserListBean oldItem : this.items) {
                    if (newItem.id.equals(oldItem.id)) {
                        newItem.isChoose = oldItem.isChoose;
                    }
                }
            }
        }

        boolean isChooseAll = false;
        if (!items.isEmpty()) {
            isChooseAll = true;
            for (EPChooseUserListBean item : items) {
                if (!item.isChoose) {
                    isChooseAll = false;
                }
            }
        }

        this.items.clear();
        if (items.isEmpty() || items.size() <= 0) {
        } else {
            // The header bean sits at index 0 and carries the computed flag, so its icon matches
            // the rows.
            this.items.add(new EPChooseUserListBean(isChooseAll));
        }
        this.items.addAll(items);
        notifyDataSetChanged();

        return isChooseAll;
    }

    /**
     * Appends rows without adding a header or recomputing the header's flag.
     */
    public void addItems(List<EPChooseUserListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(EPChooseUserListBean item) {
        // Removing index 1 of 4 notifies a removal at 1 and a change over the 2 rows that moved
        // up, so their bound positions refresh.
        int index = this.items.indexOf(item);
        this.items.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, this.items.size() - index);
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && position == 0) {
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
                holder = new HeaderViewHolder(inflater.inflate(R.layout.ep_item_employee_has_header, parent, false));
                break;
            case 20000:
            default:
                holder = new ContentViewHolder(inflater.inflate(R.layout.ep_item_employee_has_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // The header icon shows the header bean's isChoose, which replaceItems set from the
            // rows. A click only notifies the listener, leaving select-all handling to it.
            EPChooseUserListBean item = this.items.get(holder.getAdapterPosition());
            ((HeaderViewHolder) holder).chooseIcon.setImageResource(
                    item.isChoose ? R.mipmap.ep_ic_employee_choose : R.mipmap.ep_ic_employee_un_choose);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHeaderClick();
                }
            });
        } else if (holder instanceof ContentViewHolder) {
            final EPChooseUserListBean item = this.items.get(holder.getAdapterPosition());
            ((ContentViewHolder) holder).ivChoose.setImageResource(
                    item.isChoose ? R.mipmap.ep_ic_employee_choose : R.mipmap.ep_ic_employee_un_choose);

            ((ContentViewHolder) holder).tvName.setText(item.name);
            ((ContentViewHolder) holder).tvRelationName.setText(item.relationName);
            ((ContentViewHolder) holder).tvState.setText(item.stateName);
            ((ContentViewHolder) holder).tvBalance.setText(item.balance);

            // Rows whose stateName is exactly 已删除 show every text in text_999; all other rows use
            // text_666.
            if (item.stateName.equals("已删除")) {
                ((ContentViewHolder) holder).tvName.setTextColor(ContextCompat.getColor(context, R.color.text_999));
                ((ContentViewHolder) holder).tvRelationName.setTextColor(ContextCompat.getColor(context, R.color.text_999));
                ((ContentViewHolder) holder).tvBalance.setTextColor(ContextCompat.getColor(context, R.color.text_999));
                ((ContentViewHolder) holder).tvState.setTextColor(ContextCompat.getColor(context, R.color.text_999));
            } else {
                ((ContentViewHolder) holder).tvName.setTextColor(ContextCompat.getColor(context, R.color.text_666));
                ((ContentViewHolder) holder).tvRelationName.setTextColor(ContextCompat.getColor(context, R.color.text_666));
                ((ContentViewHolder) holder).tvState.setTextColor(ContextCompat.getColor(context, R.color.text_666));
                // This is a plain string compare: "0.00" turns the balance text_red, while "0",
                // "0.0" or "0.000" stay text_666.
                if (item.balance.equals("0.00")) {
                    ((ContentViewHolder) holder).tvBalance.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                } else {
                    ((ContentViewHolder) holder).tvBalance.setTextColor(ContextCompat.getColor(context, R.color.text_666));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the bound bean in place without a redraw, so the icon keeps its old
                    // state until the listener, given the current adapter position, causes a
                    // rebind.
                    item.isChoose = !item.isChoose;
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the bean captured at bind time, unlike the click handler, which
                    // reports the live adapter position.
                    listener.onItemLongClick(item);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the live backing list, which includes the header bean at index 0 after a non-empty
     * replaceItems, so callers counting employees must skip it.
     */
    public List<EPChooseUserListBean> getItems() {
        return items;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView chooseIcon;

        HeaderViewHolder(View itemView) {
            super(itemView);

            // Looked up with findViewById rather than ButterKnife, so a header layout without
            // iv_choose leaves chooseIcon null.
            chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }

    }

    protected class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_choose)
        ImageView ivChoose;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_relation_name)
        TextView tvRelationName;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.tv_state)
        TextView tvState;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(EPChooseUserListBean item);

        void onHeaderClick();
    }

}
