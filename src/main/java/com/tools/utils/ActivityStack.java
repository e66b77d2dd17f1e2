/*
 * Lifecycle callbacks registered by init add each created activity as a weak reference. On
 * destruction they remove it, along with any cleared references, so the list stays in creation
 * order. getTopActivity and isMainActivityAlive scan that list and skip finishing or destroyed
 * activities. startMainActivity launches the class stored by add. All list access holds the class
 * lock, which the callbacks also take.
 */
package com.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in start order, tracked through the Application's lifecycle
 * callbacks, and the main activity class that add() names.
 */
public class ActivityStack {
    /**
     * Weak references keep the list from holding activities alive; entries can be cleared before
     * onActivityDestroyed prunes them.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static Class<? extends Activity> mainActivityClass;
    /**
     * The application whose callbacks are registered; calling init again with it registers
     * nothing, so callbacks aren't added twice.
     */
    private static Application registered;

    /** Starts tracking the application's activities; called once at start-up. */
    public static synchronized void init(Application application) {
        if (application == null || registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The callbacks run outside init's lock, so they take the class lock themselves.
                synchronized (ActivityStack.class) {
                    activities.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStack.class) {
                    // Walks backwards so removing by index doesn't skip the next entry; cleared
                    // references are pruned in the same pass.
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        Activity a = activities.get(i).get();
                        if (a == null || a == activity) {
                            activities.remove(i);
                        }
                    }
                }
            }
        });
    }

    /** Names the main activity class. */
    public static synchronized void add(Class<? extends Activity> mainClass) {
        mainActivityClass = mainClass;
        // Also registers tracking when init hasn't run, provided AppContext holds the application;
        // with the same application it is a no-op.
        init(AppContext.getApplication());
    }

    /** The most recently created activity that is still alive, or null. */
    public static synchronized Activity getTopActivity() {
        // Scans newest to oldest, so a finishing top activity yields the live one below it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    public static synchronized boolean isMainActivityAlive() {
        if (mainActivityClass == null) {
            return false;
        }
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            // Compares exact classes, so a subclass of the main activity doesn't count.
            if (a != null && a.getClass() == mainActivityClass && !a.isFinishing() && !a.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the main activity with the extras, if add() has named it. */
    public static void startMainActivity(Context context, Bundle extras) {
        if (mainActivityClass == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, mainActivityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
