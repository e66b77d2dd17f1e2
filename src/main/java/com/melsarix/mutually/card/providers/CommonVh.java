/*
 * Base holder for the card rows: both constructors run ButterKnife.bind to fill the subclass's
 * annotated views, and the second also forwards row taps to the listener.
 */
package com.melsarix.mutually.card.providers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melsarix.mutually.card.CardAdapter;

public class CommonVh extends RecyclerView.ViewHolder {
    public CommonVh(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public CommonVh(View view, final CardAdapter.OnItemClickListener onItemClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or
                // the adapter has pending changes, so such taps are dropped. A null listener is
                // ignored too.
                if (null != onItemClickListener && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemOnclick(getAdapterPosition());
                }
            }
        });
    }
}
