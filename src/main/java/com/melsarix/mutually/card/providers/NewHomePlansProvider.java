/*
 * Binds a NewHomePlansCard to a plan row with an image, a name, two lines of introduction and a
 * join button. A tap on the row's comment area goes to the project detail route with the card's
 * uuid, type and name. The holder's views are assigned by
 * NewHomePlansProvider$HomePlansVH_ViewBinding, which sets each @BindView field. getData2SAdapter
 * is separate from binding and wraps each string in a HomePlanDescsCard for a CardAdapter.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.HomePlanDescsCard;
import com.melsarix.mutually.card.NewHomePlansCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

import java.util.ArrayList;
import java.util.List;

//首页的项目列表item
public class NewHomePlansProvider extends ItemViewProvider<NewHomePlansCard, NewHomePlansProvider.HomePlansVH> {

    public NewHomePlansProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public HomePlansVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomePlansVH(inflater.inflate(R.layout.item_join_plan_plans_new_new, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePlansVH holder, @NonNull NewHomePlansCard model) {
       // Declared final so the click listener below can still use it after this method returns.
       final Context context = holder.itemView.getContext();

        if (!TextUtils.isEmpty(model.image)) {
            holder.ivPlan.setImageURI(Uri.parse(model.image));
        } else {
            // A null Uri for a missing image clears whatever a recycled row showed last.
            holder.ivPlan.setImageURI((Uri) null);
        }
        holder.tvItemTitle.setText(model.name);
        // Both subtitles need two entries; with fewer than two, both subtitles are cleared.
        if (model.introList.size() >= 2) {

            SpannableString s = new SpannableString(model.introList.get(0));
            // Only the first occurrence of the marker is styled: for an entry "共133万", indexOf
            // gives 1, and the span covers [1, 5) because the marker is four characters long.
            if(model.introList.get(0).contains("133万")){
                int firstStartIndex = model.introList.get(0).indexOf("133万");
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF532C")), firstStartIndex, firstStartIndex + "133万".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 设置要改变颜色的文字的起始和结束位置，第一个是位置 索引
                // The true flag makes the size 15 dip rather than 15 pixels.
                s.setSpan(new AbsoluteSizeSpan(15,true), firstStartIndex, firstStartIndex + "133万".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvItemSubTitle.setText(s);
            }else {
                holder.tvItemSubTitle.setText(model.introList.get(0));
            }
            holder.tvItemSubSubTitle.setText(model.introList.get(1));
        } else {
            holder.tvItemSubTitle.setText("");
            holder.tvItemSubSubTitle.setText("");
        }

        holder.btnJoin.setText(model.buttonText);

        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the numeric type into text for RouteParams.projectDetail;
                // model is the card captured by the bind that installed this listener.
                Router.navigate(context, "/project/detail", RouteParams.projectDetail(model.uuid, String.valueOf(model.type), model.name), false);
            }
        });
    }

    public static class HomePlansVH extends CommonVh {
        /**
         * These fields are package-private so the binding class in the same package can assign
         * them.
         */
        @BindView(R.id.iv_plan)
        QSCImageView ivPlan;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_sub_title)
        TextView tvItemSubTitle;
        @BindView(R.id.tv_item_sub_sub_title)
        TextView tvItemSubSubTitle;
        @BindView(R.id.btn_join)
        TextView btnJoin;
        @BindView(R.id.rl_comment)
        RelativeLayout rl_comment;

        public HomePlansVH(View itemView) {
            super(itemView);
        }

        public HomePlansVH(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
    }

    public List<BaseCard> getData2SAdapter(List<String> strings) {
        List<BaseCard> cards = new ArrayList<>();
        // Produces one card per string, in input order; an empty list gives an empty list.
        for (String s : strings) {
            cards.add(new HomePlanDescsCard(s));
        }
        return cards;
    }

}
