/*
 * Feeds a RecyclerView with user beans, where the first slot is a header row and each later slot
 * is one user row. replaceData puts an empty placeholder bean at index 0, so getItemViewType can
 * treat position 0 as the header and the real entries still line up. appendData adds after that
 * and inserts no new placeholder. Content rows show name, card id and relation name, pick a text
 * color by state, and pass a long press to the registered ItemDeleteListener.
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

import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.mutually.R;

import java.util.List;

public class EPEmployeeWaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter changes this same list instance in place, and getData returns that instance
     * directly.
     */
    private List<EPUserListBean> data;
    private Context context;
    private LayoutInflater inflater;
    private ItemDeleteListener listener;

    /**
     * These are two distinct view type ids, and only their difference matters to
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 10000;
    private static final int TYPE_CONTENT = 20000;

    public EPEmployeeWaitAdapter(Context context, List<EPUserListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * For example, three incoming users become four rows: the placeholder at 0 and the users at 1
     * to 3. An empty input leaves no rows at all, not even the header.
     */
    public void replaceData(List<EPUserListBean> data) {
        this.data.clear();
        // A placeholder entry occupies position 0 for the header row
        if (!data.isEmpty() && data.size() > 0) {
            this.data.add(new EPUserListBean());
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appended beans go after whatever is already present. No placeholder is added here, so a
     * header exists only if replaceData put one in.
     */
    public void appendData(List<EPUserListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The item must be in the list, found by equals. Rows from that index to the end are then
     * rebound: removing index 2 of 5 leaves 4 rows and rebinds indices 2 and 3.
     */
    public void removeItem(EPUserListBean item) {
        int position = data.indexOf(item);
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    @Override
    public int getItemViewType(int position) {
        return data != null && position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.ep_item_employee_wait_header, parent, false));
                break;
            default:
                viewHolder = new ContentViewHolder(inflater.inflate(R.layout.ep_item_employee_wait_content, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final EPUserListBean bean = data.get(holder.getAdapterPosition());

        } else if (holder instanceof ContentViewHolder) {
            // The adapter position equals the list index because the placeholder fills index 0.
            final EPUserListBean bean = data.get(holder.getAdapterPosition());
            ((ContentViewHolder) holder).tvName.setText(bean.name);
            ((ContentViewHolder) holder).tvCardId.setText(bean.idcard);
            ((ContentViewHolder) holder).tvRelationName.setText(bean.relationName);
            // Both branches set all three colors, text_999 for the fixed state label and text_666
            // otherwise, because a recycled holder keeps the color of its previous row.
            if (bean.stateName.equals("已删除")) {
                ((ContentViewHolder) holder).tvName.setTextColor(context.getResources().getColor(R.color.text_999));
                ((ContentViewHolder) holder).tvCardId.setTextColor(context.getResources().getColor(R.color.text_999));
                ((ContentViewHolder) holder).tvRelationName.setTextColor(context.getResources().getColor(R.color.text_999));
            } else {
                ((ContentViewHolder) holder).tvName.setTextColor(context.getResources().getColor(R.color.text_666));
                ((ContentViewHolder) holder).tvCardId.setTextColor(context.getResources().getColor(R.color.text_666));
                ((ContentViewHolder) holder).tvRelationName.setTextColor(context.getResources().getColor(R.color.text_666));
            }
            // The listener is replaced on every bind so it captures this row's bean. setListener
            // must be called before any long press. Returning true consumes the event.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemDelete(bean);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<EPUserListBean> getData() {
        return data;
    }

    public void setListener(ItemDeleteListener listener) {
        this.listener = listener;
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

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemDeleteListener {
        void onItemDelete(EPUserListBean bean);
    }
}
