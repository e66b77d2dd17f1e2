/*
 * Exercises the step gift card (style 1063) and the gift goods card (1067) against endpoints whose
 * state lives in static fields of CardEndpoints: reported step scores, a balance, registered
 * devices and goods. Each test signs in a user, then either shows a card parsed from a
 * one-template body or builds one in code, clicks through it, and polls with await while idling
 * the main looper until the endpoint state changes. Steps are written into the pedometer's record
 * for today under the signed-in user, so walk needs the userId that signIn stores. Other tests
 * cover the reminder time picker and the gift drawer, and check that closing or destroying a gift
 * card throws nothing.
 */
package com.business.modulation.sdk.view.containers;

import com.melsarix.passport.PassportTestEnv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alvivel.pedometer.PedometerManager;
import com.alvivel.pedometer.data.StepRecord;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.model.templates.Template1067;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.support.eventbus.EventBus;
import com.business.modulation.sdk.support.eventbus.stepshow.GiftExchangeListView;
import com.business.modulation.sdk.export.view.EmbedListViewTest;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.pedometer.PedometerCalendarManager;
import com.business.pedometer.PedometerSyncManager;
import com.caldevo.main.R;
import com.caldevo.main.modules.main.MainActivity;
import com.google.gson.JsonObject;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;
import com.tools.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.CardEndpoints;
import standin.PassportEndpoints;
import standin.StandInServer;

