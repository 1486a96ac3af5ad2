// Stand-in for the tiger framework (com.mn.tiger): app-wide access to the Application, the event bus and live activities.
package com.mn.tiger.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mn.tiger.system.AppConfigs;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class TGApplicationProxy {

    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();
    private static Bus bus = newBus();

    /** An otto Bus on which unregistering an object that was never registered does nothing. */
    private static Bus newBus() {
        return new Bus() {
            @Override
            public void unregister(Object object) {
                try {
                    super.unregister(object);
                } catch (IllegalArgumentException e) {
                    // The object was never registered: nothing to remove.
                }
            }
        };
    }

    /** Called by TGMultiDexApplication.onCreate: remembers the app and starts tracking its activities. */
    static void initialize(Application app) {
        // A new Application (e.g. the next test run in the same JVM) starts with a fresh bus and activity list.
        application = app;
        activities.clear();
        bus = newBus();
        AppConfigs.initialize(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Bus getBus() {
        return bus;
    }

    /** Finishes every live activity, newest first. */
    public static void finishAllActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app by finishing all its activities; the process itself is left running. */
    public static void exit() {
        finishAllActivity();
    }
}
