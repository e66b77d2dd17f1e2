/*
 * Tests the MSP project screens under Robolectric against the local StandInServer, whose projects,
 * health notices, members and recharge options sit in InquiryMspEndpoints. setUp resets that data
 * and seeds one project priced 9 and its health notice under PROJECT. The tests follow a chain of
 * screens: project detail, join list, member form, health notice, then the pay and recharge
 * screens. started() takes each screen's intent in the order the screens open.
 */
package com.melsarix.mutually.plan.msp;

import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.mutually.card.PayInfoCard;
import com.melsarix.mutually.card.PayInfoDetailCard;
import com.melsarix.mutually.plan.msp.add.list.MSPAddListActivity;
import com.melsarix.mutually.plan.msp.add.member.MSPAddMemberActivity;
import com.melsarix.mutually.plan.msp.inform.MSPHealthyInformActivity;
import com.melsarix.mutually.plan.msp.pay.MSPPayPlanActivity;
import com.melsarix.mutually.plan.msp.project.MSPProjectDetailActivity;
import com.melsarix.mutually.plan.msp.recharge.MSPPayRechargeActivity;
import com.melsarix.mutually.project.PlanType;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.passport.PassportTestEnv;
import com.melsarix.widget.swap.QSCSwapRecyclerView;
import com.robinhood.ticker.TickerView;
import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import standin.InquiryMspEndpoints;
import standin.StandInServer;

