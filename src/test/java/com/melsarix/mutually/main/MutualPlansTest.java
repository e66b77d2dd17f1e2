/*
 * Exercises the mutual-aid plan screens under Robolectric against the static data in
 * MutualPlansEndpoints and MutualPayEndpoints. setUp clears plans, publicity cases, project
 * details and member cards, then seeds one plan under the LOVE type's uuid. Tests sign in (or go
 * through the login screen), build activities from the intents that Router navigation starts, and
 * poll with await until the card lists show what was seeded. The helpers cards, names and
 * rowButton read those lists back, while openForm, fill, settle and memberRow drive the member
 * form. tearDown clears the account, token, user info and passport stores, then refreshes the
 * login state so no test inherits a signed-in user.
 */
package com.melsarix.mutually.main;

import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.melsarix.lib.util.DownloadPrefs;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomePlansCard;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.mutually.card.MyClubCardMemberCard;
import com.melsarix.mutually.card.ProjectDetailPlanCard;
import com.melsarix.mutually.card.ProjectDetailRuleCard;
import com.melsarix.mutually.card.PublicityDetailGridCard;
import com.melsarix.mutually.card.PublicityDetailInfoCard;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.entrance.SplashActivity;
import com.melsarix.mutually.join.JoinPlanActivity;
import com.melsarix.mutually.join.NewJoinPlanActivity;
import com.melsarix.mutually.main.help.detail.HelpPublicityDetailActivity;
import com.melsarix.mutually.main.my.MyClubCardActivity;
import com.melsarix.mutually.project.PlanType;
import com.melsarix.mutually.project.ProjectDetailActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;
import com.melsarix.passport.DefaultTokenManager;
import com.melsarix.passport.Passport;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import standin.MutualPayEndpoints;
import standin.MutualPlansEndpoints;
import standin.PassportEndpoints;
import standin.StandInServer;

