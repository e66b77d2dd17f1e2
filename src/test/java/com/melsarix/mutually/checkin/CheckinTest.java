/*
 * Drives the check-in screens under Robolectric. Each test seeds the static collections and
 * settings of CheckinEndpoints (joined dates, records, balances, surpriseEvery, pageSize), opens a
 * screen through Router, and polls with await until the asynchronous load appears on screen. setUp
 * starts the agreed environment, resets the endpoint state and signs in one phone number, keeping
 * its user id. tearDown clears the token and user info and refreshes the login state, so the next
 * test does not start with this user signed in. Screens are built from the intent that navigation
 * starts, which open and nextStarted pick up only after the route has done its work.
 */
package com.melsarix.mutually.checkin;

import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CheckinStatisticsCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.checkin.self.SelfCheckinActivity;
import com.melsarix.mutually.checkin.statistics.CheckinStatisticsActivity;
import com.melsarix.mutually.router.Router;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.PassportTestEnv;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.widget.swap.QSCSwapRecyclerView;
import com.tools.utils.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import standin.CheckinEndpoints;
import standin.PassportEndpoints;
import standin.StandInServer;

/**
 * The check-in screens opened by their routes for a signed-in user, with the stand-in
 * server's check-in activity; the rules that a user checks in once a day and that the statistics
 * come month by month.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    /**
     * The application from startAgreed; Router.navigate starts screens on it and its shadow
     * records them, which is where nextStarted reads them from.
     */
    private Application app;
    /**
     * The signed-in account's id; tests key joined dates and balances by it and put it on each
     * record, matching the account signed in by setUp.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        app = PassportTestEnv.startAgreed();
        // CheckinEndpoints holds static state shared by every test, so it is reset on each run
        // before the test seeds its own data.
        CheckinEndpoints.reset();
        user = PassportTestEnv.signIn("13800000013").userId;
    }

    @After
    public void tearDown() {
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        // The refresh comes after both stores are cleared, so LoginApiImpl's view of the login
        // matches the emptied stores before the next test.
        LoginApiImpl.getInstance().refreshLoginState();
    }

    /**
     * Navigates, waits for the started intent, checks that it targets the expected class, and
     * builds that activity through its full lifecycle with setup; a route that starts a different
     * screen first fails the assertEquals rather than a later cast.
     */
    private <T extends Activity> T open(String path, Class<T> type) throws Exception {
        Router.navigate(app, path, null, true);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started; the route's interceptor runs on ARouter's own thread first. */
    private Intent nextStarted() throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals; getNextStartedActivity removes the intent it returns, so each
        // call consumes one started screen.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Button checkinButton(Activity home) {
        return home.findViewById(R.id.checkin);
    }

    // A user who joined checks in from the home page; the daily text follows the check-in

    @Test
    public void joinedUserChecksInFromTheHomePage() throws Exception {
        // A joined date marks the user as a participant; without one the home page finishes and
        // sends the user to the rules, as aNewUserIsSentToTheRulesAndTheJoiningStaysUnpaid shows.
        CheckinEndpoints.joined.put(user, LocalDate.now());
        CheckinHomeActivity home = open("/checkin/home", CheckinHomeActivity.class);
        // The swap widget wraps the real RecyclerView, which is taken here so its item count can
        // be checked at the end.
        RecyclerView list = ((QSCSwapRecyclerView) home.findViewById(R.id.list)).getCustomRecyclerView();
        // The button reads the allow-check-in text only after the summary has loaded, so waiting
        // for it puts the click after that load.
        await(() -> home.summaryWrapper != null && checkinButton(home) != null
                && app.getString(R.string.checkin_btn_allow_checkin).equals(checkinButton(home).getText().toString()));

        checkinButton(home).performClick();
        // One record on the endpoint side and an attached daily dialog together show that the
        // check-in was made and took the non-surprise path.
        await(() -> CheckinEndpoints.records.size() == 1 && home.dailyDialog != null && home.dailyDialog.isAdded());
        await(() -> app.getString(R.string.checkin_btn_have_checkin).equals(checkinButton(home).getText().toString()));
        assertEquals(1, home.summaryWrapper.records.size());
        assertTrue(list.getAdapter().getItemCount() >= 4);
    }

    // a home page recreated (a rotation) loads its summary again, and its check-in still works

    @Test
    public void aRecreatedHomePageStillChecksIn() throws Exception {
        CheckinEndpoints.joined.put(user, LocalDate.now());
        Router.navigate(app, "/checkin/home", null, true);
        // recreate destroys and rebuilds the activity after setup, and get() then returns the
        // rebuilt instance, so the test waits on and clicks the page that had to load its summary
        // again.
        CheckinHomeActivity home = Robolectric.buildActivity(CheckinHomeActivity.class, nextStarted()).setup().recreate().get();
        await(() -> home.summaryWrapper != null && checkinButton(home) != null
                && app.getString(R.string.checkin_btn_allow_checkin).equals(checkinButton(home).getText().toString()));

        checkinButton(home).performClick();
        await(() -> CheckinEndpoints.records.size() == 1 && home.dailyDialog != null && home.dailyDialog.isAdded()
                && app.getString(R.string.checkin_btn_have_checkin).equals(checkinButton(home).getText().toString()));
    }

    // a check-in that brings a surprise shows its bonus instead of the daily text

    @Test
    public void aSurpriseCheckinShowsItsBonus() throws Exception {
        CheckinEndpoints.joined.put(user, LocalDate.now());
        // Set to 1 so that the check-in made below comes back as a surprise, which the test
        // expects to see in the surprise dialog.
        CheckinEndpoints.surpriseEvery = 1;
        CheckinHomeActivity home = open("/checkin/home", CheckinHomeActivity.class);
        await(() -> home.summaryWrapper != null && checkinButton(home) != null
                && app.getString(R.string.checkin_btn_allow_checkin).equals(checkinButton(home).getText().toString()));

        checkinButton(home).performClick();
        await(() -> home.surpriseDialog != null && home.surpriseDialog.getView() != null);
        TextView bonus = home.surpriseDialog.getView().findViewById(R.id.bonus);
        assertEquals("恭喜获得 0.50 福利筹币", bonus.getText().toString());
        // On the surprise path the daily dialog is never created, so the field stays null.
        assertTrue(home.dailyDialog == null);
    }

    // the surprise dialog of a page recreated (a rotation) still shows its bonus

    @Test
    public void aSurpriseBonusStaysShownWhenThePageIsRecreated() throws Exception {
        CheckinEndpoints.joined.put(user, LocalDate.now());
        CheckinEndpoints.surpriseEvery = 1;
        Router.navigate(app, "/checkin/home", null, true);
        ActivityController<CheckinHomeActivity> page = Robolectric.buildActivity(CheckinHomeActivity.class, nextStarted()).setup();
        CheckinHomeActivity home = page.get();
        await(() -> home.summaryWrapper != null && checkinButton(home) != null
                && app.getString(R.string.checkin_btn_allow_checkin).equals(checkinButton(home).getText().toString()));
        checkinButton(home).performClick();
        await(() -> home.surpriseDialog != null && home.surpriseDialog.getView() != null);

        // home still points at the destroyed instance, so the restored dialog is found on the new
        // activity under the fragment tag it was shown with; its view must rebuild the same bonus
        // text.
        Fragment surprise = page.recreate().get().getSupportFragmentManager().findFragmentByTag("agreeDialog");
        TextView bonus = surprise.getView().findViewById(R.id.bonus);
        assertEquals("恭喜获得 0.50 福利筹币", bonus.getText().toString());
    }

    // check-in once a day: a check-in made meanwhile elsewhere is refused with the server's word;
    // once the page shows today's check-in, the button leads to the rules instead

    @Test
    public void aUserChecksInOnceADay() throws Exception {
        CheckinEndpoints.joined.put(user, LocalDate.now());
        CheckinHomeActivity home = open("/checkin/home", CheckinHomeActivity.class);
        await(() -> home.summaryWrapper != null && checkinButton(home) != null
                && app.getString(R.string.checkin_btn_allow_checkin).equals(checkinButton(home).getText().toString()));
        // A record for today is added after the page loaded: the page still offers the check-in,
        // but the endpoint now already holds today's record, as if the check-in had been made
        // elsewhere.
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, LocalDateTime.now().withNano(0), 1, "0.50", false));

        checkinButton(home).performClick();
        await(() -> "今天已经打过卡了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Still one record: the refused click added nothing.
        assertEquals(1, CheckinEndpoints.records.size());

        // onRefresh reloads the summary, which now includes today's record, so the button switches
        // to the have-checked-in text.
        home.onRefresh();
        await(() -> app.getString(R.string.checkin_btn_have_checkin).equals(checkinButton(home).getText().toString()));
        // With today's check-in shown, the click opens the rules page instead of posting again, so
        // the record count below stays at one.
        checkinButton(home).performClick();
        Intent rules = nextStarted();
        assertEquals(CheckinRuleActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(1, CheckinEndpoints.records.size());
    }

    // the self page: the streak and the amounts from the summary, today's check-in under the month calendar

    @Test
    public void theSelfPageShowsTodaysCheckin() throws Exception {
        // Joined two days ago, with records yesterday and today carrying streak counters 2 and 3
        // and amounts 1.00 and 1.50, plus a balance of 1.50; the page shows a streak of 3, and
        // 2.50 is 1.00 + 1.50.
        CheckinEndpoints.joined.put(user, LocalDate.now().minusDays(2));
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, LocalDateTime.now().minusDays(1).withNano(0), 2, "1.00", false));
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, LocalDateTime.now().withNano(0), 3, "1.50", false));
        CheckinEndpoints.balances.put(user, "1.50");
        SelfCheckinActivity self = open("/checkin/self", SelfCheckinActivity.class);
        TextView description = self.findViewById(R.id.description);
        // The description is filled once the summary arrives, so the times and amounts views are
        // read only after this wait.
        await(() -> description.getText().toString().contains("连续打卡第3天"));
        assertEquals("3天\n连续打卡", ((TextView) self.findViewById(R.id.times)).getText().toString());
        assertEquals("2.50 / 1.50\n收益筹币 / 资产筹币", ((TextView) self.findViewById(R.id.amounts)).getText().toString());
    }

    // a 7-day streak brings its achievement icon to the home page's header; a tap explains it

    @Test
    public void aSevenDayStreakShowsItsAchievement() throws Exception {
        CheckinEndpoints.joined.put(user, LocalDate.now().minusDays(6));
        // Seven records from six days ago through today; the streak counter 7 - day rises from 1
        // (day 6) to 7 (day 0), so today's record carries 7.
        for (int day = 6; day >= 0; day--) {
            CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, LocalDateTime.now().minusDays(day).withNano(0), 7 - day, "0.50", false));
        }
        CheckinHomeActivity home = open("/checkin/home", CheckinHomeActivity.class);
        // The header's icon container holds exactly one achievement icon once the summary is in.
        await(() -> home.summaryWrapper != null && home.findViewById(R.id.icon_container) != null
                && ((ViewGroup) home.findViewById(R.id.icon_container)).getChildCount() == 1);
        ((ViewGroup) home.findViewById(R.id.icon_container)).getChildAt(0).performClick();
        assertEquals("连续打卡7天", ((TextView) home.findViewById(R.id.explain)).getText().toString());
    }

    // a user who has not joined is sent to the rules; joining orders the amount and the payment stays unpaid

    @Test
    public void aNewUserIsSentToTheRulesAndTheJoiningStaysUnpaid() throws Exception {
        // No joined date is seeded, so the home page starts the rules page and finishes itself;
        // open still succeeds because the first started intent was for the home page, and
        // nextStarted then takes the second.
        CheckinHomeActivity home = open("/checkin/home", CheckinHomeActivity.class);
        Intent intent = nextStarted();
        assertTrue(home.isFinishing());
        assertEquals(CheckinRuleActivity.class.getName(), intent.getComponent().getClassName());

        CheckinRuleActivity rules = Robolectric.buildActivity(CheckinRuleActivity.class, intent).setup().get();
        assertEquals("连续打卡21天，参与金额1元", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        RecyclerView ruleList = rules.findViewById(R.id.rules);
        assertEquals(3, ruleList.getAdapter().getItemCount());

        // Tapping check-in on the rules page posts one order with amount 1 and payment type 22 and
        // shows a toast; joined stays empty because no payment completes, and the rules page stays
        // open.
        rules.findViewById(R.id.checkin).performClick();
        await(() -> CheckinEndpoints.orders.size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1", CheckinEndpoints.orders.get(0).get("amount").getAsString());
        assertEquals("22", CheckinEndpoints.orders.get(0).get("payment_type").getAsString());
        assertTrue(CheckinEndpoints.joined.isEmpty());
        assertTrue(!rules.isFinishing());
    }

    // statistics per month: one row a month since joining, the latest first, a page at a time

    @Test
    public void statisticsComeMonthByMonth() throws Exception {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        // The first day of the previous month; joining on it gives two months of statistics, the
        // current one and the last.
        LocalDate lastMonth = now.toLocalDate().minusMonths(1).withDayOfMonth(1);
        CheckinEndpoints.joined.put(user, lastMonth);
        // Last month has two records on its first two days (amounts 0.50 and 1.50); this month has
        // one record, made now.
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, lastMonth.atTime(8, 0), 1, "0.50", false));
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, lastMonth.plusDays(1).atTime(8, 0), 2, "1.50", false));
        CheckinEndpoints.records.add(new CheckinEndpoints.Record(user, now, 1, "0.50", false));
        // A page size of one makes each load return a single month, so last month appears only
        // after onLoadMore.
        CheckinEndpoints.pageSize = 1;

        CheckinStatisticsActivity statistics = open("/checkin/statistics", CheckinStatisticsActivity.class);
        RecyclerView list = ((QSCSwapRecyclerView) statistics.findViewById(R.id.qsc_swap_recycler_view)).getCustomRecyclerView();
        CardAdapter adapter = (CardAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() == 1);
        CheckinStatisticsCard current = (CheckinStatisticsCard) adapter.getItem(0);
        // date is compared with the first seven characters of the ISO date, which are the year and
        // month.
        assertEquals(now.toLocalDate().toString().substring(0, 7), current.date);
        assertEquals("1", current.succeedCount);

        statistics.onLoadMore();
        await(() -> adapter.getItemCount() == 2);
        CheckinStatisticsCard previous = (CheckinStatisticsCard) adapter.getItem(1);
        assertEquals(lastMonth.toString().substring(0, 7), previous.date);
        assertEquals("2", previous.succeedCount);
        // Failed days are the month's length minus its two check-ins, e.g. 31 - 2 = 29 for a
        // 31-day month, and the average is (0.50 + 1.50) / 2 = 1.00.
        assertEquals(String.valueOf(lastMonth.lengthOfMonth() - 2), previous.failedCount);
        assertEquals("1.00", previous.avgAmount);
    }
}
