/*
 * Feeds a RecyclerView list of OauthAccount items held by the DataAdapter base. onCreateViewHolder
 * inflates each row into an AccountItemViewHolder, and onBindViewHolder casts the row back and
 * binds the account at that position. Tapping a row's unbind button passes that account's oauthId
 * to the listener given through setListener, which is read at click time rather than at bind time.
 */
package com.caldevo.main.modules.mine.account.binding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norretro.draglayout.adapter.DataAdapter;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.mine.OauthAccount;

public class AccountAdapter extends DataAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setListener is called; clicks that happen while it is null are ignored.
     */
    private OnAccountClickListener listener;

    public AccountAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void insertItem(int position, Object item) {
        onItemChanged(position, (OauthAccount) item);
    }

    @Override
    public void removeItem(int position) {

    }

    public void onItemChanged(int position, OauthAccount item) {
    }

    @Override
    public boolean moveItem(int from, int to) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from
        // createItemViewHolder.
        bindViewHolder((AccountItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    public AccountItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(R.layout.third_account_item, parent, false);
        AccountItemViewHolder holder = new AccountItemViewHolder(itemView);
        return holder;
    }

    public void bindViewHolder(@NonNull AccountItemViewHolder holder, int position) {
        // The base list hands back plain Objects, so each entry must be an OauthAccount or this
        // cast throws ClassCastException.
        final OauthAccount account = (OauthAccount) getItems().get(position);
        // A null entry binds nothing, so a recycled row keeps its earlier text and click listener.
        if (account != null) {
            holder.bind(account);
            holder.unbindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountSelected(account.oauthId);
                    }

                }
            });
        }
    }

    public interface OnAccountClickListener {

        void onAccountSelected(String oauthId);
    }

}