/** The step gift card turns steps into yuanbao, the gift card spends them, the reminder time is kept, more gifts open the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StepGiftCardTest {

    /**
     * Built in setUp after sign-in; moreGiftsOpensTheGiftDrawerOverTheMainScreen replaces it with
     * a MainActivity.
     */
    private FragmentActivity activity;
    /**
     * Set by signIn; walk builds the record's union id from it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // StandInServer.shared() is called before the login and pedometer set-up below.
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        // a device has an Android id; the app's request headers carry it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Initialized before signIn; tearDown later refreshes its login state after clearing the
        // signed-in user.
        LoginApiImpl.getInstance().init(app);
        // the app's start sets the pedometer up before any card exists
        PedometerManager.getInstance().init(app);
        // CardEndpoints keeps scores, balance, devices and goods in static fields shared by all
        // tests; reset is called here, before each test adds its own entries.
        CardEndpoints.reset();
        signIn();
        // The activity is built after sign-in, so cards created in it run with a signed-in user.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the token and user info, then refreshing the login state, leaves the next test
        // signed out until its own setUp signs in.
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        LoginApiImpl.getInstance().refreshLoginState();
    }

    @Test
    public void stepsAreReportedSignedAndTurnIntoYuanbao() throws Exception {
        // A device with score_id 7, the key awaited in the scores below.
        addDevice();
        // 1234 steps are in today's record before the card loads, so its load has steps to report.
        walk(1234);

        ContainerBase card = show(1063, new JSONObject());
        // The unreported steps go up under the card's sign; the stand-in credits them only if it matches.
        await(() -> CardEndpoints.scores.containsKey(7) && CardEndpoints.scores.get(7).get("total").getAsInt() == 1234);

        // The exchange turns the credited steps into yuanbao.
        card.findViewById(com.business.interfaces.R.id.ll_exchange).performClick();
        await(() -> CardEndpoints.balance > 0);
        // 1234 steps give 12.34, which is 100 steps per yuanbao.
        assertEquals(12.34f, CardEndpoints.balance, 0.001f);
    }

    @Test
    public void stepsReportedOnLoadStayInTodaysRecord() throws Exception {
        addDevice();
        walk(1234);

        // Loading the card is the only action; nothing is clicked.
        show(1063, new JSONObject());
        // the card notes the report's time once the report is answered and today's record synced
        await(() -> PrefsUtils.getLong("step_report_rile", activity, "last_report_time", 0L) > 0);
        // The sync after the report must not overwrite the 1234 steps already in today's record.
        assertEquals(1234, PedometerManager.getInstance().getCurrentRecord().totalSteps);
    }

    @Test
    public void theFirstExchangeCountsTheStepsItPosts() throws Exception {
        // The device is registered before the card loads, but no steps exist yet.
        addDevice();
        ContainerBase card = show(1063, new JSONObject());
        // the card's first load ends; then steps are walked that it hasn't reported
        for (int i = 0; i < 40; i++) {
            // Forty idles with 25 ms sleeps, about one second, let the load's requests and
            // callbacks finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Walked only after the load, so these steps were never reported and the exchange itself
        // must post them.
        walk(1234);

        card.findViewById(com.business.interfaces.R.id.ll_exchange).performClick();
        await(() -> CardEndpoints.balance > 0);
        // Same 12.34 as when the load reported the steps, so the first exchange counts the 1234
        // steps it posts.
        assertEquals(12.34f, CardEndpoints.balance, 0.001f);
    }

    /**
     * Adds one device entry to CardEndpoints.activities; its score_id 7 is the key the step tests
     * await in CardEndpoints.scores.
     */
    private void addDevice() {
        JsonObject device = new JsonObject();
        device.addProperty("id", 1);
        device.addProperty("handle_type", 0);
        device.addProperty("score_id", 7);
        device.addProperty("system_id", 3);
        CardEndpoints.activities.add(device);
    }

    /**
     * Writes today's record with the given total under the signed-in user; syncUser is called
     * before the record is saved.
     */
    private void walk(int steps) {
        // today's record of the signed-in user (the pedometer keys it by the union id)
        PedometerSyncManager.getInstance().syncUser();
        StepRecord record = new StepRecord();
        // tsIndex is the start of the current day, which marks the record as today's.
        record.tsIndex = TimeUtils.getDayStart(System.currentTimeMillis());
        // Uses userId, so signIn must have run first; setUp makes sure of that.
        record.unionId = "union-" + userId;
        record.totalSteps = steps;
        PedometerManager.getInstance().saveRecord(record);
    }

    @Test
    public void exchangingAGiftLowersTheBalance() throws Exception {
        // Starting balance 15 and one goods entry priced 10 with 2 in stock: one exchange should
        // leave 15 - 10 = 5 and 2 - 1 = 1.
        CardEndpoints.balance = 15f;
        JsonObject goods = new JsonObject();
        goods.addProperty("id", 5);
        goods.addProperty("goods_type", 1);
        goods.addProperty("stocks", 2);
        goods.addProperty("price", 10f);
        // This same JsonObject sits in CardEndpoints.goods, so the stock read at the end sees any
        // change made to that entry.
        CardEndpoints.goods.add(goods);

        // The gift list builds its goods cards in code, as Container1063.goodlsList2TB does.
        Template1067 info = new Template1067();
        // containerid selects the container class, as TemplateCardsTest checks through
        // ContainerDefine; scene 1001 and subscene 3 match the parsed cards.
        info.templateid = 1067;
        info.containerid = 1067;
        info.scene = 1001;
        info.subscene = 3;
        info.uniqueid = "goods-5";
        info.id = 5;
        info.name = "水杯";
        info.stocks = 2;
        info.price = 10f;
        ContainerBase card = ContainerFactory.create(activity, info);
        LinearLayout root = new LinearLayout(activity);
        root.addView(card);
        activity.setContentView(root);
        // The exchange opens a confirm dialog instead of posting at once.
        card.findViewById(com.business.interfaces.R.id.ll_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Order matters: click exchange, take the latest dialog, then click its btn_right to
        // confirm.
        confirm.findViewById(com.business.interfaces.R.id.btn_right).performClick();
        // Polls until the balance drops below the starting 15.
        await(() -> CardEndpoints.balance < 15f);
        assertEquals(5f, CardEndpoints.balance, 0.001f);
        // One item taken: the stock goes from 2 to 1.
        assertEquals(1, goods.get("stocks").getAsInt());
    }

    @Test
    public void aGiftCardReleasedByTheClosingDrawerCanBeDestroyedWithItsPage() throws Exception {
        // Built but never attached, so the calls below run on a card that has no window.
        Container1067 card = (Container1067) card(1067, new JSONObject());
        // Close comes first, then the page-destroy event; the test passes if neither call throws.
        card.onCloseStepGift(null);
        card.onNotify(EventBus.FRAGMENT_DESTROY, null, null, null);
    }

    @Test
    public void theGiftDrawerTakesAHeadNotYetLaidOut() {
        // The head view has never been measured or laid out; the test passes if setHead does not
        // throw.
        new GiftExchangeListView(activity).setHead(new LinearLayout(activity));
    }

    @Test
    public void pickedReminderTimeIsSaved() throws Exception {
        // Granted before the card is shown; the last assertion expects the calendar reminder to be
        // on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContainerBase card = show(1063, new JSONObject());

        // The time row keeps the numeric id of its @OnClick(2131493129).
        card.findViewById(2131493129).performClick();
        // The click shows the time picker as a dialog, and its decor view is searched for the
        // picker and the confirm text.
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = EmbedListViewTest.find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(7);
        time.setMinute(30);
        // The TextView labelled 确定 confirms the picked time; idling afterwards runs what the click
        // posted.
        EmbedListViewTest.find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Hour and minute come back as a two-element array, here {7, 30}.
        assertArrayEquals(new int[]{7, 30}, PedometerCalendarManager.getInstance().getAlertTime());
        assertTrue(PedometerCalendarManager.getInstance().isCalendarEnabled());
    }

    @Test
    public void moreGiftsOpensTheGiftDrawerOverTheMainScreen() throws Exception {
        // MainActivity provides fl_content to hold the card and root to search for the drawer.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // card rather than show, since show would replace the content view and drop the main
        // screen's layout.
        ContainerBase card = card(1063, new JSONObject());
        ((ViewGroup) activity.findViewById(R.id.fl_content)).addView(card);
        shadowOf(Looper.getMainLooper()).idle();

        // rl_show_more comes from the card library's R, while fl_content and root come from the
        // app's R.
        card.findViewById(com.business.interfaces.R.id.rl_show_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(EmbedListViewTest.find(activity.findViewById(R.id.root), GiftExchangeListView.class));
    }

    /**
     * Builds a card, makes it the whole content under a fresh LinearLayout, and idles once so its
     * first posted work runs.
     */
    private ContainerBase show(int style, JSONObject attr) throws Exception {
        ContainerBase card = card(style, attr);
        LinearLayout root = new LinearLayout(activity);
        root.addView(card);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    /**
     * Wraps style and attr in a one-template body with errno 0, parses it under scene 1001 and
     * subscene 3, and builds the first template's container without attaching it.
     */
    private ContainerBase card(int style, JSONObject attr) throws Exception {
        JSONArray items = new JSONArray().put(new JSONObject().put("style", style).put("attr", attr));
        String body = new JSONObject().put("errno", 0).put("data", new JSONObject().put("templates", items)).toString();
        RequestParams params = new RequestParams();
        params.scene = 1001;
        params.subscene = 3;
        TemplateBase template = TemplateParser.parseTemplates(activity, 0, 0,
                new FallbackUrlProvider(params), new ModulationPayload(), body).get(0);
        return ContainerFactory.create(activity, template);
    }


    /**
     * Polls the condition up to 200 times, idling the main looper and sleeping 25 ms between
     * checks, so the wait tops out at about five seconds; the final assert fails the test if the
     * condition still does not hold.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each wait, so one that already holds returns without
        // sleeping.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // what the clicks posted (ButterKnife enables its clicks again by a post) runs too
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    private void signIn() {
        // The returned userId is kept for walk.
        userId = PassportTestEnv.signIn("13800000063").userId;
    }
}
