/*
 * Tests the company account screen and the recharge and invitation screens it leads to, with a
 * company balance of 12.5 and a logged-in session set up before each test. The recharge test
 * checks that three bad amounts each give their own toast and create no recharge record, then that
 * 200 creates a record keyed by the trade_no extra the result screen receives, and that this
 * screen shows the unpaid state. The invitation test checks the link text, that a QR image is set
 * and that clicking the link copies it to the clipboard.
 */
package com.melsarix.buss.ep_account;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarix.buss.EPTestEnv;
import com.melsarix.buss.invitation.EPInvitationActivity;
import com.melsarix.buss.recharge.EPRechargeActivity;
import com.melsarix.buss.recharge.result.EPRechargeResultActivity;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EnterpriseEndpoints;

/**
 * The company balance, a recharge (amount checks, an order paid through the pay service, which
 * answers unpaid) and its result; the invitation link with its QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPAccountRechargeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EPTestEnv.start();
        EPTestEnv.company(12.5);
        EPTestEnv.login();
    }

    @Test
    public void theBalanceIsShownAndARechargeEndsUnpaidOnItsResultScreen() throws Exception {
        Router.navigate(app, "/ep/account", null, true);
        EPAccountActivity account = Robolectric.buildActivity(EPAccountActivity.class, PassportTestEnv.next(app)).setup().get();
        TextView balance = account.findViewById(R.id.tv_account_balance);
        // The balance is loaded asynchronously and shown with two decimals, so 12.5 reads as
        // 12.50.
        await(() -> "账户余额：￥12.50".equals(balance.getText().toString()));

        account.findViewById(R.id.btn_recharge).performClick();
        EPRechargeActivity recharge = Robolectric.buildActivity(EPRechargeActivity.class, PassportTestEnv.next(app)).setup().get();
        EditText amount = recharge.findViewById(R.id.et_recharge);
        // Each pair is an input and the name of the string resource its toast must match: empty,
        // non-numeric and zero. The name is looked up with getIdentifier.
        String[][] refused = {{"", "ep_recharge_tip_1"}, {"12a", "ep_recharge_tip_2"}, {"0", "ep_recharge_tip_3"}};
        for (String[] input : refused) {
            amount.setText(input[0]);
            EPTestEnv.pause();
            recharge.findViewById(R.id.btn_recharge).performClick();
            assertEquals(app.getString(app.getResources().getIdentifier(input[1], "string", app.getPackageName())), EPTestEnv.toast());
        }
        // None of the refused amounts may have reached the recharge endpoint.
        assertTrue(EnterpriseEndpoints.recharges.isEmpty());

        amount.setText("200");
        EPTestEnv.pause();
        recharge.findViewById(R.id.btn_recharge).performClick();
        Intent result = PassportTestEnv.next(app);
        // The trade_no passed to the result screen is the key under which the order was recorded,
        // which ties this screen to the 200 order.
        assertEquals(200, EnterpriseEndpoints.recharges.get(result.getStringExtra("trade_no")).get("amount").getAsInt());
        EPRechargeResultActivity screen = Robolectric.buildActivity(EPRechargeResultActivity.class, result).setup().get();
        TextView state = screen.findViewById(R.id.tv_state);
        // The state appears only after the result screen's own request is answered.
        await(() -> "未支付".equals(state.getText().toString()));
    }

    @Test
    public void theInvitationShowsItsLinkAsAQrCodeAndCopiesIt() throws Exception {
        Router.navigate(app, "/ep/invitation", null, false);
        EPInvitationActivity invitation = Robolectric.buildActivity(EPInvitationActivity.class, PassportTestEnv.next(app)).setup().get();
        TextView url = invitation.findViewById(R.id.tv_url);
        await(() -> url.getText().length() > 0);
        assertEquals("https://m.mutual-aid.example/ep/invite?c=1", url.getText().toString());
        // A non-null drawable shows only that an image was set, not what it encodes.
        assertTrue(((ImageView) invitation.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        // Clicking the link text copies it, and the first item of the primary clip must equal the
        // shown link.
        url.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.mutual-aid.example/ep/invite?c=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
