/*
 * Drives the device information, version, about and follow screens under Robolectric. Each screen
 * is reached from a MainActivity that openMain builds after linking the simulated older-link
 * device and storing its information and status in MyApplication. A test taps a MainActivity view
 * and takes the Intent that tap captured from the shadow. It builds the target activity from that
 * Intent, checks its text fields against the device values, then closes it through its back view.
 * The main field is shared by openMain and tap, so openMain must run first in every test.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The original screens' info jobs: device information with the device's clock, the app version
 * check, and the about and follow screens, reached from MainActivity's tabs with a connected
 * older-link device (follow: from the pairing list's help link).
 */
public class InfoJobsTest extends AppTestCase {
    /**
     * Set by openMain and used by tap and the version test; it stays null until openMain has run.
     */
    private Activity main;

    @Test
    public void deviceInfoShowsTheDeviceAndItsClock() throws Exception {
        openMain();
        // The equipment icon must start EquipmentInfoActivity, and the captured Intent is then
        // used to build that screen by hand.
        Intent toInfo = tap(R.id.img_equipment);
        assertEquals(EquipmentInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class, toInfo).setup().get();
        // The serial is filled in after the device answers, so the test waits up to 30 seconds for
        // it. It is shown in groups of four, unlike the unspaced id that PairListJobsTest stores.
        waitFor("the device information", () -> text(info, R.id.text_serial).equals("BX30 40A1 0001"), 30);
        assertEquals("E3038", text(info, R.id.text_model));
        EquipmentInfo device = MyApplication.getEquipmentInfo();
        // The timeout fields show the device values followed by a seconds suffix. They are
        // compared with the same EquipmentInfo that openMain stored, not with fixed numbers.
        assertEquals(device.getCSCRTO() + "秒", text(info, R.id.text_put_screen));
        assertEquals(device.getDOWNTO() + "秒", text(info, R.id.text_shutdown));
        assertEquals("ARMVER1.0.012", text(info, R.id.text_version));

        // The clock text must move one step past the screen's own device time. For example, a
        // device time of 1000 must come to read the formatted value of 1001 within 5 seconds.
        long deviceTime = info.equipInfo.getDevTime();
        waitFor("the clock to tick", () -> text(info, R.id.text_time).equals(StringUtils.formatTimestampChina(deviceTime + 1)), 5);
        // The back view alone must finish the screen.
        info.findViewById(R.id.goBack).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void versionInfoShowsTheServerRelease() throws Exception {
        openMain();
        // The version screen needs the machine code that MainActivity's startup stores in
        // ConfigStore, so the test waits for a non-empty value first.
        waitFor("the machine code", () -> !"".equals(ConfigStore.getConfig("mCode", "")), 30);
        String version = AppUtils.getVersionName(main);
        // The active network is saved before it is cleared, so the second half of the test can
        // restore it; a null active network is how the offline case is made.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Intent toVersion = tap(R.id.tab_user);
        assertEquals(VersionInfoActivity.class.getName(), toVersion.getComponent().getClassName());
        VersionInfoActivity offline = Robolectric.buildActivity(VersionInfoActivity.class, toVersion).setup().get();
        // Offline, the screen toasts net_error and still shows the installed version name after
        // the app_version label.
        assertEquals(offline.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(offline.getString(R.string.app_version) + version, text(offline, R.id.app_version));

        // A second activity is built from the same Intent, so its setup runs again with the
        // network back.
        shadowOf(network).setActiveNetworkInfo(online);
        VersionInfoActivity screen = Robolectric.buildActivity(VersionInfoActivity.class, toVersion).setup().get();
        // The text_put_screen view must come to read the current-version label plus the installed
        // version name. The progress view is then hidden.
        waitFor("the release notes", () -> text(screen, R.id.text_put_screen).equals("当前版本 " + version), 30);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_version).getVisibility());
        // Already the latest version: nothing to upgrade.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_upgrade).getVisibility());
        screen.findViewById(R.id.goBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutAndFollowScreensOpenAndClose() throws Exception {
        openMain();
        Intent toAbout = tap(R.id.tab_us);
        ForUsActivity about = Robolectric.buildActivity(ForUsActivity.class, toAbout).setup().get();
        assertEquals("示例软件工作室", text(about, R.id.text_company_name));
        assertEquals("copyright © 2014-2016", text(about, R.id.text_copyright));
        about.findViewById(R.id.goBack).performClick();
        assertTrue(about.isFinishing());

        // PairListFollowClickListener starts it with no extras.
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, new Intent(main, FollowActivity.class)).setup().get();
        follow.findViewById(R.id.go_Back).performClick();
        assertTrue(follow.isFinishing());
    }

    /** A connected older-link device and MainActivity, as EquipmentActivity leaves them. */
    private void openMain() throws Exception {
        // The order matters: the device is chosen, put in a state and connected before
        // MainActivity is built. Its information and status go into MyApplication first because
        // the screens read them from there.
        useDevice(LGBLE);
        device().setState(true, true, null);
        connect();
        EquipmentInfo info = deviceInfo();
        MyApplication.setEquipmentInfo(info);
        MyApplication.setStatus(deviceStatus());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the Intent off the shadow's queue, so each tap returns only the
     * launch its own click caused, or null if there was none.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The view must be a TextView, or the cast fails the test.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
