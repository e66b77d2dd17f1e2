/*
 * Renders one entry of the user menu and dispatches taps by the card's numeric id. Binding sets
 * the title text, its color and its leading icon, shows or hides the badge, and fills the
 * description. Taps lead to the share action, an in-app web page or the recharge screen, but only
 * when the provider's listener is a MenuItemListener. getTipSpan separately builds an invitation
 * line with the count highlighted.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.my.listener.MenuItemListener;
import com.melsarix.mutually.main.my.bean.UserMenuCard;

public class UserMenuCardProvider extends ItemViewProvider<UserMenuCard, UserMenuCardProvider.ViewHolder> {

    public UserMenuCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserMenuCard card) {
        final Context context = holder.itemView.getContext();
        holder.tvTitle.setText(card.title);
        holder.tvTitle.setTextColor(card.titleColor);

        Drawable dw = AppCompatResources.getDrawable(context, card.iconRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; a drawable left with empty bounds would not show.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        holder.tvTitle.setCompoundDrawables(dw, null, null, null);
        // INVISIBLE rather than GONE keeps the badge's space, so the row's layout does not shift
        // between new and old entries.
        holder.ivNew.setVisibility(card.isNew ? View.VISIBLE : View.INVISIBLE);

        holder.tvDescription.setText(card.desc);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check guards every branch, including those that never use the listener, so
                // with any other listener type, or none, a tap does nothing.
                if (null == mOnItemClickListener || !(mOnItemClickListener instanceof MenuItemListener)) {
                    return;
                }

                // Ids other than 10000, 30000 and 20000 fall through with no action.
                if (card.cardId == 10000) {
                    ((MenuItemListener)mOnItemClickListener).onShare();
                } else if (card.cardId == 30000) {
                    //有赞店铺
                    Router.open(context, "/hfive/hfive",
                            RouteParams.create("https://h5.youzan.com/v2/showcase/homepage?alias=SHOP_ALIAS&redirect_count=2",
                            null, null, null), false);
                } else if (card.cardId == 20000) {
                    // Navigates through ARouter directly rather than Router, with no extras.
                    ARouter.getInstance().build("/pay/recharge/multi").navigation();
                }
            }
        });
    }

    /**
     * Replaces "$1" in the invitation string with the count and gives the count a fixed foreground
     * color. The span always starts at index 6, so the template must place "$1" there. For a count
     * of "12", characters 6 and 7 are colored. A string shorter than 6 plus the count's length
     * makes setSpan throw IndexOutOfBoundsException.
     */
    public SpannableString getTipSpan(Context context, String invitationCount) {
        String s = context.getString(R.string.user_menu_invitation).replace("$1", invitationCount);
        SpannableString ss = new SpannableString(s);
        int len = invitationCount.length();

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F25B4B")), 6, 6 + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.iv_new)
        ImageView ivNew;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
