/*
 * Drives the push receiver directly with two broadcast intents and checks what each one leads to.
 * A registration broadcast ends with the push id mapped to a device id in
 * MutualPayEndpoints.devices. A notification-opened broadcast starts the splash screen, carrying
 * the path from the notification's JSON extra as its policy. setUp clears the devices map before
 * each test, so a mapping left by an earlier test can't satisfy the wait.
 */
package com.melsarix.mutually.receiver;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.melsarix.mutually.pay.PayTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import standin.MutualPayEndpoints;

/**
 * The push receiver registers the device's push id with the server, and an opened
 * notification while the app isn't running starts the mutual-aid splash with the notification's
 * policy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QscJpushReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application PayTestEnv.start returns is the context handed to the receiver in both
        // tests.
        app = PayTestEnv.start();
        MutualPayEndpoints.devices.clear();
    }

    @Test
    public void theRegistrationIdIsSentWithTheDeviceId() throws Exception {
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        new QscJpushReceiver().onReceive(app, intent);
        // The id is uploaded off the calling thread, so the test polls until the key appears
        // instead of asserting right after onReceive returns.
        await(() -> MutualPayEndpoints.devices.containsKey("reg-1"));
        assertEquals("a1b2c3d4e5f60718", MutualPayEndpoints.devices.get("reg-1"));
    }

    @Test
    public void anOpenedNotificationStartsTheSplashWithItsPolicy() throws Exception {
        // The extra is a JSON object whose "p" field holds the path; the same value is expected
        // back as the splash intent's policy extra.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"p\":\"/setting/about\"}");
        new QscJpushReceiver().onReceive(app, intent);
        // PassportTestEnv.next supplies the intent the receiver started on the application.
        Intent opened = PassportTestEnv.next(app);
        assertEquals("com.melsarix.mutually.entrance.SplashActivity", opened.getComponent().getClassName());
        assertEquals("/setting/about", opened.getStringExtra("policy"));
    }
}
