/*
 * Tests the firmware manager screen, reached from MainActivity's firmware text with a connected
 * older-link device. openFirmware sets the device state, connects, optionally adds entries to the
 * device with addSecurityBook, and stores info and status in MyApplication. It then opens
 * MainActivity, waits for a machine code, follows the started intent, and waits until the latest
 * version shows. The upgrade test checks the confirm prompt, the backup record and the downloaded
 * firmware file, and another test checks the refusals for no network and for an unbound device.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The original screens' firmware jobs: the firmware screen shows the latest firmware from the
 * stand-in server, and an upgrade first backs the device up, then downloads the firmware and
 * writes it to the device; reached from MainActivity's home tab with a connected older-link device.
 */
public class FirmwareJobsTest extends AppTestCase {
    /**
     * Holds MainActivity beyond openFirmware, which assigns it.
     */
    private Activity main;

    @Test
    public void firmwareScreenShowsTheLatestRelease() throws Exception {
        FirmwareManagerActivity firmware = openFirmware(true);
        assertEquals("LGBLE_E3038", text(firmware, R.id.deviceName));
        assertEquals(firmware.getString(R.string.text_firmware) + "ARMVER1.0.012", text(firmware, R.id.equi_version));
        // The screen shows the release notes of the latest firmware.
        assertEquals("2. 加快备份与恢复\n3. 修正若干问题", text(firmware, R.id.text_put_screen));
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.btn_backup).getVisibility());
    }

    @Test
    public void upgradeBacksUpThenWritesTheFirmware() throws Exception {
        // Mounted external storage lets the firmware download be written to the download folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two entries are added, so the backup taken before the upgrade holds two.
        FirmwareManagerActivity firmware = openFirmware(true, "邮箱", "网银");
        firmware.findViewById(R.id.btn_backup).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(firmware.getString(R.string.soft_efirmman_info), text(ask, R.id.textView_mess));
        ask.findViewById(R.id.button_jh_confirm).performClick();

        waitFor("the automatic backup", () -> !new AppDatabaseDao().listBackups().isEmpty(), 30);
        BackUpInfo backup = new AppDatabaseDao().listBackups().get(0);
        // The automatic backup is named with a fixed word followed by ten digits.
        assertTrue(backup.getNAME().matches("备份\\d{10}"));
        // getMMB matches the two entries added in openFirmware.
        assertEquals(2, backup.getMMB());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(firmware.getString(R.string.soft_efirmman_success), text(done, R.id.textView_mess));

        done.findViewById(R.id.button_jh_confirm).performClick();
        // Writing can take longer than the other steps, hence the wait of 60.
        waitFor("the firmware written", () -> ShadowDialog.getLatestDialog().findViewById(R.id.firmware_success_confirm) != null, 60);
        // The package file is named from the model and the new version, and holds 16 × 1024 bytes.
        assertEquals(16 * 1024, new File(Environment.getExternalStorageDirectory(), "download/E3038-ARMVER1.0.013.pkg").length());
    }

    @Test
    public void upgradeNeedsNetworkAndABoundDevice() throws Exception {
        // The device is left unbound for this test.
        FirmwareManagerActivity firmware = openFirmware(false);
        ConnectivityManager network = (ConnectivityManager) firmware.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the live network so it can be restored once the offline case is checked.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        firmware.findViewById(R.id.btn_backup).performClick();
        assertEquals(firmware.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        firmware.findViewById(R.id.btn_backup).performClick();
        Dialog unbound = ShadowDialog.getLatestDialog();
        assertNotNull(unbound.findViewById(R.id.qd_textView));
        // This dialog option leads to the login screen and closes the firmware screen.
        unbound.findViewById(R.id.tv_textView).performClick();
        Intent next = shadowOf(firmware).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(firmware.isFinishing());
    }

    /** MainActivity with a connected device, then the home tab's firmware text, once the machine code is in. */
    private FirmwareManagerActivity openFirmware(boolean bound, String... books) throws Exception {
        useDevice(LGBLE);
        device().setState(true, bound, null);
        connect();
        for (String title : books) {
            // Each added entry must return result code 0, or the backup count checked later would
            // be wrong.
            assertEquals(0, call(cb -> client.addSecurityBook(title, "", "me@example.com", "", 0, "默认分类", cb)).getResultCode());
        }
        EquipmentInfo info = deviceInfo();
        MyApplication.setEquipmentInfo(info);
        MyApplication.setStatus(deviceStatus());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for MainActivity to store a non-empty machine code before the firmware text is
        // tapped.
        waitFor("the machine code", () -> !"".equals(ConfigStore.getConfig("mCode", "")), 30);
        main.findViewById(R.id.firmware_version).performClick();
        Intent toFirmware = shadowOf(main).getNextStartedActivity();
        assertEquals(FirmwareManagerActivity.class.getName(), toFirmware.getComponent().getClassName());
        FirmwareManagerActivity firmware = Robolectric.buildActivity(FirmwareManagerActivity.class, toFirmware).setup().get();
        // The latest version is loaded asynchronously, so callers get the screen only after it
        // shows.
        waitFor("the latest firmware", () -> "ARMVER1.0.013".equals(text(firmware, R.id.text_safety_parameter)), 30);
        return firmware;
    }

    /**
     * Activity and Dialog each have findViewById but share no common type, hence the two
     * overloads.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
