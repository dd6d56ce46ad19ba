/*
 * Tests the device screen and the screens it opens against a connected, logged-in simulated K2,
 * using helpers statically imported from LxiMainJobsTest. openEquipmentInfo caches the device,
 * asks ActivityLauncher to open the screen and builds it from the intent that call started. The
 * tests cover the displayed fields and key dialog, name checks and saving, and the power-off and
 * screen-off times. They also cover the firmware check and upgrade, the expansion code that the
 * server refuses, and the version screen. The timeout screens send their choice only when
 * destroyed, so those tests tear the screen down and then poll the device info.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiMainJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The device screen of the newer link and what it leads to: information, backup key, name,
 * power-off and screen-off times, firmware, capacity expansion (refused: a purchased licence) and
 * the app version.
 */
public class LxiDeviceSettingsJobsTest extends AppTestCase {

    @Test
    public void deviceScreenShowsTheDeviceAndShowsItsBackupKey() throws Exception {
        // The stored phone number is expected masked as 138****5678.
        ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), "13812345678");
        // A newer firmware version is stored than the device's ARMVER1.0.012. With it stored, the
        // iv_mark view is expected visible.
        ConfigStore.putConfig("fwVersion", "ARMVER1.0.013");
        ActivityController<LxiEquipmentInfoActivity> screen = openEquipmentInfo();
        LxiEquipmentInfoActivity info = screen.get();
        // The serial is expected in groups of four characters.
        assertEquals("BX30 40K2 0001", text(info, R.id.text_serial));
        assertEquals("K2", text(info, R.id.text_model));
        assertEquals("ARMVER1.0.012", text(info, R.id.text_version));
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_mark).getVisibility());
        assertEquals("138****5678", text(info, R.id.tv_user));
        assertEquals(K2, text(info, R.id.tv_name));
        assertEquals(K2, text(info, R.id.tv_ble_name));
        assertEquals("30秒", text(info, R.id.tv_screen_off));
        assertEquals("5分钟", text(info, R.id.tv_power_off));

        info.findViewById(R.id.text_watch_backup_key).performClick();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.lxi_firmware_info_watch),
                ((TextView) shown.getWindow().findViewById(R.id.tv_message)).getText().toString());
        // The device answers in order: once a later command is answered, the key's answer is in.
        call(client::getDeviceStatus);
        ShadowLooper.idleMainLooper();
        // Expects no toast once the key command has been answered.
        assertNull(ShadowToast.getTextOfLatestToast());
        shown.getWindow().findViewById(R.id.tv_content1).performClick();
        assertFalse(shown.isShowing());

        // The open-password row starts ModifyPinActivity.
        info.findViewById(R.id.line_open_password).performClick();
        waitStarted(info, ModifyPinActivity.class);
    }

    @Test
    public void deviceNameIsCheckedThenSavedOnTheDevice() throws Exception {
        ActivityController<LxiEquipmentInfoActivity> screen = openEquipmentInfo();
        LxiEquipmentInfoActivity info = screen.get();
        info.findViewById(R.id.ll_device_name).performClick();
        Intent open = waitStarted(info, LxiModifyDeviceNameActivity.class);
        assertEquals(K2, open.getStringExtra("deviceName"));
        LxiModifyDeviceNameActivity name = Robolectric.buildActivity(LxiModifyDeviceNameActivity.class, open).setup().get();
        assertEquals("11/14", text(name, R.id.tv_device_number));

        // Three refusals come first: a name with a space, and "abc" at 3 characters against the
        // minimum in the toast.
        setText(name, R.id.et_device_name, "工作 密盾");
        name.findViewById(R.id.tv_deviceName_save).performClick();
        waitToast("名称不能包含空格");
        setText(name, R.id.et_device_name, "abc");
        name.findViewById(R.id.tv_deviceName_save).performClick();
        waitToast("请输入大于4个字符");
        setText(name, R.id.et_device_name, "工作密盾工作密盾");
        // The counter treats each of these characters as 2 units of 14. Seven fill it (7 × 2 =
        // 14), so the eighth is cut off.
        assertEquals("工作密盾工作密", text(name, R.id.et_device_name));
        assertEquals("14/14", text(name, R.id.tv_device_number));
        setText(name, R.id.et_device_name, "工作密盾");
        name.findViewById(R.id.tv_deviceName_save).performClick();
        waitToast("修改成功");
        assertTrue(name.isFinishing());
        // The saved name is checked in the device info and in the stored device row.
        // pause().resume() makes the screen reread it.
        assertEquals("工作密盾", deviceInfo().getNiceName());
        assertEquals("工作密盾", new AppDatabaseDao().findDevice(MyApplication.account).getDeviceName());
        screen.pause().resume();
        assertEquals("工作密盾", text(info, R.id.tv_name));
    }

    @Test
    public void powerOffAndScreenOffTimesAreSentWhenLeaving() throws Exception {
        ActivityController<LxiEquipmentInfoActivity> screen = openEquipmentInfo();
        LxiEquipmentInfoActivity info = screen.get();
        info.findViewById(R.id.ll_power_off).performClick();
        ActivityController<LxiSetPowerOffActivity> powerOff = Robolectric.buildActivity(LxiSetPowerOffActivity.class,
                waitStarted(info, LxiSetPowerOffActivity.class)).setup();
        // Row 3 is 1800 seconds. The choice is sent only when the screen is torn down, so the test
        // destroys it, settles and then polls DOWNTO.
        pick(powerOff.get().findViewById(R.id.lv_power_off), 3, 1800);
        powerOff.pause().stop().destroy();
        settle();
        waitFor("the new power-off time", () -> deviceInfo() != null && deviceInfo().getDOWNTO() == 1800, 10);

        info.findViewById(R.id.ll_screen_off).performClick();
        ActivityController<LxiSetScreamOffActivity> screenOff = Robolectric.buildActivity(LxiSetScreamOffActivity.class,
                waitStarted(info, LxiSetScreamOffActivity.class)).setup();
        // Row 2 is 60 seconds, sent the same way and read back as CSCRTO.
        pick(screenOff.get().findViewById(R.id.lv_scream_off), 2, 60);
        screenOff.pause().stop().destroy();
        settle();
        waitFor("the new screen-off time", () -> deviceInfo() != null && deviceInfo().getCSCRTO() == 60, 10);
        screen.pause().resume();
        // After resuming, the screen shows the new times as 30 minutes and 1 minute.
        assertEquals("30分钟", text(info, R.id.tv_power_off));
        assertEquals("1分钟", text(info, R.id.tv_screen_off));

        // Leaving without a pick sends nothing.
        ActivityController<LxiSetPowerOffActivity> again = Robolectric.buildActivity(LxiSetPowerOffActivity.class).setup();
        // A power-off screen closed without a pick leaves DOWNTO at 1800.
        again.pause().stop().destroy();
        assertEquals(1800, deviceInfo().getDOWNTO());
    }

    @Test
    public void firmwareScreenShowsTheNewerReleaseAndUpgradesAnEmptyDevice() throws Exception {
        machineCode();
        LxiEquipmentInfoActivity info = openEquipmentInfo().get();
        info.findViewById(R.id.line_firmware_name).performClick();
        LxiFirmwareManagerActivity firmware = Robolectric.buildActivity(LxiFirmwareManagerActivity.class,
                waitStarted(info, LxiFirmwareManagerActivity.class)).setup().get();
        // The release check is asynchronous. Once ARMVER1.0.013 appears, the upgrade button is
        // visible and the current version ends with ARMVER1.0.012.
        waitFor("the release", () -> "ARMVER1.0.013".equals(text(firmware, R.id.text_safety_parameter)), 20);
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.btn_backup).getVisibility());
        assertTrue(text(firmware, R.id.equi_version).endsWith("ARMVER1.0.012"));

        // An empty device needs no backup: the package is downloaded (to the phone's storage) and
        // written in chunks once the user confirms on the device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        firmware.findViewById(R.id.btn_backup).performClick();
        waitFor("the upgrade to finish", () -> firmware.firmwareSuccessDialog != null && firmware.firmwareSuccessDialog.isShowing(), 60);
        // After success the stored version is empty, not absent. The default "x" would have been
        // returned if the key were missing.
        assertEquals("", ConfigStore.getConfig("fwVersion", "x"));
    }

    @Test
    public void firmwareUpgradeOfAFilledUnboundDeviceAsksToLogIn() throws Exception {
        machineCode();
        device().setState(true, false, "123456");
        connect();
        // One stored book means the device is not empty. The upgrade then shows a dialog whose
        // qd_textView starts the login screen.
        call(cb -> client.addSecurityBook("邮箱", "工作邮箱", "me@example.com", "pw123456", 0, "默认分类", cb));
        cacheDevice();
        LxiFirmwareManagerActivity firmware = Robolectric.buildActivity(LxiFirmwareManagerActivity.class).setup().get();
        waitFor("the release", () -> firmware.findViewById(R.id.btn_backup).getVisibility() == View.VISIBLE, 20);
        firmware.findViewById(R.id.btn_backup).performClick();
        AlertDialog noBind = (AlertDialog) ShadowDialog.getLatestDialog();
        noBind.getWindow().findViewById(R.id.qd_textView).performClick();
        waitStarted(firmware, LxiLoginActivity.class);
    }

    @Test
    public void expansionCodeIsCheckedAndTheServerRefusesIt() throws Exception {
        LxiEquipmentInfoActivity info = openEquipmentInfo().get();
        info.findViewById(R.id.ll_storage).performClick();
        LxiUpdateLimitActivity limit = Robolectric.buildActivity(LxiUpdateLimitActivity.class,
                waitStarted(info, LxiUpdateLimitActivity.class)).setup().get();
        // Used/limit counts: 0 of 500 passwords and 0 of 100 notes. The history is expected empty.
        assertEquals("0/500", text(limit, R.id.tv_pwd_limit));
        assertEquals("0/100", text(limit, R.id.tv_note_limit));
        waitFor("the empty history", () -> limit.findViewById(R.id.ll_limit_empty).getVisibility() == View.VISIBLE, 20);

        limit.findViewById(R.id.tv_limit_submit).performClick();
        // An empty code is refused before anything is sent.
        waitToast(limit.getString(R.string.limit_code_empty));
        setText(limit, R.id.et_limit_code, "ABCD1234");
        // The input is grouped in fours as typed. Eight characters are still refused as malformed.
        assertEquals("ABCD 1234", text(limit, R.id.et_limit_code));
        limit.findViewById(R.id.tv_limit_submit).performClick();
        waitToast(limit.getString(R.string.limit_code_error));

        // Clears earlier toasts, because the server's refusal shows the same error text as the
        // malformed check above.
        ShadowToast.reset();
        setText(limit, R.id.et_limit_code, "ABCD1234EFGH5678");
        limit.findViewById(R.id.tv_limit_submit).performClick();
        // A 16-character code is sent. The progress bar shows while it is pending and goes away
        // after the refusal, the button is enabled again and the limit stays 500.
        assertEquals(View.VISIBLE, limit.findViewById(R.id.pb_limit_submit).getVisibility());
        waitToast(limit.getString(R.string.limit_code_error));
        assertEquals(View.GONE, limit.findViewById(R.id.pb_limit_submit).getVisibility());
        assertTrue(limit.findViewById(R.id.tv_limit_submit).isEnabled());
        assertEquals(500, deviceInfo().getMaxPwd());
    }

    @Test
    public void versionScreenShowsTheReleaseOfTheInstalledApp() {
        machineCode();
        LxiVersionInfoActivity version = Robolectric.buildActivity(LxiVersionInfoActivity.class).setup().get();
        String installed = AppUtils.getVersionName(version);
        // The label is the app_version text followed by the installed version name.
        assertEquals(version.getString(R.string.app_version) + installed, text(version, R.id.app_version));
        // With no newer release, the release text names the installed version, and both the
        // progress bar and the upgrade button end up gone.
        waitFor("the release notes", () -> text(version, R.id.text_put_screen).equals("当前版本 " + installed), 20);
        assertEquals(View.GONE, version.findViewById(R.id.progress_version).getVisibility());
        assertEquals(View.GONE, version.findViewById(R.id.btn_upgrade).getVisibility());
        assertNotNull(MyApplication.getExeMap());
    }

    @Test
    public void versionScreenDownloadsANewerRelease() {
        offerNewerApp();
        machineCode();
        LxiVersionInfoActivity version = Robolectric.buildActivity(LxiVersionInfoActivity.class).setup().get();
        // With a newer release offered, the upgrade button appears and the text names NEWER_APP.
        waitFor("the upgrade button", () -> version.findViewById(R.id.btn_upgrade).getVisibility() == View.VISIBLE, 20);
        assertEquals("当前版本 " + NEWER_APP, text(version, R.id.text_put_screen));

        // On mobile data the app asks first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        version.findViewById(R.id.btn_upgrade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // After the confirmation, the file handed over for install is named after the newer
        // version and holds 16 × 1024 = 16384 bytes.
        java.io.File apk = downloadedForInstall();
        assertEquals("bellemex-" + NEWER_APP + ".apk", apk.getName());
        assertEquals(16 * 1024, apk.length());
    }

    /** Logged in, device cached and saved as the pairing left it; the device screen as ActivityLauncher opens it. */
    private ActivityController<LxiEquipmentInfoActivity> openEquipmentInfo() throws Exception {
        // Order matters: PIN state, connection, login, then the cached device the screen reads.
        device().setState(true, true, "123456");
        connect();
        assertTrue(logIn("123456"));
        cacheDevice();
        ActivityLauncher.openEquipmentInfo();
        // ActivityLauncher starts the screen from the application, so its intent is taken from the
        // application's shadow.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LxiEquipmentInfoActivity> screen = Robolectric.buildActivity(LxiEquipmentInfoActivity.class, start).setup();
        // Runs work the screen posted during setup, so callers see its filled-in fields.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void pick(ListView list, int row, int seconds) {
        // Checks that the adapter item at row is the expected seconds before clicking, so a change
        // in list order fails here instead of sending the wrong time.
        assertEquals(seconds, list.getAdapter().getItem(row));
        list.performItemClick(null, row, row);
    }
}
