/*
 * Tests the employee list's three pager pages against employee and fee records held in
 * EnterpriseEndpoints. setUp seeds a company with balance 100 and a fee table of a base of 30 plus
 * one service option of 10, then logs in. page(index) opens the list through its route once per
 * test and afterwards switches pages on the same activity, returning the visible fragment's view;
 * list and layout reach into that page's RecyclerView. Tests change employee states and balances
 * directly on the records between clicks and then await either the UI or the records.
 */
package com.melsarix.buss.employee;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsarix.buss.EPTestEnv;
import com.melsarix.buss.employee.adapter.EPEmployeeHasAdapter;
import com.melsarix.buss.employee.event.EmployeeEvent;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinListBean;
import com.melsarix.buss.employee.fragment.wait.EPWaitJoinFragment;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EnterpriseEndpoints;

/**
 * The employee list's three pages: waiting (pay the join fee for all), joined (select and
 * recharge) and applications (approve all).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPEmployeeListTest {

    private Application app;
    /**
     * Tests lower or raise this balance between clicks to decide whether a payment goes through.
     */
    private EnterpriseEndpoints.Company company;

    @Before
    public void setUp() throws Exception {
        app = EPTestEnv.start();
        company = EPTestEnv.company(100);
        JsonObject base = new JsonObject();
        base.addProperty("name", "基础互助");
        base.addProperty("price", 30);
        JsonObject option = new JsonObject();
        option.addProperty("id", "s1");
        option.addProperty("name", "门诊服务");
        option.addProperty("price", 10);
        // This is the option the fee test expects shown as chosen and counted in the price.
        option.addProperty("state", 0);
        JsonArray options = new JsonArray();
        options.add(option);
        EnterpriseEndpoints.fee.add("base", base);
        EnterpriseEndpoints.fee.add("options", options);
        EnterpriseEndpoints.fee.addProperty("des", "为待参加员工支付");
        // Logs in only after the fee table is filled, so every screen that follows reads the
        // complete table.
        EPTestEnv.login();
    }

    @Test
    public void theJoinFeeIsPaidForAllWaitingEmployeesWithinTheBalance() throws Exception {
        EnterpriseEndpoints.Employee a = EPTestEnv.employee(company, "张三", "110101199001011234", "wait");
        EnterpriseEndpoints.Employee b = EPTestEnv.employee(company, "王五", "110101199001015678", "wait");
        View page = page(1);
        // Two waiting employees show as three adapter rows; once nobody is waiting the count falls
        // to 0.
        await(() -> list(page).getAdapter().getItemCount() == 3);

        // The first click opens the bottom sheet of fee options, and later clicks on the same
        // button pay.
        page.findViewById(R.id.btn_right).performClick();
        BottomSheetLayout sheet = page.findViewById(R.id.bottomsheet);
        await(sheet::isSheetShowing);
        // base 30 + the chosen service 10, for 2 employees
        assertEquals("支付￥80", ((android.widget.Button) page.findViewById(R.id.btn_right)).getText().toString());
        // the charged service shows as chosen
        RecyclerView options = sheet.getSheetView().findViewById(R.id.recycler_view);
        // View holders exist only after a layout pass; without it findViewHolderForAdapterPosition
        // returns null.
        layout(options);
        ImageView serviceIcon = options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_choose);
        assertEquals(R.mipmap.ep_ic_green_service_choose, shadowOf(serviceIcon.getDrawable()).getCreatedFromResId());
        // 79 is one below the 80 due, so the payment is refused and the employee stays waiting.
        company.balance = 79;
        EPTestEnv.pause();
        page.findViewById(R.id.btn_right).performClick();
        await(() -> "企业账户余额不足".equals(EPTestEnv.toast()));
        assertEquals("wait", a.state);

        company.balance = 100;
        EPTestEnv.pause();
        page.findViewById(R.id.btn_right).performClick();
        await(() -> "has".equals(b.state));
        assertEquals("has", a.state);
        // 100 − 80 leaves 20 for the company, and each employee is credited 30 + 10 = 40.
        assertEquals(20, company.balance, 0.001);
        assertEquals(40, a.balance, 0.001);
        // the list reloads: nobody waits any more
        await(() -> list(page).getAdapter().getItemCount() == 0);
        assertEquals("共0人", ((TextView) page.findViewById(R.id.btn_left)).getText().toString());
    }

    @Test
    public void selectedJoinedEmployeesAreRechargedAndApprovalFailsForAKnownIdCard() throws Exception {
        EnterpriseEndpoints.Employee a = EPTestEnv.employee(company, "张三", "110101199001011234", "has");
        EnterpriseEndpoints.Employee b = EPTestEnv.employee(company, "王五", "110101199001015678", "has");
        EnterpriseEndpoints.Employee known = EPTestEnv.employee(company, "张三", "110101199001011234", "check");
        EnterpriseEndpoints.Employee fresh = EPTestEnv.employee(company, "赵六", "110101199001019999", "check");
        View has = page(0);
        RecyclerView rows = list(has);
        await(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // Row 2 holds the second employee, b; selecting it is what enables btn_right.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(has.findViewById(R.id.btn_right).isEnabled());
        // This click opens the recharge step; the click after the pause pays it.
        has.findViewById(R.id.btn_right).performClick();
        EPTestEnv.pause();
        // one card for the one selected employee, at 10 by default
        has.findViewById(R.id.btn_right).performClick();
        await(() -> b.balance == 10);
        assertEquals(0, a.balance, 0.001);
        // Only b was selected, so a stays at 0 and the company pays 100 − 10 = 90.
        assertEquals(90, company.balance, 0.001);
        // the list reloads with the new balance
        await(() -> "10.00".equals(((EPEmployeeHasAdapter) rows.getAdapter()).getItems().get(2).balance));

        View wait = page(1);
        // All four employees are joined or applying, so the waiting page is empty.
        await(() -> list(wait).getAdapter().getItemCount() == 0);
        View check = page(2);
        await(() -> list(check).getAdapter().getItemCount() == 3);
        // Approve all: fresh moves to "wait", while known stays "check" because its ID card
        // matches the joined employee a, giving one failure that is put in for "$1".
        check.findViewById(R.id.btn_right).performClick();
        await(() -> "wait".equals(fresh.state));
        assertEquals("check", known.state);
        assertEquals(app.getString(R.string.ep_employee_check_fail).replace("$1", "1"), EPTestEnv.toast());
        // the waiting list, already loaded, reloads with the approved employee
        await(() -> list(wait).getAdapter().getItemCount() == 2);
    }

    @Test
    public void theWaitingPageStillRefreshesAfterItsViewIsRebuilt() throws Exception {
        EPTestEnv.employee(company, "张三", "110101199001011234", "wait");
        page(1);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment wait = manager.getFragments().stream().filter(f -> f instanceof EPWaitJoinFragment).findFirst().get();
        // a pager detaches a page far from the current one and attaches it again on return
        manager.beginTransaction().detach(wait).commitNow();
        manager.beginTransaction().attach(wait).commitNow();
        // The reattached fragment must still receive this EventBus event and reload; the wait
        // counts rows on its rebuilt view.
        EventBus.getDefault().post(new EmployeeEvent(2));
        // wait.getView() is the view made on attach, not the one page(1) returned.
        await(() -> list(wait.getView()).getAdapter().getItemCount() == 2);
    }

    @Test
    public void anApplicationsPageWithANextPageUrlIsRead() {
        // Only checks that a page carrying next_page_url parses and keeps its total; the list is
        // empty.
        EPCheckJoinListBean page = new Gson().fromJson(
                "{\"total\":25,\"next_page_url\":\"https://ep.example/api/ep/applicants?page=2\",\"list\":[]}", EPCheckJoinListBean.class);
        assertEquals(25, page.total);
    }

    /**
     * JUnit makes a new instance for each test, so each test starts with no activity and the first
     * page call opens it.
     */
    private EPEmployeeListActivity activity;

    /** The list opened through its route on the given page. */
    private View page(int index) throws Exception {
        // The first call opens the route with the index as its starting page; later calls switch
        // pages on the open activity.
        if (activity == null) {
            Router.navigate(app, "/ep/employee/list", RouteParams.employeeList("1", String.valueOf(index)), false);
            activity = Robolectric.buildActivity(EPEmployeeListActivity.class, PassportTestEnv.next(app)).setup().visible().get();
        } else {
            activity.selectPage(String.valueOf(index));
        }
        // The current pager page is the fragment with the user-visible hint set; fragments with no
        // view are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static RecyclerView list(View page) {
        // QSCSwapRecyclerView wraps the RecyclerView that holds the adapter.
        return ((QSCSwapRecyclerView) page.findViewById(R.id.recycler_view)).getCustomRecyclerView();
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, and the fixed 1080×4000 bounds leave room for
        // the rows to be laid out and bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }
}
