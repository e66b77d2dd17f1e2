/*
 * Displays third-party login icons in a RecyclerView, one row per ThirdPartyBean in the list
 * passed in. Every row shares the one click listener set through setListener. Each row's view
 * carries its bean as a tag, so that listener can tell which entry was tapped.
 */
package com.melsarix.passport.ui.page.thirdparty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsarix.passport.R;

import java.util.List;

public class ThirdPartyLoginAdapter extends RecyclerView.Adapter<ThirdPartyLoginAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Stored by reference, not copied, and no method replaces it after construction.
     */
    private List<ThirdPartyBean> beans;
    private View.OnClickListener listener;

    public ThirdPartyLoginAdapter(Context context, List<ThirdPartyBean> data) {
        this.mContext = context;
        this.beans = data;
        inflater = LayoutInflater.from(mContext);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.qsc_item_third_party, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThirdPartyBean bean = beans.get(position);
        holder.iv_icon.setImageResource(bean.resId);
        holder.itemView.setTag(bean);
        // Rows bound before setListener is called keep the earlier listener (null if none was set)
        // until they are bound again.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