/**
 * An MSP project, its join list, adding a member through the
 * form (validated) and the health notice, and paying (the members by name) or recharging, which the
 * payment stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MspTest {

    /** The project of the adults' plan, which a member born in 1990 joins. */
    private static final String PROJECT = PlanType.LOVE.getUuid();
    /**
     * A valid ID number; the form accepts it and derives the plan type from it.
     */
    private static final String ID_CARD = "110105199003078035";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a device's ANDROID_ID, which the request headers carry
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        StandInServer.shared();
        AppContext.init(app, app);
        com.business.policy.Router.init(app, false);
        PassportTestEnv.routeFrom(app);
        LoginApiImpl.getInstance().init(app);
        // Empties the shared collections so members from other tests don't show up in the lists or
        // counts.
        InquiryMspEndpoints.reset();
        JsonObject project = new JsonObject();
        JsonObject banner = new JsonObject();
        banner.addProperty("name", "中青年互助行动");
        project.add("banner", banner);
        project.addProperty("info_policy", "https://join.example/html/project/join-simple.html");
        JsonArray rules = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("title", "等待期");
        rule.addProperty("content", "90天");
        rules.add(rule);
        project.add("rules", rules);
        // Price 9 per member; two members cost 18 in payingAndRechargingStayUnpaid.
        project.addProperty("price", 9);
        project.addProperty("mutual_clause", "https://join.example/mutual.html");
        project.addProperty("health_clause", "https://join.example/health.html");
        InquiryMspEndpoints.projects.put(PROJECT, project);
        JsonObject inform = new JsonObject();
        inform.addProperty("image", "https://join.example/img/inform.png");
        inform.addProperty("title", "健康告知");
        inform.addProperty("content", "被保障人目前没有重大疾病");
        InquiryMspEndpoints.informs.put(PROJECT, inform);
    }

    /** The screen the app opened last (ARouter opens it from the main looper). */
    private <T extends Activity> T started(Class<T> type) throws Exception {
        // Waits without taking the intent, then takes it, so each call uses up one started screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        // Every list on these screens is a QSCSwapRecyclerView; the inner RecyclerView is what
        // holds the adapter.
        return ((QSCSwapRecyclerView) activity.findViewById(id)).getCustomRecyclerView();
    }

    // From the project to its join list; a member added through the form and the
    // health notice shows up in the list

    @Test
    public void addsAMemberToAProject() throws Exception {
        Router.open(app, "/project/detail/msp", RouteParams.of(PROJECT), false);
        MSPProjectDetailActivity detail = started(MSPProjectDetailActivity.class);
        View join = detail.findViewById(R.id.join);
        // The join button shows once the project has loaded, and only then is the card count
        // checked.
        await(() -> join.getVisibility() == View.VISIBLE);
        assertEquals(3, list(detail, R.id.list).getAdapter().getItemCount());
        join.performClick();

        MSPAddListActivity joinList = started(MSPAddListActivity.class);
        RecyclerView members = list(joinList, R.id.qsc_swap_recycler_view);
        // With no members yet, the join list has one row, which opens the member form.
        await(() -> members.getChildCount() == 1);
        members.getChildAt(0).performClick();

        MSPAddMemberActivity form = started(MSPAddMemberActivity.class);
        EditText idCard = form.findViewById(R.id.et_id_card);
        TextView planType = form.findViewById(R.id.tv_plan_type);
        // This differs from ID_CARD only in its last character and is rejected: the bottom bar
        // stays hidden and no plan type is shown.
        idCard.setText("110105199003078031");
        assertEquals(View.GONE, form.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("", planType.getText().toString());
        idCard.setText(ID_CARD);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("中青年互助计划", planType.getText().toString());
        // With no name entered, next stops at the name toast; with a name it opens the health
        // notice.
        form.findViewById(R.id.next).performClick();
        await(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.next).performClick();

        MSPHealthyInformActivity inform = started(MSPHealthyInformActivity.class);
        await(() -> list(inform, R.id.qsc_swap_recycler_view).getAdapter().getItemCount() == 1);
        inform.findViewById(R.id.tv_ok).performClick();
        // Agreeing to the notice adds the member on the server and closes the screen.
        await(inform::isFinishing);
        assertEquals("张三", InquiryMspEndpoints.members.get(0).get("name").getAsString());
        // The join list, still alive, now has the new member besides its first row, and its bottom
        // bar shows.
        await(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, joinList.findViewById(R.id.ll_bottom).getVisibility());
    }

    // The project opens with its banner and its figures, the joined count the server
    // counts from the project's members

    @Test
    public void theProjectOpensWithItsBannersFigures() throws Exception {
        JsonObject banner = InquiryMspEndpoints.projects.get(PROJECT).getAsJsonObject("banner");
        // The event count and the change in share money are written onto the seeded banner before
        // the project opens.
        banner.addProperty("event", "12");
        banner.addProperty("down_share_money", "0.2");
        JsonObject member = new JsonObject();
        member.addProperty("uuid", PROJECT);
        // One member under PROJECT, so the joined counter shows "1".
        InquiryMspEndpoints.members.add(member);
        Router.open(app, "/project/detail/msp", RouteParams.of(PROJECT), false);
        RecyclerView cards = list(started(MSPProjectDetailActivity.class), R.id.list);
        await(() -> cards.getChildCount() > 0);

        View head = cards.getChildAt(0);
        assertEquals("中青年互助行动", ((TextView) head.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已发生互助事件12起", ((TextView) head.findViewById(R.id.tv_event)).getText().toString());
        assertEquals("1", ((TickerView) head.findViewById(R.id.tv_join)).getText());
        assertEquals("较昨日 -0.2", ((TextView) head.findViewById(R.id.tv_down_share_money)).getText().toString());
    }

    // The selected members' order (its total and their names) is paid, the recharge
    // of a member too; the payment stand-in answers unpaid, so neither reaches the result screen

    @Test
    public void payingAndRechargingStayUnpaid() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("uuid", PROJECT);
        member.addProperty("name", "张三");
        member.addProperty("idcard", "110105********8035");
        member.addProperty("member_no", "M7");
        member.addProperty("plan_name", "");
        member.addProperty("is_available", true);
        InquiryMspEndpoints.members.add(member);
        // The copy keeps uuid, idcard and availability, and only the name and member number
        // change.
        JsonObject second = member.deepCopy();
        second.addProperty("name", "李四");
        second.addProperty("member_no", "M8");
        InquiryMspEndpoints.members.add(second);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("title", "充值金额");
        JsonArray amounts = new JsonArray();
        amounts.add(10);
        amounts.add(30);
        amounts.add(50);
        recharge.add("amounts", amounts);
        InquiryMspEndpoints.recharges.put(PROJECT, recharge);

        Router.open(app, "/msp/join_list", RouteParams.forJoinList(PROJECT), false);
        MSPAddListActivity joinList = started(MSPAddListActivity.class);
        CardAdapter members = (CardAdapter) list(joinList, R.id.qsc_swap_recycler_view).getAdapter();
        // Three items: the two seeded members at positions 1 and 2, as the JoinPlanItemCard casts
        // show, plus the one at position 0.
        await(() -> members.getItemCount() == 3);
        ((JoinPlanItemCard) members.getItem(1)).selected = true;
        ((JoinPlanItemCard) members.getItem(2)).selected = true;
        // selected is set on the cards directly, not through a click, so the recharge button is
        // updated by hand before it is tapped.
        joinList.updateRechargeButton();
        joinList.findViewById(R.id.btn_recharge).performClick();

        MSPPayPlanActivity pay = started(MSPPayPlanActivity.class);
        CardAdapter order = (CardAdapter) list(pay, R.id.recycler_view).getAdapter();
        await(() -> order.getItemCount() == 1);
        PayInfoCard total = (PayInfoCard) order.getItem(0);
        // Two members at price 9 each give a total of 18, with one detail line per member in the
        // order selected.
        assertEquals("18", total.amount);
        assertEquals("张三", ((PayInfoDetailCard) total.payInfoDetailCardList.get(0)).label);
        assertEquals("李四", ((PayInfoDetailCard) total.payInfoDetailCardList.get(1)).label);
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // The recharge screen is opened through ARouter with the project and member M7 rather than
        // through the join list.
        ARouter.getInstance().build("/msp/recharge").withString("uuid", PROJECT)
                .withStringArrayList("plan_members", new ArrayList<>(Collections.singletonList("M7"))).navigation(app);
        MSPPayRechargeActivity rechargeScreen = started(MSPPayRechargeActivity.class);
        await(() -> list(rechargeScreen, R.id.recycler_view).getAdapter().getItemCount() == 1);
        // The earlier payment left the same install toast; without the reset the next wait would
        // pass at once on that old toast.
        ShadowToast.reset();
        rechargeScreen.findViewById(R.id.btn_pay).performClick();
        await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // started() already took the recharge screen's intent, so null means neither payment
        // opened a result screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
