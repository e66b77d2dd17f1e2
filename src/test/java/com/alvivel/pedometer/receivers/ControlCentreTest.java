/*
 * Drives the pedometer's control paths under Robolectric: the manager's start and reset, the
 * boot-completed broadcast and the notification switch. Each call is followed by idling the main
 * looper, because started services and broadcasts are delivered only when its queue runs. Results
 * are read back from the shadow application's started and stopped services and from the shadow
 * alarm manager.
 */
package com.alvivel.pedometer.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvivel.pedometer.PedometerManager;
import com.alvivel.pedometer.services.PedometerService;
import com.tools.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The control broadcasts start and stop the service and show or hide its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlCentreTest {

    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        PedometerManager.getInstance().init(app);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void startRunsTheServiceAndStopEndsIt() {
        PedometerManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedometerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        PedometerManager.getInstance().reset();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset stops the same service that start launched.
        assertEquals(PedometerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootStartsTheServiceWithItsRestartAlarmOnlyWhileCountingIsOn() {
        ShadowAlarmManager.setAutoSchedule(false); // keep the restart alarm pending to look at it
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedometerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The restart alarm's PendingIntent gives back the intent it will send: one for
        // ControlCentre carrying the start action.
        Intent alarm = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ControlCentre.ACTION_START_PEDOMETER_SERVICE, alarm.getAction());
        assertEquals(ControlCentre.class.getName(), alarm.getComponent().getClassName());

        PedometerManager.getInstance().setCounting(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the services started so far, so the null check below sees only what the second
        // boot starts.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With counting off, the boot broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void notificationActionsHideAndShowTheStepNotification() {
        PedometerManager.getInstance().setCounterEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the counter off sends a start intent to the service, and that intent is used to
        // build it.
        Intent dismiss = shadowOf(app).getNextStartedService();
        ServiceController<PedometerService> service = Robolectric.buildService(PedometerService.class, dismiss).create();
        // Creating the service alone already puts it in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // Handling the intent from turning the counter off ends the foreground state; the
        // arguments are the flags and the start id.
        service.startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        PedometerManager.getInstance().setCounterEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent from turning the counter back on goes to the same service with the next start
        // id and brings the foreground back.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(shadowOf(service.get()).isForegroundStopped());
    }
}
