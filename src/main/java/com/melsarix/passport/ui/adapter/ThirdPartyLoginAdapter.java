/*
 * Shows one icon per third-party login config in a RecyclerView. Each bound row carries its config
 * as the view tag and shares one click listener, so that listener tells which provider was chosen
 * by reading the tag of the clicked view. The listener is only attached while rows are bound, so
 * setListener has to run before binding to affect them.
 */
package com.melsarix.passport.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsarix.passport.Passport;
import com.melsarix.passport.R;

import java.util.List;

public class ThirdPartyLoginAdapter extends RecyclerView.Adapter<ThirdPartyLoginAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<Passport.ThirdpartyConfig> configs;
    private View.OnClickListener listener;

    public ThirdPartyLoginAdapter(Context context, List<Passport.ThirdpartyConfig> configs) {
        this.mContext = context;
        this.configs = configs;
        inflater = LayoutInflater.from(mContext);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_third_party, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Passport.ThirdpartyConfig config = configs.get(position);
        holder.iv_icon.setImageResource(config.iconResId);
        // The tag is reset on every bind because a holder is reused for other positions, and a
        // stale tag would report the wrong provider.
        holder.itemView.setTag(config);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
