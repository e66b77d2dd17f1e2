/*
 * Checks CardAdapter: each card type is bound by its own provider, a click reaches a listener set
 * after setData, and selection and removal by ID act on the card list. show lays the adapter out
 * in a RecyclerView measured to 1080 by 4000 pixels, so the rows are bound at once. The two
 * helpers then read, by adapter position, the provider class and a text view of each row.
 */
package com.melsarix.mutually.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsarix.buss.employee.fragment.has.bean.EPBottomRechargeCard;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.providers.ActionPayProvider;
import com.melsarix.mutually.card.providers.ClubCardDetailKVProvider;
import com.melsarix.mutually.card.providers.CommonLableTipProvider;
import com.melsarix.mutually.card.providers.DividerTextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    /**
     * Each call builds a new activity to host the list.
     */
    private RecyclerView show(CardAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand creates and binds the rows straight away, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static Class<?> providerAt(RecyclerView list, int position) {
        // A holder class is nested in its provider, so the enclosing class names the provider that
        // made it.
        return list.findViewHolderForAdapterPosition(position).getClass().getEnclosingClass();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCardIsShownByItsOwnProvider() {
        CardAdapter adapter = new CardAdapter(null);
        // One card for each of the four provider types, in order, then a test card for the case
        // with no provider.
        adapter.setData(Arrays.asList(
                new ActionPayCard(R.mipmap.ic_pay_wechat, "微信支付", ""),
                new CommonLableTipCard("保障期", "一年"),
                new DividerTextCard.DividerTextCardBuilder().setHeight(40).setContent("会员信息").build(),
                new ClubCardDetailKVCard("卡号", "A001"),
                new TestCard("no provider", "")));
        RecyclerView list = show(adapter);

        assertEquals(ActionPayProvider.class, providerAt(list, 0));
        assertEquals("微信支付", text(list, 0, R.id.type));
        assertEquals(CommonLableTipProvider.class, providerAt(list, 1));
        assertEquals("保障期", text(list, 1, R.id.tv_lable));
        assertEquals(DividerTextProvider.class, providerAt(list, 2));
        assertEquals("会员信息", text(list, 2, R.id.tv_divider));
        assertEquals(ClubCardDetailKVProvider.class, providerAt(list, 3));
        assertEquals("A001", text(list, 3, R.id.tv_value));
        // A card with no provider takes its place as an empty view.
        assertEquals(View.class, list.findViewHolderForAdapterPosition(4).itemView.getClass());
    }

    @Test
    public void aListenerSetAfterTheCardsGetsTheirClicks() {
        CardAdapter adapter = new CardAdapter(null);
        adapter.setData(Arrays.asList(new ClubCardDetailKVCard("卡号", "A001"), new ClubCardDetailKVCard("余额", "9")));
        final List<Integer> clicked = new ArrayList<>();
        // The listener is set after setData but before layout, and it still receives position 1
        // for the second row.
        adapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                clicked.add(position);
            }
        });
        RecyclerView list = show(adapter);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void selectionAndRemovalById() {
        BaseCard chosen = new JoinPlanItemCard.Builder().setName("A").setSelected(true).build();
        BaseCard notChosen = new JoinPlanItemCard.Builder().setName("B").setSelected(false).build();
        BaseCard amountPicked = new EPBottomRechargeCard.Builder().setName("C").setPrice(20).build();
        BaseCard noAmount = new EPBottomRechargeCard.Builder().setName("D").build();
        // Two cards share ID 7, so removal by ID must take more than the first match.
        notChosen.cardId = 7;
        noAmount.cardId = 7;
        CardAdapter adapter = new CardAdapter(null);
        adapter.setData(Arrays.asList(chosen, notChosen, amountPicked, noAmount));

        // getSelected keeps the selected plan item and the recharge card with a price, leaving out
        // the unselected item and the priceless card.
        assertEquals(Arrays.asList(chosen, amountPicked), adapter.getSelected());
        adapter.removeCardById(7);
        assertEquals(Arrays.asList(chosen, amountPicked), adapter.getCards());
        // Two cards remain after removal, so position 2 is out of range and getCard gives null
        // rather than throwing.
        assertNull(adapter.getCard(2));
    }
}
