/*
 * Runs as the JobScheduler job that ControlCentre schedules on Android 5.0 to 6.x. Each run only
 * sends a start action to PedometerService, using a foreground start on 8.0 and later.
 */
package com.alvivel.pedometer.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.alvivel.pedometer.receivers.ControlCentre;
import com.alvivel.pedometer.util.ServiceLauncher;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobPedometerService extends JobService {

    public JobPedometerService() {
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent sendIntent = new Intent(getApplicationContext(), PedometerService.class);
        sendIntent.setAction(ControlCentre.ACTION_START_PEDOMETER_SERVICE);

        //8.0 需要使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceLauncher.startForegroundServiceSafely(this, sendIntent);
        } else {
            ServiceLauncher.startServiceSafely(this, sendIntent);
        }
        //该方法返回的结果代表工作是否运行完毕
        // 表示已经运行完毕，那么系统将会释放wake-lock，
        // 否则，你需要手动调用jobFinished(JobParameters params, boolean needsReshedule)方法，系统才会释放wake-lock。
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the system not to reschedule this run if it is stopped early; the
        // periodic schedule still applies.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
