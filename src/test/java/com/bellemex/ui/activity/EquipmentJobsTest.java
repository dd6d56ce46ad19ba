/*
 * Tests the older-link device list with one stored device inserted into the database before each
 * test. Helpers open the screen, build its single row through the adapter, and tap that row with
 * performItemClick. Tapping starts a connection whose outcome depends on the device state set
 * first: an activation dialog, the main screen, a network message or an unlock offer. Further
 * tests cover deleting the record, the update check that uses a machine code fetched from the
 * server, and downloading a newer release from the version screen.
 */
package com.bellemex.ui.activity;

import static com.bellemex.ui.activity.PairListJobsTest.assertNext;
import static com.bellemex.ui.activity.PairListJobsTest.dialogSaying;
import static com.bellemex.ui.activity.PairListJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Equipment on the older link: stored devices, add, connect, checks, activation, next step, delete, update. */
public class EquipmentJobsTest extends AppTestCase {

    @Before
    public void oneStoredOlderDevice() {
        useDevice(LGBLE);
        // The stored device's row shows serial BX3040A10001 and model JM1B.
        new AppDatabaseDao().insertDevice(PairListJobsTest.storedDevice());
    }

    @Test
    public void listShowsTheStoredDeviceAndAddOpensPairList() {
        EquipmentActivity equipment = open();
        View row = row(equipment);
        assertEquals("BX3040A10001", text(row.findViewById(R.id.device_address)));
        assertEquals("JM1B", text(row.findViewById(R.id.textView_one)));
        // Before any connection, the row shows the text_state_no state.
        assertEquals(equipment.getString(R.string.text_state_no), text(row.findViewById(R.id.state_text)));
        equipment.findViewById(R.id.btn_addEquipment).performClick();
        assertNext(equipment, PairListActivity.class);
    }

    @Test
    public void freshDeviceConnectsAndOffersActivationWhichTheServerRefuses() {
        EquipmentActivity equipment = open();
        tapRow(equipment);
        // With no state set, the device asks for activation and the screen's state text changes;
        // confirming then gets the active_fail toast from the server.
        AlertDialog activation = dialogSaying(equipment.getString(R.string.no_activation), 40);
        assertEquals(equipment.getString(R.string.text_no_stu), text(equipment.findViewById(R.id.state_text)));
        activation.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        waitFor("the refusal", () -> equipment.getString(R.string.active_fail).equals(ShadowToast.getTextOfLatestToast()), 30);
    }

    @Test
    public void activatedDeviceChecksItsVersionOpensMainAndTheCardLeadsThereAgain() throws Exception {
        // The test name describes this state as activated but unbound; the connection then goes on
        // to the version check and MainActivity.
        device().setState(true, false, null);
        EquipmentActivity equipment = open();
        tapRow(equipment);
        waitFor("the main screen", () -> shadowOf(equipment).peekNextStartedActivity() != null, 40);
        assertNext(equipment, MainActivity.class);
        // The version list is cached under the app's version name as its key.
        waitFor("the cached version list", () -> ConfigStore.readSerializedObject(AppUtils.getVersionName(equipment)) != null, 10);
        // Connecting stamps a positive connect time on the device's record, looked up by its
        // address.
        assertTrue(new AppDatabaseDao().findDevice("C0:FF:EE:30:40:01").getConnectTime() > 0);

        // While connected, add is refused with the ble_disconnect message and the connected card
        // shows instead.
        equipment.findViewById(R.id.btn_addEquipment).performClick();
        assertEquals(equipment.getString(R.string.ble_disconnect), ShadowToast.getTextOfLatestToast());
        View card = equipment.findViewById(R.id.con_equ_slider);
        assertEquals(View.VISIBLE, card.getVisibility());
        tap(card);
        assertNext(equipment, MainActivity.class);
    }

