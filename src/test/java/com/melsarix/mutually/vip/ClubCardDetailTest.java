/*
 * Opens a member's club card detail through its route and checks the list and both card actions
 * against the card record in MutualPayEndpoints.cards. setUp creates card m7 through
 * PayTestEnv.card. The list shows 11 rows, with the holder's name at position 1 and the card state
 * at position 3. Clicking the state row of an inactive card sends an activation, after which the
 * server record's state is 10 and the row is redrawn with the active label.
 */
package com.melsarix.mutually.vip;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ClubCardDetailKVCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.pay.PayTestEnv;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.MutualPayEndpoints;

/**
 * A club card's detail opened through its route, and its card actions (activate, recharge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClubCardDetailTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PayTestEnv.start();
        PayTestEnv.card("m7", "王五", "30", "0");
    }

    @Test
    public void theCardIsShownAndAnInactiveCardIsActivatedFromItsStateRow() throws Exception {
        ClubCardDetailActivity activity = open();
        RecyclerView list = ((QSCSwapRecyclerView) activity.findViewById(R.id.qsc_swap_recycler_view)).getCustomRecyclerView();
        CardAdapter adapter = (CardAdapter) list.getAdapter();
        // Rows load asynchronously, so the test waits for the full count of 11 before reading any
        // item.
        await(() -> adapter.getItemCount() == 11);
        assertEquals("王五", ((ClubCardDetailKVCard) adapter.getItem(1)).value);
        assertEquals("未激活", ((ClubCardDetailKVCard) adapter.getItem(3)).value);

        click(list, 3);
        // The list reloads after activation, so the test awaits both the server record and the
        // redrawn row.
        await(() -> "10".equals(MutualPayEndpoints.cards.get("m7").get("state").getAsString()));
        await(() -> adapter.getItemCount() == 11 && "保障中".equals(((ClubCardDetailKVCard) adapter.getItem(3)).value));
    }

    @Test
    public void rechargeOpensThePlanPaymentForThisMember() throws Exception {
        ClubCardDetailActivity activity = open();
        activity.findViewById(R.id.button_recharge).performClick();
        Intent pay = PassportTestEnv.next(app);
        assertEquals("com.melsarix.mutually.pay.plan.PayPlanActivity", pay.getComponent().getClassName());
        // Recharge passes this card's member id as a one-element plan_members list.
        assertEquals(Arrays.asList("m7"), pay.getStringArrayListExtra("plan_members"));
    }

    private ClubCardDetailActivity open() throws Exception {
        // The route only builds the intent; Robolectric then creates and sets up the activity from
        // it.
        Router.navigate(app, "/club/card/detail", RouteParams.clubCardDetail("p-m7", "m7"), false);
        return Robolectric.buildActivity(ClubCardDetailActivity.class, PassportTestEnv.next(app)).setup().get();
    }

    private static void click(RecyclerView list, int position) throws Exception {
        await(() -> {
            // Each poll measures the list and lays it out at 1080 by 4000 so RecyclerView binds
            // holders; the holder for the position exists only after a layout pass covers it.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The click goes to the bound row's itemView, the same view a user would tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
