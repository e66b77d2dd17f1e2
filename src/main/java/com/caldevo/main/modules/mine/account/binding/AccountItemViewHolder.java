/*
 * Holds one account row's views, looked up once in the constructor, and fills them from an
 * OauthAccount in bind. The avatar is loaded rounded with a circular placeholder, and a long
 * nickname is shortened. The unbind button is public so the adapter can attach its click handler.
 */
package com.caldevo.main.modules.mine.account.binding;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.mine.OauthAccount;
import com.tools.utils.AppContext;

public class AccountItemViewHolder extends RecyclerView.ViewHolder {

    public TextView unbindButton;
    private ImageView avatarView;
    private TextView nickNameView;

    public AccountItemViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        avatarView = (ImageView) itemView.findViewById(R.id.imgUserAvatar);
        nickNameView = (TextView) itemView.findViewById(R.id.tvNickName);
        unbindButton = (TextView) itemView.findViewById(R.id.tvUnbindAccount);
    }

    public void bind(OauthAccount account) {

        // The placeholder drawable is resolved from the application context again on every bind.
        Drawable placeHolderDrawable = AppContext.getContext().getResources().getDrawable(
                ImageLoaderFactory.getImageLoader().getCirclePlaceholder());
        ImageLoaderFactory.getImageLoader().displayRoundedWithDrawable(account.avatar,
                placeHolderDrawable, avatarView);
        String nickName = account.nickname;
        // Names over 30 characters keep the first 29 plus an ellipsis, so a 35-character name
        // shows as 32 characters, while a name of exactly 30 stays whole; a null or empty name
        // skips this and is set as it is.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 30) {
            nickName = nickName.substring(0, 29) + "...";
        }
        nickNameView.setText(nickName);
    }

}
