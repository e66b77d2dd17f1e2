package com.melsarix.mutually.controller.msg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The signed-in user's message service, started by the main screen. The tree holds none of its
 * message handling, so it only runs while started.
 */
public class MessageControllerService extends Service {

    public static final class Companion {
        private Companion() {
        }

        public static void start(Context context) {
            context.startService(new Intent(context, MessageControllerService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
