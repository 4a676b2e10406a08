/*
 * Singleton bridge from the Application's lifecycle callbacks to AppManager. register must be
 * called with the application before activities are tracked. Only creation and destruction do any
 * work; the other callbacks are left empty.
 */
package com.brasano.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppManager's stack in step with the activities: each one is pushed when created and
 * removed when destroyed.
 */
public class BaseLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final BaseLifecycleCallback INSTANCE = new BaseLifecycleCallback();

    public static BaseLifecycleCallback getInstance() {
        return INSTANCE;
    }

    /**
     * Only activities created after this call reach the stack, so an activity already running is
     * never pushed.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getInstance().pushActivity(activity);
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
        AppManager.getInstance().removeActivity(activity);
    }
}
