/*
 * Base for each card provider. A subclass maps card type C to holder type V: it inflates a holder
 * in onCreateViewHolder and fills it for each item in onBindViewHolder. The constructor's listener
 * is kept in mOnItemClickListener for subclasses.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;

public abstract class ItemViewProvider<C extends BaseCard, V extends RecyclerView.ViewHolder> {
    CardAdapter.OnItemClickListener mOnItemClickListener;

    public ItemViewProvider(CardAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    public abstract V onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull V holder, @NonNull C item);
}
