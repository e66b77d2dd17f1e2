/*
 * Renders a user's header card: an avatar, a name, and a phone number with its middle digits
 * hidden. Each field falls back to a default when the card's value is empty, so a recycled row
 * never keeps the previous user's data.
 */
package com.melsarix.mutually.card.providers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.my.bean.UserCard;
import com.melsarix.widget.QSCImageView;

public class UserCardProvider extends ItemViewProvider<UserCard, UserCardProvider.ViewHolder> {

    public UserCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_main_user_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserCard card) {
        if (!TextUtils.isEmpty(card.avatar)) {
            holder.ivAvatar.setImageURI(card.avatar);
        } else {
            // With no avatar, the bundled default image is decoded from resources again on every
            // bind.
            Bitmap bm = BitmapFactory.decodeResource(holder.ivAvatar.getResources(), R.mipmap.ic_default_avatar);
            holder.ivAvatar.setImageBitmap(bm);
        }

        // An empty name clears the view's text.
        if (!TextUtils.isEmpty(card.name)) {
            holder.tvName.setText(card.name);
        } else {
            holder.tvName.setText("");
        }

        // Mask the middle digits of the phone number
        if (!TextUtils.isEmpty(card.phoneNum) && card.phoneNum.length() > 7) {
            // Keeps the first three characters, puts four asterisks in place of indexes 3 to 6,
            // and keeps the rest. For example, "12345678901" becomes "123****8901", and the
            // eight-character "12345678" becomes "123****8".
            holder.tvPhone.setText(
                    String.format("%s****%s", card.phoneNum.substring(0,3), card.phoneNum.substring(7, card.phoneNum.length()))
            );
        } else if (!TextUtils.isEmpty(card.phoneNum)) {
            // Numbers of seven characters or fewer are shown unmasked.
            holder.tvPhone.setText(card.phoneNum);
        } else {
            holder.tvPhone.setText("");
        }
    }

    public static class ViewHolder extends CommonVh {

        @BindView(R.id.iv_avatar)
        QSCImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
