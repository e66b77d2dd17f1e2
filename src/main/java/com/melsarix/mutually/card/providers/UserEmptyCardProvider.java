/*
 * Renders the empty-state row, a logo plus a button that opens a fixed web page through Router.
 * Binding only wires the button. The card's data is not read, so every bind gives the same result.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.my.bean.UserEmptyCard;

/**
 * @features 空状态的主页
 */

public class UserEmptyCardProvider extends ItemViewProvider<UserEmptyCard, UserEmptyCardProvider.ViewHolder> {

    public UserEmptyCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull UserEmptyCard card) {
        // The click listener is replaced on every bind. It reads the context from the holder's
        // view when the tap happens, not at bind time.
        holder.btnFindMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.open(holder.itemView.getContext(), "https://join.example/html/project/join-simple.html", false);
            }
        });
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.empty_logo)
        ImageView emptyLogo;
        @BindView(R.id.btn_find_member)
        Button btnFindMember;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
