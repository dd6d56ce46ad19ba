/*
 * Tests the toolbox screen and the screens it leads to, on a device that is connected with its
 * information cached before each test. The cloud-backup switch depends on a stored user id and
 * user data, and turning it off drops pending backup tasks from the database. The backup
 * reminder's period is stored in ConfigStore under the device ID and read back by a new screen.
 * The help and about screens close on their buttons, and the main screen's tabs start the expected
 * activities. ConfigStore, BackupManager's flag and the task database carry state between the
 * steps of a test.
 */
package com.bellemex.ui.activity.backupdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.AuthorActivity;
import com.bellemex.ui.view.WheelView;
import com.bellemex.util.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The toolbox's cloud-backup switch, the backup reminder, the help and about screens (K2). */
public class LxiToolJobsTest extends AppTestCase {

    @Before
    public void connected() {
        connect();
        MyApplication.setEquipmentInfo(deviceInfo());
    }

    @Test
    public void cloudSwitchNeedsAnAccountAndDropsPendingTasksWhenOff() {
        LxiToolBoxActivity tools = Robolectric.buildActivity(LxiToolBoxActivity.class).setup().get();
        CompoundButton cloud = tools.findViewById(R.id.switch_cloud_backup);
        assertFalse(cloud.isChecked());
        // With no account stored, the click only starts the login activity and leaves cloud backup
        // off.
        cloud.performClick();
        assertEquals(AuthorActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        assertFalse(BackupManager.isCloudBackupEnabled());

        // What AuthorLoginCallback stores once the user has logged in.
        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), "user-1");
        MyApplication.saveUserData("13800000001");
        // A new toolbox screen is built so it reads the account stored just above; now the switch
        // turns on without starting login.
        tools = Robolectric.buildActivity(LxiToolBoxActivity.class).setup().get();
        cloud = tools.findViewById(R.id.switch_cloud_backup);
        cloud.performClick();
        assertTrue(cloud.isChecked());
        assertTrue(BackupManager.isCloudBackupEnabled());
        assertNull(shadowOf(tools).getNextStartedActivity());

        AppDatabaseDao dao = new AppDatabaseDao();
        BackupTaskModel task = new BackupTaskModel();
        task.setFile_name("a.bak");
        task.setOperation(0);
        task.setTimestamp("1700000000000");
        task.setUser_id("user-1");
        task.setStatus(1);
        // A pending task is saved for the same user id so that turning the switch off can be seen
        // dropping it.
        dao.saveTask(task);
        assertEquals(1, dao.listPendingTasks().size());
        cloud.performClick();
        assertFalse(BackupManager.isCloudBackupEnabled());
        // Once the tasks are dropped, listPendingTasks returns null rather than an empty list.
        assertNull(dao.listPendingTasks());
    }

    @Test
    public void reminderPeriodIsStoredAndShown() {
        LxiToolBoxActivity tools = Robolectric.buildActivity(LxiToolBoxActivity.class).setup().get();
        tools.findViewById(R.id.tab_auto_backup).performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        // Opening the reminder screen also finishes the toolbox.
        assertTrue(tools.isFinishing());
        LxiBackAutoActivity auto = Robolectric.buildActivity(LxiBackAutoActivity.class, opened).setup().get();
        // The period row stays hidden until the reminder switch is on.
        assertFalse(auto.findViewById(R.id.set_timeNumber).isShown());
        auto.findViewById(R.id.switch1).performClick();
        auto.findViewById(R.id.set_timeNumber).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        dragOneRowUp(wheel.findViewById(R.id.wheel_view_wv));
        // The period label changes as soon as the wheel moves, before the dialog is confirmed.
        assertEquals("30天", auto.<TextView>findViewById(R.id.textView_time_numb).getText().toString());
        wheel.findViewById(R.id.tv_position).performClick();
        assertFalse(wheel.isShowing());
        // Leaving with back stores the period, "&", then a time in yyyy-MM-dd HH:mm:ss form, under
        // the device ID.
        auto.onBackPressed();
        String devId = MyApplication.getEquipmentInfo().getDevID();
        String stored = (String) ConfigStore.getConfig(devId, "");
        assertTrue(stored, stored.matches("30&\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A fresh screen built from the same intent reads the stored value back: switch on, same
        // period.
        auto = Robolectric.buildActivity(LxiBackAutoActivity.class, opened).setup().get();
        assertTrue(auto.<CompoundButton>findViewById(R.id.switch1).isChecked());
        assertEquals("30天", auto.<TextView>findViewById(R.id.textView_time_numb).getText().toString());
        auto.findViewById(R.id.switch1).performClick();
        auto.findViewById(R.id.goBack).performClick();
        // Switching the reminder off and leaving through goBack empties the stored value and
        // returns to the toolbox.
        assertEquals("", ConfigStore.getConfig(devId, ""));
        assertEquals(LxiToolBoxActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpAndAboutScreensOpenAndClose() {
        assertCloses(LxiAddBookHelpActivity.class, R.id.cancel_help_use);
        assertCloses(LxiBindHelpActivity.class, R.id.lbh_ll_cancel);
        assertCloses(LxiKeyBoardUseActivity.class, R.id.cancel_help_use);
        assertCloses(LxiFollowActivity.class, R.id.go_Back);
        LxiForUsActivity about = Robolectric.buildActivity(LxiForUsActivity.class).setup().get();
        assertEquals("示例科技有限责任公司",
                about.<TextView>findViewById(R.id.text_company_name).getText().toString());
        assertEquals("copyright © 2014-2017", about.<TextView>findViewById(R.id.text_copyright).getText().toString());
        about.findViewById(R.id.goBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void screensOpenFromTheMainScreensTabs() throws Exception {
        device().setState(true, true, "123456");
        // The main screen needs a logged-in device and its status cached in MyApplication.
        assertTrue(logIn("123456"));
        MyApplication.setStatus(deviceStatus());
        LxiMainActivity main = Robolectric.buildActivity(LxiMainActivity.class).setup().get();
        main.findViewById(R.id.btn_data).performClick();
        // Idling lets the page switch take effect so its tabs can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(main, R.id.tab_rec, LxiSecurityNoteActivity.class);
        assertOpens(main, R.id.tab_backup, LxiBackupActivity.class);
        main.findViewById(R.id.btn_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(main, R.id.tab_auto_backup, LxiToolBoxActivity.class);
        assertOpens(main, R.id.tab_us, LxiForUsActivity.class);
    }

    private static void assertOpens(Activity main, int tab, Class<? extends Activity> screen) {
        main.findViewById(tab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the started screen from its intent checks that it sets up without throwing.
        Robolectric.buildActivity(screen, intent).setup();
    }

    private static void assertCloses(Class<? extends Activity> screen, int closeId) {
        Activity shown = Robolectric.buildActivity(screen).setup().get();
        shown.findViewById(closeId).performClick();
        // The screen's simple name is the failure message, so a failing run names the screen that
        // stayed open.
        assertTrue(screen.getSimpleName(), shown.isFinishing());
    }

    /** A drag of one row upwards on the wheel: the next period. */
    private static void dragOneRowUp(WheelView wheel) {
        // One wheel row is 40 dp in pixels; at density 1.5 it is 60 px.
        float row = 40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // DOWN at two rows and MOVE and UP at one row give a net drag of exactly one row upward;
        // times start at uptimeMillis so they match the looper's clock.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, row, 0));
    }
}
