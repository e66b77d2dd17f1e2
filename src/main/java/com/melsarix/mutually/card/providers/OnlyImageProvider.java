/*
 * Binds an OnlyImageCard to a single image whose size is derived from the screen width, then loads
 * the picture from a URL, from a drawable resource id, or from both. onCreateViewHolder builds a
 * holder that finds the image view once. Every bind resizes that view before loading the picture.
 */
package com.melsarix.mutually.card.providers;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.lib.util.DisplayUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.OnlyImageCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;
import com.tools.utils.AppContext;

public class OnlyImageProvider extends ItemViewProvider<OnlyImageCard, OnlyImageProvider.DividerVh> {

    public OnlyImageProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public DividerVh onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DividerVh(inflater.inflate(R.layout.item_card_only_image, parent, false), mOnItemClickListener);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull DividerVh holder, @NonNull OnlyImageCard model) {
        // With a 1080 px screen and dpToPx(60) = 180, the width is 900 px.
        int appWidth = DisplayUtil.getScreenWidth(AppContext.getContext()) - DisplayUtil.dpToPx(60);//减去60DP 设置图片的宽度满屏
        // The cast requires the image's parent in item_card_only_image to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.ivImageView.getLayoutParams();
        params.width = appWidth;
        // Casting 7 to double first avoids integer division; 7/13 of 900 is 484.6, which is
        // truncated to 484 px.
        double imageHeight=(double)7/13*appWidth;
        params.height=(int) imageHeight;
        holder.ivImageView.setLayoutParams(params);

        if (!TextUtils.isEmpty(model.imageUrl)) {
            holder.ivImageView.setImageURI(Uri.parse(model.imageUrl));
        }

        // Zero means no resource; when both a URL and an id are set, this branch runs last, so the
        // resource's bitmap is what shows.
        if (model.imageFilePath != 0) {
            holder.ivImageView.setImageResource(model.imageFilePath);
            Bitmap bMap = BitmapFactory.decodeResource(holder.itemView.getResources(), model.imageFilePath);
            holder.ivImageView.setImageBitmap(bMap);
        }
    }

    public static class DividerVh extends CommonVh {
        public QSCImageView ivImageView;

        public DividerVh(View itemView) {
            super(itemView);
        }

        public DividerVh(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            ivImageView = itemView.findViewById(R.id.iv_only_imageview);
        }
    }
}