    @Test
    public void activatedDeviceWithoutNetworkStaysWithAMessage() throws Exception {
        device().setState(true, false, null);
        // Clears the network at the application level, so the connection flow stops with a toast
        // and opens no screen.
        shadowOf(MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        EquipmentActivity equipment = open();
        tapRow(equipment);
        waitFor("the message", () -> "请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()), 40);
        assertNull(shadowOf(equipment).peekNextStartedActivity());
    }

    @Test
    public void lockedDeviceOffersUnlockWithItsSerial() throws Exception {
        // Sets the device's private triesLeft to 0 by reflection; the locked_notice dialog that
        // follows shows this reads as locked.
        Field tries = device().getClass().getDeclaredField("triesLeft");
        tries.setAccessible(true);
        tries.setInt(device(), 0);
        EquipmentActivity equipment = open();
        tapRow(equipment);
        AlertDialog locked = dialogSaying(equipment.getString(R.string.locked_notice), 40);
        locked.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        // The unlock screen receives the serial as its "deviceId" extra.
        assertEquals("BX3040A10001", assertNext(equipment, UnlockDevicesActivity.class).getStringExtra("deviceId"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecord() {
        EquipmentActivity equipment = open();
        row(equipment).findViewById(R.id.rl_delete).performClick();
        AlertDialog confirm = dialogSaying("是否删除连接记录？", 5);
        confirm.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        // Both the database and the list adapter must be empty after the confirm.
        assertTrue(new AppDatabaseDao().listDevices().isEmpty());
        assertEquals(0, ((ListView) equipment.findViewById(R.id.tab_equipment)).getAdapter().getCount());
    }

    @Test
    public void updateCheckKeepsTheReleaseAndTheTopImageAndBackTellTheUser() {
        // Obtains a machine code from the server and stores it under mCode before the screen
        // opens, so the update check starts with it.
        PairListJobsTest.phoneHasAnId();
        MyCodeResponse code = request(MyCodeResponse.class, cb -> ServerApi.getMyCode(
                AppUtils.getDeviceId(MyApplication.getInstance()), "model", "15", "480", "800", cb));
        ConfigStore.putConfig("mCode", code.getmCode());
        EquipmentActivity equipment = open();
        String version = AppUtils.getVersionName(equipment);
        // getExeMap stays null until the update check answers. Its client version equals the app's
        // own, so no offer dialog appears.
        waitFor("the update check", () -> MyApplication.getExeMap() != null, 30);
        assertEquals(version, MyApplication.getExeMap().getClientVersion());
        assertNull("no update offered for the same version", ShadowDialog.getLatestDialog());

        equipment.findViewById(R.id.iv_top).performClick();
        assertEquals("版本号：" + version, ShadowToast.getTextOfLatestToast());
        // exitPending is a static flag. It is cleared before and after, so the back press shows
        // the exit prompt and later tests start clean.
        EquipmentActivity.exitPending = false;
        equipment.onBackPressed();
        assertEquals(equipment.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        EquipmentActivity.exitPending = false;
    }

    @Test
    public void newerReleaseIsOfferedAndDownloadedFromTheVersionScreen() {
        // Makes the server offer NEWER_APP, which is newer than the running version, so the screen
        // shows the offer dialog.
        offerNewerApp();
        PairListJobsTest.phoneHasAnId();
        MyCodeResponse code = request(MyCodeResponse.class, cb -> ServerApi.getMyCode(
                AppUtils.getDeviceId(MyApplication.getInstance()), "model", "15", "480", "800", cb));
        ConfigStore.putConfig("mCode", code.getmCode());
        EquipmentActivity equipment = open();
        AlertDialog offer = dialogSaying("当前版本 " + NEWER_APP, 30);
        assertEquals("新版来了", text(offer.getWindow().findViewById(R.id.textView_tishi)));
        offer.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        VersionInfoActivity version = Robolectric.buildActivity(VersionInfoActivity.class,
                assertNext(equipment, VersionInfoActivity.class)).setup().get();
        waitFor("the upgrade button", () -> version.findViewById(R.id.btn_upgrade).getVisibility() == View.VISIBLE, 30);

        // On mobile data the app asks first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        version.findViewById(R.id.btn_upgrade).performClick();
        // Confirms the mobile-data question; the download then proceeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        File apk = downloadedForInstall();
        assertEquals("bellemex-" + NEWER_APP + ".apk", apk.getName());
        // The downloaded file is 16 × 1024 = 16384 bytes.
        assertEquals(16 * 1024, apk.length());
    }

    private static EquipmentActivity open() {
        return Robolectric.buildActivity(EquipmentActivity.class).setup().get();
    }

    private static View row(EquipmentActivity equipment) {
        ListView list = equipment.findViewById(R.id.tab_equipment);
        // Requiring exactly one item ties every row-based test to the single stored device.
        assertEquals(1, list.getAdapter().getCount());
        // Builds the row fresh with a null convertView.
        return list.getAdapter().getView(0, null, list);
    }

    private static void tapRow(EquipmentActivity equipment) {
        ListView list = equipment.findViewById(R.id.tab_equipment);
        // Clicks position 0 with id 0, the only row.
        list.performItemClick(row(equipment), 0, 0);
    }

    private static void tap(View view) {
        // A down touch at now and an up touch 50 ms later, both at point (10, 10), dispatched
        // straight to the view instead of using performClick.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
