/*
 * Shows country entries in a RecyclerView list with sticky letter headers and reports the tapped
 * entry to a listener. Every entry lives in one backing list: addAll and clear change it in place
 * and fire the matching range notification, while binding, header grouping and click lookup all
 * read it by position. Headers group entries by the first character of their pinyin, so entries
 * sharing a letter form one header block only when they sit next to each other in the list.
 */
package com.melsarix.passport.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.R;
import com.melsarix.passport.ui.bean.CountryDisplayBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    private List<CountryDisplayBean> beans = new ArrayList<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public CountrySelectAdapter() {
        this(null);
    }

    public CountrySelectAdapter(List<CountryDisplayBean> countryBeans) {
        if (countryBeans != null) {
            beans.addAll(countryBeans);
        }
    }

    public void addAll(List<CountryDisplayBean> countryBeans) {
        if (countryBeans == null) {
            return;
        }
        int lastSize = beans.size();
        beans.addAll(countryBeans);
        // The new range starts at the old size, so with 3 existing entries and 2 added this
        // reports an insertion at positions 3 and 4.
        notifyItemRangeInserted(lastSize, countryBeans.size());
    }

    public void clear() {
        if (beans.isEmpty()) {
            return;
        }
        // The count is taken before clearing, because after clear() the size is 0 and the removal
        // range would be empty.
        int removedSize = beans.size();
        beans.clear();
        notifyItemRangeRemoved(0, removedSize);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code of the first pinyin character, so "zhongguo" and
        // every other entry starting with 'z' share one header; an empty pinyin would throw
        // StringIndexOutOfBoundsException here.
        return getItem(position).pinyin.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_select_header, parent, false);
        return new VHHeader(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        VHHeader holder = (VHHeader)viewholder;
        // The header shows that first character in upper case, so "zhongguo" gives "Z".
        String c = String.valueOf(getItem(position).pinyin.toUpperCase().charAt(0));
        holder.text.setText(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_select_item, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        VHItem holder = (VHItem)viewholder;
        CountryDisplayBean bean = getItem(position);
        // Prefixes the dialing code with a plus sign, turning "86" into "+86".
        holder.tel.setText(String.format("+%s", bean.tel));
        holder.chinese.setText(bean.chinese);
    }

    private CountryDisplayBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class VHHeader extends RecyclerView.ViewHolder {

        TextView text;

        public VHHeader(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tel;

        TextView chinese;


        public VHItem(View itemView) {
            super(itemView);
            tel = (TextView) itemView.findViewById(R.id.tel);
            chinese = (TextView) itemView.findViewById(R.id.chinese);
            // The listener is attached once per holder, and the clicked item is resolved by
            // position at click time, so a recycled holder always reports the entry it currently
            // shows.
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (listener == null) return;
            final int adapterPosition = getAdapterPosition();
            // NO_POSITION means the row was removed or a layout is still pending, so there is no
            // entry to report.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            CountryDisplayBean bean = getItem(adapterPosition);
            listener.onItemClick(bean);
        }
    }

    public interface Listener {
        void onItemClick(CountryDisplayBean bean);
    }
}
