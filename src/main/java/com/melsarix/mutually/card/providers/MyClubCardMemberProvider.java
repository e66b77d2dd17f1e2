/*
 * Renders a club member card in the user's card list and routes its three buttons.
 * onBindViewHolder chooses button labels and visibility from card.state and a background from
 * card.category. It fills the balance, tip and name/state texts, tints the name badge with
 * stateColor, and builds a nested horizontal list of service icons. The first button's click
 * handler reads its own current label, so the labels set in the state switch decide between
 * recharge, activate and rejoin. Delete goes through the MenuActionHandler captured when a holder
 * is created.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.MyClubCardMemberCard;
import com.melsarix.mutually.card.ServiceCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.my.listener.MenuActionHandler;
import com.melsarix.widget.QSCImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyClubCardMemberProvider extends ItemViewProvider<MyClubCardMemberCard, MyClubCardMemberProvider.MemberVH> {

    /**
     * Set by the MemberVH constructor when the adapter listener is a MenuActionHandler. It stays
     * null otherwise, and delete taps then do nothing.
     */
    private MenuActionHandler userListener;
    private DecimalFormat df;
    /**
     * Taken from the holder on each bind and used by getClickableSpan to resolve colours.
     */
    private Context context;

    public MyClubCardMemberProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
        df = new DecimalFormat("0.00");
    }

    @NonNull
    @Override
    public MemberVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MemberVH(inflater.inflate(R.layout.item_my_club_card_member, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final MemberVH holder, @NonNull final MyClubCardMemberCard card) {
        context = holder.tvName.getContext();
        // The 0.00 pattern always shows two decimals, so a balance of 12.5 reads 余额:12.50元.
        holder.tvBalance.setText("余额:" + df.format(card.balance) + "元");//余额
        // Both colours are reset on every bind because state 22 greys them, and a recycled holder
        // would otherwise keep the grey.
        holder.tvBalance.setTextColor(ContextCompat.getColor(context, R.color.text_666));
        holder.tvBtn3.setTextColor(ContextCompat.getColor(context, R.color.text_666));
        // Only states 0, 1, 10, 20, 22, 30 and 40 are handled. Any other state leaves the buttons'
        // text and visibility as the recycled holder had them.
        switch (card.state) {
            //删除状态
            case "0":
                holder.tvBtn1.setText("充值");
                holder.tvBtn2.setText("删除");
                holder.tvBtn2.setVisibility(View.VISIBLE);
                holder.tvBtn3.setVisibility(View.GONE);
                break;
            // States 10, 20 and 30 show recharge plus the detail button and hide delete.
            case "10":
            case "20":
            case "30":
                holder.tvBtn1.setText("充值");
                holder.tvBtn2.setVisibility(View.GONE);
                holder.tvBtn3.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "40":
                if(TextUtils.isEmpty(card.name)){
                    holder.tvName.setText("未添加保障人");
                }
                holder.tvBtn1.setText("激活");
                holder.tvBtn2.setVisibility(View.GONE);
                holder.tvBtn3.setVisibility(View.GONE);
                break;
            //移除状态
            case "22":
                holder.tvBalance.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                holder.tvBtn1.setText("重新加入");
                holder.tvBtn2.setVisibility(View.GONE);
                holder.tvBtn3.setVisibility(View.VISIBLE);
                holder.tvBtn3.setTextColor(ContextCompat.getColor(context, R.color.text_ccc));
                break;
        }

        //根据给定条件设定不同卡背景
        switch (card.category) {
            case "1":
                holder.rlParent.setBackgroundResource(R.mipmap.bg_card_love);
                break;
            case "2":
                holder.rlParent.setBackgroundResource(R.mipmap.bg_card_child);
                break;
            case "3":
                holder.rlParent.setBackgroundResource(R.mipmap.bg_card_old);
                break;
            case "4":
                holder.rlParent.setBackgroundResource(R.mipmap.bg_card_multi);
                break;
        }
        holder.ivTip.setImageURI(card.tipsIcon);//状态图片
        holder.tvDescription.setText(card.tips);//状态说明文字
        // tipsColor must be in a form Color.parseColor accepts, or the bind throws.
        holder.tvDescription.setTextColor(Color.parseColor(card.tipsColor));

        // For example, name A with stateStr B shows A/B; with no name, only the state text shows.
        if (TextUtils.isEmpty(card.name)) {
            holder.tvName.setText(card.stateStr);
        } else {
            holder.tvName.setText(card.name + "/" + card.stateStr);//姓名加状态显示
        }

        //不同状态下的name背景
        setNameBg(holder, card);

        // The listeners are replaced on each bind so that the closures capture the card now shown,
        // not the one a recycled holder had.
        holder.tvBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看卡详情界面
                Router.navigate(v.getContext(), "/club/card/detail", RouteParams.clubCardDetail(card.projectUuid, card.memberNo), false);
            }
        });


        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除
                if (userListener != null) {
                    userListener.onDeleteMember(card.memberNo);
                }
            }
        });


        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels 充值, 激活 and 重新加入 must match the state-switch labels exactly. 激活 calls
                // onActivateCard and 重新加入 calls onRejoin, both only when the adapter listener is a
                // MenuActionHandler.
                CharSequence btnText = holder.tvBtn1.getText();
                // For a recharge, state 0 goes to /pay/plan, type 1 goes to /msp/recharge with the
                // project uuid and is_share 0, and any other card goes to /pay/recharge. Each
                // route gets a list holding only this member number.
                if ("充值".equals(btnText)) {
                    //充值
                    if (card.state.equals("0")) {
                        ArrayList<String> plan_members = new ArrayList<>(1);
                        plan_members.add(card.memberNo);
                        ARouter.getInstance().build("/pay/plan").withStringArrayList("plan_members", plan_members).navigation();
                    } else if (card.type.equals("1")) {
                        ArrayList<String> plan_members = new ArrayList<>();
                        plan_members.add(card.memberNo);
                        ARouter.getInstance().build("/msp/recharge").withString("uuid", card.projectUuid).withString("is_share", "0").withStringArrayList("plan_members", plan_members).navigation();
                    } else {
                        ArrayList<String> plan_members = new ArrayList<>(1);
                        plan_members.add(card.memberNo);
                        ARouter.getInstance().build("/pay/recharge").withStringArrayList("plan_members", plan_members).navigation();
                    }
                } else if ("激活".equals(btnText)) {
                    //激活卡
                    if (mOnItemClickListener != null && mOnItemClickListener instanceof MenuActionHandler) {
                        ((MenuActionHandler) mOnItemClickListener).onActivateCard(card.projectUuid, card.memberNo);
                    }
                } else if ("重新加入".equals(btnText)) {
                    //重新加入会员
                    if (mOnItemClickListener != null && mOnItemClickListener instanceof MenuActionHandler) {
                        ((MenuActionHandler) mOnItemClickListener).onRejoin(card.projectUuid, card.memberNo, card.type);
                    }

                }
            }
        });

        // A null services list clears the icon row.
        if (card.services != null) {
            initServiceIcon(holder, context, card.services);
        } else {
            holder.recyclerViewServices.setAdapter(null);
        }
    }

    private void setNameBg(@NonNull MemberVH holder, @NonNull MyClubCardMemberCard data) {
        // The background is set from the resource again on each bind, so tinting always starts
        // from the base drawable.
        holder.tvName.setBackgroundResource(R.drawable.ic_vip_bg_gray);
        // The cast needs ic_vip_bg_gray to inflate as a GradientDrawable. mutate() gives this view
        // its own copy, so the stateColor tint does not spread to other rows sharing the resource.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvName.getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(data.stateColor));

    }


    /**
     * Declared as an inner class so its constructor can set the provider's userListener.
     */
    class MemberVH extends CommonVh {
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;

        @BindView(R.id.tv_firm)
        TextView tvFirm;//所属公司
        @BindView(R.id.tv_no)
        TextView tvNo;//会员编号
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.recycler_view_services)
        RecyclerView recyclerViewServices;

        @BindView(R.id.tv_balance)
        TextView tvBalance;//会员余额


        @BindView(R.id.tv_description)
        TextView tvDescription;//卡描述
        @BindView(R.id.v_dotted_line)
        View vDottedLine;//虚线
        @BindView(R.id.tv_btn1)
        TextView tvBtn1;
        @BindView(R.id.tv_btn2)
        TextView tvBtn2;
        @BindView(R.id.tv_btn3)
        TextView tvBtn3;
        @BindView(R.id.iv_tip)
        QSCImageView ivTip;

        public MemberVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            // Every holder stores the same listener, since onCreateViewHolder always passes
            // mOnItemClickListener.
            if (listener instanceof MenuActionHandler) {
                userListener = (MenuActionHandler) listener;
            }
        }
    }

    private void initServiceIcon(MemberVH holder, Context context, List<ServiceCard> serviceCards) {
        // A new horizontal layout manager and CardAdapter are built on every bind, replacing those
        // left on a recycled holder by its previous card.
        holder.recyclerViewServices.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        CardAdapter cardAdapter = new CardAdapter(context);
        holder.recyclerViewServices.setAdapter(cardAdapter);
        cardAdapter.setCards(serviceCards);
    }


    /**
     * Colours the tip from index 3 to the end with R.color.text. It needs context from an earlier
     * bind and a tip of at least three characters, otherwise setSpan throws.
     */
    private SpannableStringBuilder getClickableSpan(String tip) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
        int end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text)), 3, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
        return spannableString;
    }
}
