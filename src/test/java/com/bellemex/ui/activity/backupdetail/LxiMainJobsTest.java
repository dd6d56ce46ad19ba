/*
 * Robolectric tests of LxiMainActivity after a PIN log-in and of LxiFirstDeviceActivity, plus
 * static helpers that the other Lxi*JobsTest classes import. openMain connects the device, logs
 * in, caches the device as pairing would, then builds the main screen from the intent
 * ActivityLauncher started. The tests cover tab switching, the enabled flag, the overdue-backup
 * reminder, exit, and the firmware update mark. waitStarted polls the activity's and then the
 * application's started-intent queues until the expected screen appears. ConfigStore keys such as
 * "mCode" and a device's serial are shared between helpers and tests.
 */
package com.bellemex.ui.activity.backupdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.ui.activity.PairListActivity;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** LxiMainActivity, reached after a PIN log-in on the newer link, and LxiFirstDeviceActivity. */
public class LxiMainJobsTest extends AppTestCase {

    @Test
    public void tabsSwitchTitleAndPage() throws Exception {
        LxiMainActivity main = openMain();
        assertEquals(main.getString(R.string.btn_home), text(main, R.id.titleName));
        main.findViewById(R.id.btn_data).performClick();
        assertEquals(main.getString(R.string.btn_data_management), text(main, R.id.titleName));
        // viewPager is static on LxiMainActivity; the data tab is page 1 and the service tab page
        // 2.
        assertEquals(1, LxiMainActivity.viewPager.getCurrentItem());
        // The exit button shows only on the home tab.
        assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
        main.findViewById(R.id.btn_service).performClick();
        // Runs the main-thread work posted by the tab switch before the title is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.btn_service), text(main, R.id.titleName));
        assertEquals(2, LxiMainActivity.viewPager.getCurrentItem());
        main.findViewById(R.id.btn_home).performClick();
        assertEquals(main.getString(R.string.btn_home), text(main, R.id.titleName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.firstpage_goBackdevice).getVisibility());
        // The service tab leads on to the feedback, device and version screens.
        main.findViewById(R.id.tab_observe_back).performClick();
        waitStarted(main, LxiObserveBackActivity.class);
        main.findViewById(R.id.tab_bbs).performClick();
        waitStarted(main, LxiEquipmentInfoActivity.class);
        main.findViewById(R.id.tab_user).performClick();
        waitStarted(main, LxiVersionInfoActivity.class);
    }