/**
 * The mutual-aid plan screens with the stand-in server: the splash opens the main screen with the
 * plans, the club cards of the signed-in user with their delete, a project's detail with its
 * share, and a publicity case with its report download.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualPlansTest {

    /**
     * The uuid of the LOVE plan type; the seeded plan, member cards, project details and route
     * params all use it, so the screens can match them to one another.
     */
    private static final String LOVE = PlanType.LOVE.getUuid();

    private Application app;
    /**
     * Set only by signIn; card writes it into each member card, so tests call signIn before card.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        app = PassportTestEnv.startAgreed();
        // The endpoint collections are static and shared across tests, so each is emptied before
        // the test seeds its own data.
        MutualPlansEndpoints.plans.clear();
        MutualPlansEndpoints.publicity.clear();
        MutualPlansEndpoints.projectDetails.clear();
        MutualPayEndpoints.cards.clear();
        // One plan seeded for every test; its name is what the join tab and the club card plan row
        // are expected to show, and intro_list is a JSON array rather than a string.
        JsonObject plan = new JsonObject();
        plan.addProperty("uuid", LOVE);
        plan.addProperty("name", "中青年大病互助");
        plan.addProperty("intro", "18-50周岁");
        plan.addProperty("price", "9");
        plan.addProperty("type", 0);
        plan.addProperty("mutual_clause", "https://join.example/html/clause/mutual.html");
        plan.addProperty("health_clause", "https://join.example/html/clause/health.html");
        JsonArray introList = new JsonArray();
        introList.add("最高30万保障");
        plan.add("intro_list", introList);
        MutualPlansEndpoints.plans.add(plan);
    }

    @After
    public void tearDown() {
        // Clears every store that holds login data, the module's account first, and refreshes the
        // login state only after all of them are empty.
        AccountManager.instance.clear();
        PassportSdk.getTokenManager().clear();
        PassportSdk.getUserInfoManager().clear();
        Passport.instance.clear();
        LoginApiImpl.getInstance().refreshLoginState();
    }

    @Test
    public void theSplashOpensTheMainScreenWhoseJoinTabListsThePlans() throws Exception {
        signIn();
        // setup runs the splash; with a user signed in, the next screen it starts must be
        // MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The join tab is the pager fragment found under the tag for index 0; index 1 is the help
        // tab used in the next test.
        Fragment join = main.getSupportFragmentManager().findFragmentByTag("tab-pager-index0");
        await(() -> names(cards(join.getView()), HomePlansCard.class).contains("中青年大病互助"));
    }

    @Test
    public void signingInThroughTheModulesLoginStoresItsAccountAndTheHelpTabListsTheCases() throws Exception {
        MutualPlansEndpoints.publicity.add(publicityCase("p1", "王五"));
        MutualPlansEndpoints.publicity.add(publicityCase("p2", "赵六"));
        // No user is signed in yet, so this navigation starts the passport LoginActivity first;
        // started picks up that intent, and MainActivity follows only after the login.
        Router.navigate(app, "/main/main", RouteParams.create("1", null), true);
        com.melsarix.passport.ui.page.LoginActivity login = Robolectric.buildActivity(
                com.melsarix.passport.ui.page.LoginActivity.class, started()).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("13900000001");
        login.findViewById(R.id.tv_verify_code).performClick();
        // The verify-code click makes the SMS endpoint store a code under the login_by_sms key for
        // this number; the test waits for it and types it back in.
        await(() -> PassportEndpoints.smsCodes.containsKey("login_by_sms:13900000001"));
        ((TextView) login.findViewById(R.id.et_verify_code)).setText(PassportEndpoints.smsCodes.get("login_by_sms:13900000001"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_in).performClick();

        // Success is seen through AccountManager holding an account with the typed phone; only
        // after that is the next started intent, MainActivity, built.
        await(() -> AccountManager.instance.get() != null);
        assertEquals("13900000001", AccountManager.instance.get().getPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        Fragment help = main.getSupportFragmentManager().findFragmentByTag("tab-pager-index1");
        // The help tab shows one card for each of the two seeded cases.
        await(() -> cards(help.getView()).size() == 2);
    }

    @Test
    public void myClubCardsListTheUsersMembersAndAConfirmedDeleteRemovesOne() throws Exception {
        signIn();
        // Both members are under the same plan uuid, so the list shows one plan row above the two
        // member rows.
        card("M1", "张三", LOVE);
        card("M2", "李四", LOVE);
        FragmentActivity page = Robolectric.buildActivity(MyClubCardActivity.class).setup().get();
        // MyClubCardActivity hosts the fragment under the tag "fragment"; its view holds the card
        // list that is polled below.
        View view = page.getSupportFragmentManager().findFragmentByTag("fragment").getView();
        await(() -> names(cards(view), MyClubCardMemberCard.class).size() == 2);
        // the plan's row over its members names the plan
        TextView plan = ((QSCSwapRecyclerView) view.findViewById(R.id.qsc_swap_recycler_view)).getCustomRecyclerView()
                .getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("中青年大病互助", plan.getText().toString());

        ((com.melsarix.mutually.main.my.MyClubCardFragment) page.getSupportFragmentManager()
                .findFragmentByTag("fragment")).deleteCard("M1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> names(cards(view), MyClubCardMemberCard.class).size() == 1);
        assertEquals("李四", names(cards(view), MyClubCardMemberCard.class).get(0));
        // M1 gone and M2 kept shows that the delete used the member number it was given.
        assertTrue(!MutualPayEndpoints.cards.containsKey("M1") && MutualPayEndpoints.cards.containsKey("M2"));
    }

    @Test
    public void aDeleteAnsweredWithoutDataStillSucceeds() throws Exception {
        // A response with only meta set, the shape of an answer without data, goes through
        // RetrofitFactory.call; it must emit exactly one value and no error.
        QSCResponse<JsonObject> deleted = new QSCResponse<>();
        deleted.meta = new QSCResponse.MetaBean();
        TestObserver<JsonObject> observer = RetrofitFactory.call(Observable.just(deleted)).test();
        // await polls until either a value or an error has arrived, since call may deliver on
        // another thread.
        await(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors().assertValueCount(1);
    }

    @Test
    public void myClubCardRowsActivateAMemberRejoinARemovedOneAndShareTheirPlan() throws Exception {
        signIn();
        card("M1", "张三", LOVE);
        card("M2", "李四", LOVE);
        // States 40 and 22 give the two rows different first buttons: the M1 row is expected to
        // offer activation and the M2 row rejoining.
        MutualPayEndpoints.cards.get("M1").addProperty("state", "40");
        MutualPayEndpoints.cards.get("M2").addProperty("state", "22");
        FragmentActivity page = Robolectric.buildActivity(MyClubCardActivity.class).setup().get();
        com.melsarix.mutually.main.my.MyClubCardFragment tab = (com.melsarix.mutually.main.my.MyClubCardFragment)
                page.getSupportFragmentManager().findFragmentByTag("fragment");
        await(() -> names(cards(tab.getView()), MyClubCardMemberCard.class).size() == 2);

        // Position 0 is the plan row, so the test expects M1's row at position 1 and M2's at
        // position 2.
        rowButton(tab.getView(), 1, "激活").performClick();
        // After activation the row's state text changes and the endpoint card's state moves from
        // 40 to 10.
        await(() -> "保障中".equals(((MyClubCardMemberCard) cards(tab.getView()).get(1)).stateStr));
        assertEquals("10", MutualPayEndpoints.cards.get("M1").get("state").getAsString());
        // Not clicked: rowButton asserts the label itself, so this call only checks that the
        // activated row now offers the top-up button.
        rowButton(tab.getView(), 1, "充值");

        // The rejoin button starts NewJoinPlanActivity with the plan's uuid as the uuid extra.
        rowButton(tab.getView(), 2, "重新加入").performClick();
        Intent join = started();
        assertEquals(NewJoinPlanActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(LOVE, join.getStringExtra("uuid"));

        // share adds a child fragment tagged share; executePendingTransactions commits it at once,
        // so its arguments, which carry the plan uuid, can be read.
        tab.share();
        tab.getChildFragmentManager().executePendingTransactions();
        assertEquals(LOVE, tab.getChildFragmentManager().findFragmentByTag("share").getArguments().getString("uuid"));
    }

    @Test
    public void aProjectShowsTheCardsOfItsKnownGroupsAndItsInviteOpensTheShareSheet() throws Exception {
        signIn();
        JsonArray groups = new JsonArray();
        // Three groups: the page shows cards for plan and rule but not for banner, so exactly two
        // cards appear, in group order.
        JsonObject planGroup = group("plan", "name", "中青年大病互助");
        planGroup.getAsJsonArray("list").get(0).getAsJsonObject().addProperty("event", "12");
        groups.add(planGroup);
        groups.add(group("rule", "title", "等待期"));
        groups.add(group("banner", "title", "不支持的卡片组"));
        MutualPlansEndpoints.projectDetails.put(LOVE, groups);

        Router.navigate(app, "/project/detail", RouteParams.projectDetail(LOVE, "0", "中青年大病互助"), false);
        Intent intent = started();
        ProjectDetailActivity project = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // cards searches from the decor view because the card list lies in the activity's own
        // layout rather than in a fragment.
        await(() -> cards(project.getWindow().getDecorView()).size() == 2);
        List<BaseCard> shown = cards(project.getWindow().getDecorView());
        assertTrue(shown.get(0) instanceof ProjectDetailPlanCard);
        assertTrue(shown.get(1) instanceof ProjectDetailRuleCard);

        // The invite click shows a share fragment, and executing the pending transactions lets the
        // tag lookup find it right away.
        project.findViewById(R.id.invite).performClick();
        project.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(project.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void theMemberFormJoinsAnAdultToTheAdultPlanAndGoesOnToPayForHim() throws Exception {
        signIn();
        NewJoinPlanActivity form = openForm();
        // fill types into the first member row; next then submits the form.
        fill(form, "张三", "110101199001011237");
        form.findViewById(R.id.next).performClick();

        // The next started intent is the payment step; plan_members holds member numbers, each the
        // key of a card the endpoint created with the typed name, the signed-in user and the plan
        // uuid.
        Intent pay = started();
        ArrayList<String> members = pay.getStringArrayListExtra("plan_members");
        assertEquals(1, members.size());
        JsonObject card = MutualPayEndpoints.cards.get(members.get(0));
        assertEquals("张三", card.get("name").getAsString());
        assertEquals(user, card.get("user").getAsString());
        assertEquals(LOVE, card.get("uuid").getAsString());
    }

    @Test
    public void aSecondMembersFormKeepsWhatIsTypedAndBothJoin() throws Exception {
        signIn();
        NewJoinPlanActivity form = openForm();
        fill(form, "张三", "110101199001011237");
        // settle runs around the add-member click so that the list has laid out the new row before
        // memberRow asks for its view holder.
        settle(form);
        form.findViewById(R.id.button).performClick();
        settle(form);
        View second = memberRow(form, 1);
        ((TextView) second.findViewById(R.id.name)).setText("李四");
        ((TextView) second.findViewById(R.id.identity)).setText("110101198502021236");
        // The second entry of plan_members must be the card created with the second row's typed
        // name.
        form.findViewById(R.id.next).performClick();
        ArrayList<String> members = started().getStringArrayListExtra("plan_members");
        assertEquals("李四", MutualPayEndpoints.cards.get(members.get(1)).get("name").getAsString());
    }

    @Test
    public void theAdultPlansFormRefusesAChildAndSendsNothing() throws Exception {
        signIn();
        NewJoinPlanActivity form = openForm();
        // The adult plan's form is expected to refuse this identity; idle runs the main looper so
        // the toast has been posted before it is read.
        fill(form, "小明", "110101201506011232");
        form.findViewById(R.id.next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("只能添加中青年大病互助行动类型的会员", ShadowToast.getTextOfLatestToast());
        // No card exists, so the refusal came before any card was created.
        assertTrue(MutualPayEndpoints.cards.isEmpty());
    }

    @Test
    public void aRecreatedMemberFormStillJoins() throws Exception {
        signIn();
        Router.navigate(app, "/join/plan", RouteParams.projectDetail(LOVE, "0", "中青年大病互助"), true);
        // recreate after setup rebuilds the form, and all waits, typing and clicks go to the
        // rebuilt instance.
        NewJoinPlanActivity form = Robolectric.buildActivity(NewJoinPlanActivity.class, started()).setup().recreate().get();
        TextView agreement = form.findViewById(R.id.agreement);
        // The agreement text appears only after the form has loaded its plan, so waiting on it
        // keeps the typing after that load.
        await(() -> agreement.getText().length() > 0);
        fill(form, "张三", "110101199001011237");
        form.findViewById(R.id.next).performClick();
        assertEquals(1, started().getStringArrayListExtra("plan_members").size());
    }

    @Test
    public void joiningWithNoMembersAsksForAnIdentityAndListsTheMemberItAdds() throws Exception {
        signIn();
        // With no members yet, JoinPlanActivity opens an identity dialog by itself; the test waits
        // until the latest dialog is showing.
        Router.navigate(app, "/join/members", RouteParams.of(LOVE), true);
        JoinPlanActivity join = Robolectric.buildActivity(JoinPlanActivity.class, started()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog identity = ShadowDialog.getLatestDialog();
        ((TextView) identity.findViewById(R.id.et_name)).setText("张三");
        ((TextView) identity.findViewById(R.id.et_id_card)).setText("110101199001011237");
        // Saving the dialog adds one member card with the typed name and closes the dialog.
        identity.findViewById(R.id.tv_save).performClick();

        await(() -> cards(join.getWindow().getDecorView()).size() == 1);
        assertEquals("张三", ((JoinPlanItemCard) cards(join.getWindow().getDecorView()).get(0)).name);
        assertTrue(!identity.isShowing());
    }

    @Test
    public void aPublicityCasesImagesShowInItsGridWithTheirTitles() throws Exception {
        // A case whose detail holds only one titled image, with no info or reports.
        JsonObject image = new JsonObject();
        image.addProperty("imgUrl", "https://files.example/p2-diagnosis.png");
        image.addProperty("title", "诊断证明");
        JsonObject detail = new JsonObject();
        detail.add("images", new JsonArray());
        detail.getAsJsonArray("images").add(image);
        JsonObject item = new JsonObject();
        item.addProperty("id", "p2");
        item.add("detail", detail);
        MutualPlansEndpoints.publicity.add(item);

        Router.navigate(app, "/help/public/detail", RouteParams.publicityDetail("p2"), false);
        HelpPublicityDetailActivity page = Robolectric.buildActivity(HelpPublicityDetailActivity.class, started()).setup().get();
        // Waits until the grid holds one child view, the image item, whose bottom text is the
        // image's title.
        await(() -> page.findViewById(R.id.rv) != null && ((ViewGroup) page.findViewById(R.id.rv)).getChildCount() == 1);
        View shown = ((ViewGroup) page.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("诊断证明", ((TextView) shown.findViewById(R.id.tv_imageview_bottom_detail)).getText().toString());
    }

    private NewJoinPlanActivity openForm() throws Exception {
        // Uses the same route and params as aRecreatedMemberFormStillJoins, and waits on the
        // agreement text so the form's plan data is in before a test types.
        Router.navigate(app, "/join/plan", RouteParams.projectDetail(LOVE, "0", "中青年大病互助"), true);
        NewJoinPlanActivity form = Robolectric.buildActivity(NewJoinPlanActivity.class, started()).setup().get();
        TextView agreement = form.findViewById(R.id.agreement);
        await(() -> agreement.getText().length() > 0);
        return form;
    }

    /** Lets the form's list lay out and finish its row animations. */
    private static void settle(NewJoinPlanActivity form) {
        // Ten idle steps of 500 ms move the paused main looper forward by five seconds in total,
        // running delayed layout and row animations.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }

    /** The row of the form's n-th member (0 the first). */
    private static View memberRow(NewJoinPlanActivity form, int n) {
        // Takes the adapter position of the n-th MemberForm item, then the view holder at that
        // position; the row must already be laid out, which is why settle is called first, or the
        // holder lookup returns null.
        android.support.v7.widget.RecyclerView list = ((QSCSwapRecyclerView) form.findViewById(R.id.qsc_swap_recycler_view)).getCustomRecyclerView();
        com.melsarix.lib.widget.adapter.ItemAdapter<?> adapter = (com.melsarix.lib.widget.adapter.ItemAdapter<?>) list.getAdapter();
        int position = adapter.getItemsOfType(com.melsarix.mutually.join.MemberForm.class).get(n).index();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void fill(NewJoinPlanActivity form, String name, String identity) {
        ((TextView) form.findViewById(R.id.name)).setText(name);
        ((TextView) form.findViewById(R.id.identity)).setText(identity);
    }

    @Test
    public void aPublicityCaseShowsItsCardsAndItsReportIsDownloaded() throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("id", "p1");
        item.addProperty("name", "王五");
        JsonObject detail = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("name", "王五");
        info.addProperty("amount", "300000");
        detail.add("info", info);
        JsonArray reports = new JsonArray();
        // Two reports, each with a label and a pdfUrl built from its name, so the second row's url
        // ends in diagnosis-p1.pdf; the key is spelt lable.
        for (String name : new String[]{"report", "diagnosis"}) {
            JsonObject report = new JsonObject();
            report.addProperty("lable", name.equals("report") ? "调查报告" : "诊断证明");
            report.addProperty("pdfUrl", "https://files.example/" + name + "-p1.pdf");
            reports.add(report);
        }
        detail.add("reports", reports);
        item.add("detail", detail);
        MutualPlansEndpoints.publicity.add(item);

        Router.navigate(app, "/help/public/detail", RouteParams.publicityDetail("p1"), false);
        Intent intent = started();
        HelpPublicityDetailActivity page = Robolectric.buildActivity(HelpPublicityDetailActivity.class, intent).setup().get();
        await(() -> cards(page.getWindow().getDecorView()).size() == 2);
        List<BaseCard> shown = cards(page.getWindow().getDecorView());
        // The info card carries the amount, and the grid card holds one card for each of the two
        // reports.
        assertEquals("300000", ((PublicityDetailInfoCard) shown.get(0)).amount);
        assertEquals(2, ((PublicityDetailGridCard) shown.get(1)).cards.size());

        // the report rows of the grid: a tap downloads that row's report once the non-wifi question
        // (the device is on a mobile network) is confirmed; the first one is declined
        View decor = page.getWindow().getDecorView();
        await(() -> {
            // The grid lays out no rows until it is measured, so each poll measures and lays out
            // the decor at 1080 by 1920 before counting the grid's two rows.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return page.findViewById(R.id.rv) != null && ((ViewGroup) page.findViewById(R.id.rv)).getChildCount() == 2;
        });
        ViewGroup grid = page.findViewById(R.id.rv);
        assertEquals("诊断证明", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_lable)).getText().toString());
        // The first row's click raises the non-wifi question, and the negative button declines it,
        // so no download is asked for that row.
        grid.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The second row's question is confirmed, and idle runs the posted work that enqueues its
        // download.
        grid.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadPrefs holds the id of the report download under downloadReportPdf; the request
        // at that id in the shadow DownloadManager must be for the confirmed row's diagnosis url.
        long id = DownloadPrefs.getInstance(app).getLong(AppConstants.UpgradeKeys.downloadReportPdf);
        assertEquals("https://files.example/diagnosis-p1.pdf",
                shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void aDownloadedReportWithNoFilePathOpensByItsUri() throws Exception {
        MutualPlansEndpoints.publicity.add(publicityCase("p3", "赵六"));
        Router.navigate(app, "/help/public/detail", RouteParams.publicityDetail("p3"), false);
        HelpPublicityDetailActivity page = Robolectric.buildActivity(HelpPublicityDetailActivity.class, started()).setup().get();
        // A content uri with no file path behind it; openDownloadedPdf must start an activity
        // whose intent data is that same uri.
        Uri report = Uri.parse("content://downloads/my_downloads/7");
        page.openDownloadedPdf(report);
        assertEquals(report, shadowOf(page).getNextStartedActivity().getData());
    }

    private static JsonObject publicityCase(String id, String name) {
        // A case with only an id and a name, enough for the help list and for a detail page that
        // needs no detail data.
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    /** The next screen started; routes open it once their interceptors have run. */
    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // Same polling as in CheckinTest: getNextStartedActivity consumes the intent it returns,
        // so each call moves on to the next started screen.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static JsonObject group(String type, String key, String value) {
        // Builds a project detail group, e.g. group("rule", "title", t) gives {"type": "rule",
        // "list": [{"title": t}]}.
        JsonObject item = new JsonObject();
        item.addProperty(key, value);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.add("list", list);
        return group;
    }

    private void card(String memberNo, String name, String uuid) {
        // Stores a member card under memberNo with the signed-in user, the plan uuid, a balance of
        // 5 and state 10; tests change the state afterwards where they need another one.
        JsonObject card = new JsonObject();
        card.addProperty("member_no", memberNo);
        card.addProperty("user", user);
        card.addProperty("uuid", uuid);
        card.addProperty("name", name);
        // The idcard's last digit is memberNo's second character, so M1 and M2 get different
        // identity numbers.
        card.addProperty("idcard", "11010119900101123" + memberNo.charAt(1));
        card.addProperty("balance", 5);
        card.addProperty("state", "10");
        MutualPayEndpoints.cards.put(memberNo, card);
    }

    /** The first button of a club card row, which reads as given. */
    private static View rowButton(View root, int position, String label) throws Exception {
        android.support.v7.widget.RecyclerView list = ((QSCSwapRecyclerView) root.findViewById(R.id.qsc_swap_recycler_view)).getCustomRecyclerView();
        // Each poll measures with two zero specs, which are UNSPECIFIED, and lays the list out on
        // a 1080 by 4000 box until a holder exists at that position.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        TextView button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_btn1);
        // The label is asserted here, so calling rowButton without clicking the result is itself a
        // check.
        assertEquals(label, button.getText().toString());
        return button;
    }

    /** The cards of the first card list under the view. */
    private static List<BaseCard> cards(View root) {
        View list = root.findViewById(R.id.qsc_swap_recycler_view);
        // Screens name their card list either qsc_swap_recycler_view or recycler_view; a root
        // holding neither leaves list null and throws.
        if (list == null) {
            list = root.findViewById(R.id.recycler_view);
        }
        CardAdapter adapter = (CardAdapter) ((QSCSwapRecyclerView) list).getCustomRecyclerView().getAdapter();
        // An adapter not yet attached gives an empty list so await can keep polling; the returned
        // list is a copy of the adapter's cards.
        return adapter == null ? new ArrayList<BaseCard>() : new ArrayList<>(adapter.getCards());
    }

    private static List<String> names(List<BaseCard> cards, Class<?> type) {
        List<String> names = new ArrayList<>();
        for (BaseCard card : cards) {
            // A card is counted only when its class and the requested type agree; other card kinds
            // are skipped, and any other type gives an empty list.
            if (card instanceof HomePlansCard && type == HomePlansCard.class) {
                names.add(((HomePlansCard) card).name);
            } else if (card instanceof MyClubCardMemberCard && type == MyClubCardMemberCard.class) {
                names.add(((MyClubCardMemberCard) card).name);
            }
        }
        return names;
    }

    private void signIn() {
        // Signs in this fixed phone number and keeps its user id for card and the assertions.
        user = PassportTestEnv.signIn("13800000000").userId;
    }
}
