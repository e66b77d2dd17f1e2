/*
 * Binds single cards through CardAdapter's createViewHolder and bindViewHolder into a detached
 * FrameLayout, then reads the bound views and clicks them. Listeners append each callback to a
 * list, so the order and arguments of the calls can be compared at the end. The cases are the club
 * member row, whose button text and action depend on its state, a service icon with no jump URL, a
 * label row's tip, and the recharge card's picked or typed amount.
 */
package com.melsarix.mutually.card.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.CommonLableTipCard;
import com.melsarix.mutually.card.MyClubCardMemberCard;
import com.melsarix.mutually.card.RechargeCard;
import com.melsarix.mutually.card.ServiceCard;
import com.melsarix.mutually.main.my.listener.MenuActionHandler;
import com.melsarix.mutually.pay.listener.PayActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cards shown through the adapter's registry: the club card row's actions follow the member's
 * state, and the recharge card reports the amount picked or typed.
 */
@RunWith(RobolectricTestRunner.class)
public class CardProvidersTest {

    /**
     * Parent for new holders only; the views are never attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private View bind(CardAdapter adapter, int position) {
        // Asks for the view type at the position so the adapter creates the holder of the provider
        // that matches the card.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Fills every field the row reads, with a fixed project, type and colours; only state and
     * memberNo differ between rows.
     */
    private static MyClubCardMemberCard member(String state, String memberNo) {
        MyClubCardMemberCard card = new MyClubCardMemberCard();
        card.state = state;
        card.memberNo = memberNo;
        card.projectUuid = "p-1";
        card.type = "2";
        card.category = "1";
        card.stateStr = "保障中";
        card.stateColor = "#FF43A047";
        card.tipsColor = "#FF666666";
        return card;
    }

    @Test
    public void clubCardRowActionsFollowTheMemberState() {
        final List<String> calls = new ArrayList<>();
        CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication());
        adapter.setListener(new MenuActionHandler() {
            public void deleteCard(String id) { calls.add("delete " + id); }
            public void updateCard(String id, String desc) { }
            public void updateCardDetail(String id, String title, String content) { }
            public void refreshData() { }
            public void onItemOnclick(int position) { }
            public void onActivateCard(String uuid, String memberNo) { calls.add("activate " + uuid + " " + memberNo); }
            public void onRejoin(String uuid, String memberNo, String type) { calls.add("rejoin " + uuid + " " + memberNo + " " + type); }
        });
        // States 0, 40 and 22 give the three button layouts checked below: recharge with delete
        // shown, activate, and rejoin.
        adapter.setCards(Arrays.<BaseCard>asList(member("0", "M0"), member("40", "M40"), member("22", "M22")));

        View removed = bind(adapter, 0);
        TextView delete = removed.findViewById(R.id.tv_btn2);
        assertEquals("充值", ((TextView) removed.findViewById(R.id.tv_btn1)).getText().toString());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // No balance is set on the card, so the row shows zero with two decimals.
        assertEquals("余额:0.00元", ((TextView) removed.findViewById(R.id.tv_balance)).getText().toString());
        delete.performClick();

        TextView activate = bind(adapter, 1).findViewById(R.id.tv_btn1);
        assertEquals("激活", activate.getText().toString());
        activate.performClick();

        TextView rejoin = bind(adapter, 2).findViewById(R.id.tv_btn1);
        assertEquals("重新加入", rejoin.getText().toString());
        rejoin.performClick();

        // Delete passes the member number, activate the project and member number, and rejoin
        // those two and the type.
        assertEquals(Arrays.asList("delete M0", "activate p-1 M40", "rejoin p-1 M22 2"), calls);
    }

    @Test
    public void serviceIconWithoutAJumpUrlOpensNothing() {
        CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication());
        ServiceCard service = new ServiceCard();
        service.name = "体检";
        service.icon_text = "体检";
        service.icon_text_color = "#FF333333";
        // The card has a policy link but no jump URL.
        service.policy = "qsb://policy.app.example/home";
        adapter.setCards(Arrays.<BaseCard>asList(service));

        bind(adapter, 0).findViewById(R.id.icon).performClick();

        // The tap started no activity from the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void labelRowShowsItsTipUnderTheContent() {
        CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication());
        CommonLableTipCard card = new CommonLableTipCard("姓名", "张三");
        // The tip is set on its field after construction, apart from the label and content.
        card.tip = "须与身份证一致";
        adapter.setCards(Arrays.<BaseCard>asList(card));
        View view = bind(adapter, 0);

        assertEquals("张三", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("须与身份证一致", ((TextView) view.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void rechargeCardReportsThePickedOrTypedAmount() {
        final List<Integer> amounts = new ArrayList<>();
        CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication());
        adapter.setPayActionListener(new PayActionListener() {
            public void onItemOnclick(int position) { }
            public void onAmountChanged(int amount) { amounts.add(amount); }
        });
        RechargeCard card = new RechargeCard.RechargeCardBuilder().setTitle("充值金额")
                .setAmount0(100).setAmount1(200).setAmount2(500).setCheckIndex(0).setRealAmount(100).build();
        adapter.setCards(Arrays.<BaseCard>asList(card));
        View view = bind(adapter, 0);

        TextView second = view.findViewById(R.id.tv_amount1);
        assertEquals("200元", second.getText().toString());
        // Tapping the second option reports 200.
        second.performClick();
        EditText edit = view.findViewById(R.id.edit_amount);
        edit.setText("350");
        // Typing a custom amount clears the checked option to -1 and reports 350.
        assertEquals(-1, card.checkIndex);
        // Text that is no number falls back to the first option.
        edit.setText("3a");

        // One report per change: 200 tapped, 350 typed, then 100 as the fallback for 3a.
        assertEquals(Arrays.asList(200, 350, 100), amounts);
        assertEquals(100, card.realAmount);

        // A preset tapped after typing is the amount reported.
        view.findViewById(R.id.tv_amount2).performClick();
        assertEquals(500, card.realAmount);
        assertEquals(Integer.valueOf(500), amounts.get(amounts.size() - 1));
    }
}
