/*
 * Opens app screens and the system Bluetooth settings through static helpers. Each open method
 * builds an Intent and hands it to launch. App screens get an explicit Intent naming an activity
 * class; Bluetooth settings get an implicit action Intent. launch starts the Intent from the
 * activity that BaseActivity reports as current or, when there is none, from the application
 * object. The application context is read once when the class loads, so
 * MyApplication.getInstance() must already return the instance at that point.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiEquipmentInfoActivity;
import com.bellemex.ui.activity.backupdetail.LxiForgetPasswordActivity;
import com.bellemex.ui.activity.backupdetail.LxiInputPinActivity;
import com.bellemex.ui.activity.backupdetail.LxiLoginActivity;
import com.bellemex.ui.activity.backupdetail.LxiMainActivity;
import com.bellemex.ui.activity.backupdetail.LxiObserveBackActivity;
import com.bellemex.ui.activity.backupdetail.LxiRegistActivity;
import com.bellemex.ui.activity.backupdetail.LxiSetPinActivity;
import com.bellemex.ui.activity.backupdetail.LxiSetPowerOffActivity;
import com.bellemex.ui.activity.backupdetail.LxiSetScreamOffActivity;
import com.bellemex.ui.activity.backupdetail.LxiUpdateLimitActivity;
import com.bellemex.ui.activity.backupdetail.ModifyPinActivity;

public final class ActivityLauncher {
    /**
     * Read once during class initialization and reused as the package context for every explicit
     * Intent below.
     */
    private static Context appContext = MyApplication.getInstance();


    public static void openEquipment() {
        launch(new Intent(appContext, EquipmentActivity.class));
    }

    /**
     * Starting through the current activity keeps the new screen in that activity's task. The cast
     * means the current activity must be a BaseActivity; any other type throws ClassCastException
     * here.
     */
    public static void launch(Intent intent) {

        BaseActivity currentActivity = (BaseActivity) BaseActivity.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }



    public static void openLogin() {
        launch(new Intent(appContext, LxiLoginActivity.class));
    }

    public static void openMain() {
        launch(new Intent(appContext, LxiMainActivity.class));
    }

    public static void openInputPin() {
        launch(new Intent(appContext, LxiInputPinActivity.class));
    }

    public static void openSetPin() {
        launch(new Intent(appContext, LxiSetPinActivity.class));
    }

    public static void openModifyPin() {
        launch(new Intent(appContext, ModifyPinActivity.class));
    }

    public static void openEquipmentInfo() {
        launch(new Intent(appContext, LxiEquipmentInfoActivity.class));
    }

    public static void openDisconnected() {
        launch(new Intent(appContext, DisconnectedActivity.class));
    }

    public static void openBluetoothSettings() {
        // Implicit action Intent with no target class, so the system resolves the settings screen;
        // it still goes through launch and its fallback.
        launch(new Intent("android.settings.BLUETOOTH_SETTINGS"));
    }

    public static void openAuthor() {
        launch(new Intent(appContext, AuthorActivity.class));
    }

    public static void openForgetPassword() {
        launch(new Intent(appContext, LxiForgetPasswordActivity.class));
    }

    public static void openRegister() {
        launch(new Intent(appContext, LxiRegistActivity.class));
    }

    public static void openObserveBack() {
        launch(new Intent(appContext, LxiObserveBackActivity.class));
    }



    public static void openSetPowerOff() {
        launch(new Intent(appContext, LxiSetPowerOffActivity.class));
    }

    public static void openSetScreamOff() {
        launch(new Intent(appContext, LxiSetScreamOffActivity.class));
    }

    public static void openUpdateLimit() {
        launch(new Intent(appContext, LxiUpdateLimitActivity.class));
    }
}
