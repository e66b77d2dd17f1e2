/*
 * Renders a HomeTipsCard as a single row. onCreateViewHolder inflates the tips layout, and
 * onBindViewHolder fills its text from the card's count and leaves click handling to the card
 * itself. The listener given to the constructor is only passed up to ItemViewProvider, and binding
 * here does not use it.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomeTipsCard;

public class HomeTipsProvider extends ItemViewProvider<HomeTipsCard, HomeTipsProvider.ViewHolder> {

    public HomeTipsProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTipsCard item) {
        String content = holder.itemView.getContext().getResources().getString(R.string.home_tips);
        // String.replace matches literally, not as a regex, so every "$1" in the resource text
        // becomes the count; with count 3, a template "$1 new" reads "3 new".
        content = content.replace("$1", String.valueOf(item.count));
        holder.tvTip.setText(content);
        // The card is kept as the row's tag, where the click listener set next can read it back
        // from the clicked view.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(item.onClickListener);
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.ic_tip)
        ImageView icTip;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
