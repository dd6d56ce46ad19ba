/*
 * Checks MainActivity on the older link. It covers tab clicks that move the static view pager and
 * change the title, the overdue-backup reminder on the data tab, and closing when the link drops.
 * The @Before method connects the simulated device and stores its status and information in
 * MyApplication, so each test builds MainActivity in the state EquipmentActivity leaves.
 * Screen-launch, dialog and text checks use PairListJobsTest's static helpers.
 */
package com.bellemex.ui.activity;

import static com.bellemex.ui.activity.PairListJobsTest.assertNext;
import static com.bellemex.ui.activity.PairListJobsTest.dialogSaying;
import static com.bellemex.ui.activity.PairListJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Main on the older link: tabs, startup work, backup reminder, dropped link. */
public class MainJobsTest extends AppTestCase {

    @Before
    public void connectedAsEquipmentLeavesIt() {
        useDevice(LGBLE);
        connect();
        // What EquipmentActivity reads before it opens Main.
        MyApplication.setStatus(deviceStatus());
        MyApplication.setEquipmentInfo(deviceInfo());
    }

    @Test
    public void tabsSwitchPagesAndTitlesAndHomeLeadsBackToDevices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("the first start online is remembered", MyApplication.isEnabled());
        main.findViewById(R.id.btn_data).performClick();
        assertEquals(main.getString(R.string.btn_data_management), text(main.findViewById(R.id.titleName)));
        // On the data tab the back-to-devices view is hidden; the test uses it later from the home
        // tab.
        assertEquals(View.GONE, main.findViewById(R.id.firstpage_goBackdevice).getVisibility());
        main.findViewById(R.id.btn_service).performClick();
        // viewPager is static on MainActivity: the service tab is page 2 and home is page 0.
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.btn_service), text(main.findViewById(R.id.titleName)));
        main.findViewById(R.id.btn_home).performClick();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.btn_home), text(main.findViewById(R.id.titleName)));
        // From the home tab, this view starts EquipmentActivity and finishes Main.
        main.findViewById(R.id.firstpage_goBackdevice).performClick();
        assertNext(main, EquipmentActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void overdueBackupIsRemindedOnTheDataTab() {
        String devId = MyApplication.getEquipmentInfo().getDevID();
        // Ten days in milliseconds is 10 × 24 × 3600 × 1000 = 864,000,000; the L makes the product
        // long arithmetic so it can be subtracted from currentTimeMillis.
        long tenDaysAgo = System.currentTimeMillis() - 10L * 24 * 3600 * 1000;
        // The value stored under the device id is 7, an ampersand, then the last backup time in
        // the Chinese-locale pattern. A time ten days back makes the reminder report 10 days.
        ConfigStore.putConfig(devId, "7&" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(tenDaysAgo)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_data).performClick();
        // Waits up to 5 seconds for the latest dialog to show the ten-day reminder text.
        AlertDialog reminder = dialogSaying("检查到您10天没有进行数据备份了\n请点击确定后进行备份。", 5);
        // button_jh_confirm starts a screen for result with request code 100 and dismisses the
        // reminder.
        reminder.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        assertEquals(100, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertFalse(reminder.isShowing());

        // The reminder shows again on the next data-tab click; this time the test clicks
        // button_confirm.
        main.findViewById(R.id.btn_data).performClick();
        AlertDialog again = dialogSaying("检查到您10天没有进行数据备份了\n请点击确定后进行备份。", 5);
        again.getWindow().findViewById(R.id.button_confirm).performClick();
        assertTrue(MyApplication.initialized);
        main.findViewById(R.id.btn_data).performClick();
        // A third click makes no new dialog: the latest dialog is still the one dismissed above.
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void droppedLinkClosesMainAndOpensDisconnected() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dropping the link from the client side must finish Main within 20 seconds and start
        // DisconnectedActivity.
        client.disconnect();
        waitFor("the main screen to close", main::isFinishing, 20);
        assertNext(main, DisconnectedActivity.class);
    }
}
