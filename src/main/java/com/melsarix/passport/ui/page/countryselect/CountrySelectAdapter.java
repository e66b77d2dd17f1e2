/*
 * Backs the country list. It holds CountryDisplayBean rows, binds each one to its dial code and
 * Chinese name, and supplies sticky section headers keyed by the first pinyin letter. The header
 * decoration groups adjacent rows with equal header ids, so the incoming list must be ordered by
 * pinyin to get one header per letter. Row taps go through VHItem to the Listener set by the
 * activity.
 */
package com.melsarix.passport.ui.page.countryselect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.passport.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    private List<CountryDisplayBean> beans = new ArrayList<>();;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public CountrySelectAdapter() {
        this(null);
    }

    /**
     * Copies the given list into the adapter's own ArrayList; null leaves it empty.
     */
    public CountrySelectAdapter(List<CountryDisplayBean> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    public void addAll(List<CountryDisplayBean> addBeans) {
        if (addBeans == null) {
            return;
        }

        // The inserted range starts at the old size: with 3 rows, adding 2 notifies positions 3
        // and 4.
        int startPosition = beans.size();
        this.beans.addAll(addBeans);
        notifyItemRangeInserted(startPosition, addBeans.size());
    }

    public void clear() {
        if (beans.isEmpty()) {
            return;
        }

        // The size is captured before clearing so the removal notice covers every old row.
        int dataCount = beans.size();
        beans.clear();
        notifyItemRangeRemoved(0, dataCount);
    }

    @Override
    public long getHeaderId(int position) {
        CountryDisplayBean bean = getItem(position);
        // The id is the raw first pinyin character, so "zhongguo" gives 'z' (122). Pinyin must be
        // non-empty, and ids are case-sensitive even though the header text is uppercased.
        return bean.pinyin.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qsc_item_country_select_header, parent, false);
        return new VHHeader(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        VHHeader vh = (VHHeader) viewholder;
        CountryDisplayBean bean = getItem(position);
        // The header shows the uppercased first letter, so "zhongguo" appears as "Z".
        String letter = String.valueOf(bean.pinyin.toUpperCase().charAt(0));
        vh.text.setText(letter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qsc_item_country_select_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        VHItem vh = (VHItem) viewholder;
        CountryDisplayBean bean = getItem(position);

        // tel is stored without the plus sign, so "86" is shown as "+86".
        vh.tel.setText(String.format("+%s", bean.tel));
        vh.chinese.setText(bean.chinese);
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

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tel;
        TextView chinese;

        public VHItem(View itemView) {
            super(itemView);
            tel = (TextView) itemView.findViewById(R.id.tel);
            chinese = (TextView) itemView.findViewById(R.id.chinese);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // A row that is being removed or not yet laid out has no adapter position; such taps
            // are ignored instead of indexing the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION){
                return;
            }
            CountryDisplayBean bean = getItem(position);
            listener.onItemClick(bean);
        }
    }


    public interface Listener {
        void onItemClick(CountryDisplayBean bean);
    }
}
