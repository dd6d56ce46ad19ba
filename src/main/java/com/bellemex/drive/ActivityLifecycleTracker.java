/*
 * Counts live activities in the application's shared counter, adding one on each create and
 * removing one on each destroy, and stores each resumed activity as the app's current one. When a
 * destroy brings the count to zero, it logs, calls noOp and closeGatt on the shared Bluetooth
 * manager and unregisters the GATT receiver.
 */
package com.bellemex.drive;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.Logger;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final MyApplication application;
    ActivityLifecycleTracker(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Every resumed activity must extend BaseActivity, or this cast throws ClassCastException.
        MyApplication.currentActivity = (BaseActivity) activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        --application.counter;
        if (application.counter == 0) {
            Logger.logError(MyApplication.class.getSimpleName(), "*****************Application Destroyed******************");
            MyApplication.bleManager.noOp();
            MyApplication.bleManager.closeGatt();
            application.unregisterGattReceiver();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++application.counter;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
