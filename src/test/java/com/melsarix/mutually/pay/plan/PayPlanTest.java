/*
 * Tests the plan payment screen and the pay result page. setUp seeds two club cards, m1 priced
 * "99" with service s1 and m2 priced "50.5" with none, plus s1 itself priced "10". Each test opens
 * PayPlanActivity through ARouter with a list of member numbers and reads the totals and cards the
 * screen computes from the server's answer. Paying ends at a toast asking for the payment app to
 * be installed, and no further screen opens.
 */
package com.melsarix.mutually.pay.plan;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.mutually.R;
import com.melsarix.mutually.pay.PayTestEnv;
import com.melsarix.mutually.pay.result.PayResultActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.MutualPayEndpoints;

/**
 * Paying for a plan (the members' order from the server, the optional services, the pay
 * service answering unpaid) and the pay result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPlanTest {

    /**
     * Returned by PayTestEnv.start in setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before the cards are seeded, since start clears the card and service maps.
        app = PayTestEnv.start();
        PayTestEnv.card("m1", "张三", "99", "10", "s1");
        PayTestEnv.card("m2", "李四", "50.5", "10");
        JsonObject service = new JsonObject();
        service.addProperty("id", "s1");
        service.addProperty("name", "门诊保障");
        service.addProperty("price", "10");
        // description and tips feed the service's row and its tips dialog.
        service.addProperty("description", "门诊 每次 报销");
        MutualPayEndpoints.services.put("s1", service);
    }

    @Test
    public void theOrderOfTheMembersIsShownAndPaymentAnswersUnpaid() throws Exception {
        // Both members are ordered, so both prices and m1's service count.
        PayPlanActivity activity = open("m1", "m2");
        // Totals are read only after the cards arrive, since both come from the server's answer.
        await(() -> activity.cardAdapter.getItemCount() > 0);
        // one title bar: the screen's own toolbar, no action bar of the theme
        assertNull(activity.getSupportActionBar());

        // 99 + 50 for the members (each price truncated), 10 for the one member taking the service.
        assertEquals(149, activity.memberTotal);
        assertEquals(10, activity.serviceTotal);

        // Payment answers with the install toast and starts no screen.
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeselectedServiceLeavesTheTotal() throws Exception {
        PayPlanActivity activity = open("m1");
        await(() -> activity.cardAdapter.getItemCount() > 0);
        // m1 alone: 99 for the member plus 10 for s1 gives 109.
        assertEquals(109, activity.memberTotal + activity.serviceTotal);

        // Deselecting s1 takes its 10 out, leaving 99, and selecting it again restores 109.
        activity.setServiceSelected("s1", false);
        assertEquals(99, activity.memberTotal + activity.serviceTotal);
        activity.setServiceSelected("s1", true);
        assertEquals(109, activity.memberTotal + activity.serviceTotal);
    }

    @Test
    public void learnMoreShowsTheServicesTipsWithTheirContent() throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("title", "门诊费用");
        content.addProperty("content", "每次最高报销200元");
        JsonObject tip = new JsonObject();
        tip.addProperty("title", "保障范围");
        tip.add("content", new JsonArray());
        tip.getAsJsonArray("content").add(content);
        // The tips are added to s1 before the screen opens, so its first load includes them.
        MutualPayEndpoints.services.get("s1").add("tips", new JsonArray());
        MutualPayEndpoints.services.get("s1").getAsJsonArray("tips").add(tip);
        PayPlanActivity activity = open("m1");
        RecyclerView rows = activity.list.getCustomRecyclerView();
        // The service row with the learn-more link is at adapter position 3; it is null until that
        // row is bound.
        await(() -> rows.findViewHolderForAdapterPosition(3) != null);
        TextView more = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_tip);
        assertEquals("了解更多>>", more.getText().toString());
        more.performClick();

        // The tips open in a dialog whose list holds one entry per tip, each with a nested list of
        // its content entries.
        RecyclerView tips = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        await(() -> tips.getChildCount() == 1);
        View shown = tips.getChildAt(0);
        assertEquals("保障范围", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        View entry = ((RecyclerView) shown.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("门诊费用", ((TextView) entry.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("每次最高报销200元", ((TextView) entry.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void anUnknownMemberShowsTheServersMessage() throws Exception {
        // nobody is not a seeded member number, so the server answers with an error message, which
        // shows as a toast, and no card is added.
        PayPlanActivity activity = open("nobody");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("会员不存在: nobody", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.cardAdapter.getItemCount());
    }

    @Test
    public void theResultPageShowsPaidOnlyForAPaidPlan() throws Exception {
        // Type "1" marks a paid plan: the state reads 支付成功 and the button to see the member shows.
        Router.navigate(app, "/pay/result", RouteParams.withType("1"), false);
        PayResultActivity paid = Robolectric.buildActivity(PayResultActivity.class, PassportTestEnv.next(app)).setup().get();
        assertEquals("支付成功", ((android.widget.TextView) paid.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_see_my_member).getVisibility());

        // Without a type the page reads 未支付 and hides that button.
        Router.navigate(app, "/pay/result", null, false);
        PayResultActivity unpaid = Robolectric.buildActivity(PayResultActivity.class, PassportTestEnv.next(app)).setup().get();
        assertEquals("未支付", ((android.widget.TextView) unpaid.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.GONE, unpaid.findViewById(R.id.btn_see_my_member).getVisibility());
    }

    private PayPlanActivity open(String... members) throws Exception {
        // ARouter starts the screen; PassportTestEnv.next takes its intent so the activity can be
        // built directly.
        com.business.policy.Router.getRouter().build("/pay/plan")
                .withStringArrayList("plan_members", new ArrayList<>(Arrays.asList(members))).navigation(app);
        Intent intent = PassportTestEnv.next(app);
        return Robolectric.buildActivity(PayPlanActivity.class, intent).setup().get();
    }
}