    @Test
    public void openingEnablesTheAppOnlyOnline() throws Exception {
        openMain();
        assertTrue(MyApplication.isEnabled());

        // Clears the flag and drops the active network, so a fresh main screen has no connection
        // to switch the app back on.
        MyApplication.setEnabledFlag(false);
        shadowOf(MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(LxiMainActivity.class).setup();
        assertFalse(MyApplication.isEnabled());
    }

    @Test
    public void dataTabRemindsOfAnOverdueBackup() throws Exception {
        LxiMainActivity main = openMain();
        String serial = MyApplication.getEquipmentInfo().getDevID();
        // Backup every 7 days, last one 10 days ago (in the afternoon, which a 12-hour clock would misread).
        Date tenDaysAgo = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10) - TimeUnit.HOURS.toMillis(1));
        // The reminder setting is keyed by the device serial as "days&timestamp" in 24-hour time.
        // With 7 and a backup 10 days ago, 10 > 7, so the dialog names 10 days.
        ConfigStore.putConfig(serial, "7&" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tenDaysAgo));
        main.findViewById(R.id.btn_data).performClick();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(reminder);
        assertEquals("检查到您10天没有进行数据备份了\n请点击确定后进行备份。",
                ((TextView) reminder.getWindow().findViewById(R.id.textView_mess)).getText().toString());
        // Confirming starts the new-backup screen for a result.
        reminder.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LxiBackupNewActivity.class.getName(), next.getComponent().getClassName());

        // "取消" marks the reminder as seen for this run; the tab then stays quiet.
        main.findViewById(R.id.btn_data).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // button_confirm is the button that dismisses the reminder; afterwards
        // MyApplication.initialized is set.
        again.getWindow().findViewById(R.id.button_confirm).performClick();
        assertTrue(MyApplication.initialized);
        // Clearing the tracked dialogs means a null below proves no new dialog appeared.
        ShadowDialog.reset();
        main.findViewById(R.id.btn_data).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // With the reminder off (0 days) no dialog.
        MyApplication.initialized = false;
        ConfigStore.putConfig(serial, "0&" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tenDaysAgo));
        main.findViewById(R.id.btn_data).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitShowsTheDialogAndDropsTheLinkTwoSecondsLater() throws Exception {
        LxiMainActivity main = openMain();
        main.findViewById(R.id.exit).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The link is still up while the dialog shows.
        assertTrue(client.isDeviceReady());
        // Advances the main looper by two seconds, running the delayed drop.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(exit.isShowing());
        // The dropped link then leads to the device list.
        waitStarted(main, EquipmentActivity.class);
    }

    @Test
    public void newerDeviceFirmwareShowsTheUpdateMark() throws Exception {
        machineCode();
        // The update check uses the app's version name and the machine code stored just before, so
        // machineCode must run first.
        UpdateResponse release = request(UpdateResponse.class, cb -> ServerApi.checkPcClientUpdate(
                AppUtils.getVersionName(RuntimeEnvironment.getApplication()), (String) ConfigStore.getConfig("mCode", ""), cb));
        // The exe map must be set before main opens, since the mark depends on comparing it with
        // the device firmware.
        MyApplication.setExeMap(release.getExeMap());
        LxiMainActivity main = openMain();
        // The app itself is up to date; the device runs ARMVER1.0.012 while the server offers a newer firmware.
        waitFor("the firmware version", () -> "ARMVER1.0.013".equals(MyApplication.getSessionName()), 20);
        waitFor("the update mark", () -> main.findViewById(R.id.main_little_mark).getVisibility() == View.VISIBLE, 5);
    }

    @Test
    public void firstDeviceStartOpensThePairList() {
        LxiFirstDeviceActivity first = Robolectric.buildActivity(LxiFirstDeviceActivity.class).setup().get();
        first.findViewById(R.id.button_start).performClick();
        waitStarted(first, PairListActivity.class);
        // The first-device screen finishes itself after starting the pair list.
        assertTrue(first.isFinishing());
    }

    /** Logged in with the PIN (as LxiInputPinActivity leaves it), then ActivityLauncher.openMain(). */
    private LxiMainActivity openMain() throws Exception {
        device().setState(true, true, "123456");
        connect();
        // Logs in with the PIN set on the line above; a failed log-in stops the test here.
        assertTrue(logIn("123456"));
        cacheDevice();
        ActivityLauncher.openMain();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LxiMainActivity main = Robolectric.buildActivity(LxiMainActivity.class, open).setup().get();
        // Runs work posted during setup, so the screen is settled before tests click it.
        ShadowLooper.idleMainLooper();
        return main;
    }

    // ---- shared by the Lxi*JobsTest classes of this group ----

    /** The device's information and status cached, and the device saved, as PairListActivity leaves them. */
    static void cacheDevice() {
        EquipmentInfo info = deviceInfo();
        MyApplication.setEquipmentInfo(info);
        MyApplication.setStatus(deviceStatus());
        DeviceInfo saved = new DeviceInfo();
        // The saved row uses the account as its address, with the device ID as both ID and name.
        saved.setAddress(MyApplication.account);
        saved.setAddressName(K2);
        saved.setDeviceID(info.getDevID());
        saved.setDeviceName(info.getDevID());
        new AppDatabaseDao().insertDevice(saved);
    }

    /** The machine code the server gives this phone, stored as PairListActivity stores it. */
    static void machineCode() {
        // Fixed phone parameters are sent to the server, which answers with the machine code.
        MyCodeResponse code = request(MyCodeResponse.class, cb -> ServerApi.getMyCode("860000000000001", "Robolectric", "15", "1080", "1920", cb));
        // Stored under "mCode", where the update check reads it.
        ConfigStore.putConfig("mCode", code.getmCode());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        // Polls the latest toast until it equals the text, failing after the given limit.
        waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 20);
    }

    /** Waits for the next screen, started from the activity or (ActivityLauncher) from the app. */
    static Intent waitStarted(Activity from, Class<?> expected) {
        // The lambda cannot assign a local variable, so the match is held in an AtomicReference.
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(expected.getSimpleName(), () -> {
            // getNextStartedActivity removes the intent it returns, so each poll drops any
            // non-matching screen started earlier.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) {
                // ActivityLauncher starts screens from the application, so that queue is checked
                // when the activity's is empty.
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                next.set(i);
            }
            // Once a match is stored it stays, ending the wait even if later polls find nothing.
            return next.get() != null;
        }, 30);
        return next.get();
    }
}
