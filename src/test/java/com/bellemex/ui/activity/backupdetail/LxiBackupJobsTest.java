/*
 * Drives the backup screens through Robolectric against the simulated device that AppTestCase
 * provides. The setup logs in and stores one security note, so every backup has content and a
 * restore can be checked against "safe code:left 3 right 7". Most tests make a backup through the
 * list's add button and the new-backup screen, then open the detail screen with the stored
 * BackUpInfo row to delete or restore it. Before a restore they delete the note, so whatever the
 * device lists afterwards came from the backup. The public static helpers for the key dialog,
 * keypad and key typing are shared with other tests, and the cloud tests compare against what
 * BackupManager fetches.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.ResultParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The backup list (local and cloud), a new backup, its success page, detail, delete, restore (K2, logged in). */
public class LxiBackupJobsTest extends AppTestCase {

    /**
     * Runs before each test and is also called again by the other-device test after it switches
     * devices. It needs a connection first, then a login with the PIN just set on the device.
     */
    @Before
    public void loggedIn() throws Exception {
        device().setState(true, true, "123456");
        connect();
        assertTrue(logIn("123456"));
        // Stores the device info on MyApplication. The detail, backup and restore assertions below
        // read the device ID and model through MyApplication.getEquipmentInfo().
        MyApplication.setEquipmentInfo(deviceInfo());
        // Result code 0 is the success answer. The note is what every backup in this class carries
        // and what a restore is expected to bring back.
        assertEquals(0, call(cb -> client.addSecurityNote("safe code", "left 3 right 7", 0, cb)).getResultCode());
    }

    @Test
    public void newBackupIsSavedListedAndShown() {
        LxiBackupActivity list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        // No backup exists yet, so the list shows its blank view instead of rows.
        assertTrue(list.blankView.isShown());
        LxiBackupNewActivity add = openNew(list);
        EditText title = add.findViewById(R.id.editText_backup_title);
        // The suggested title is the default text followed by a running number. It is 1 here with
        // no backups, and the check further down expects 2 after one backup.
        assertEquals(text(R.string.soft_backup_new) + "1", title.getText().toString());
        // A title of only a space is refused with a toast, and the screen stays open for the real
        // backup below.
        title.setText(" ");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(text(R.string.soft_backup_noname), ShadowToast.getTextOfLatestToast());

        Intent success = backUp(add, "周一备份", "备注");
        assertEquals(LxiBackupSuccessActivity.class.getName(), success.getComponent().getClassName());
        String devId = MyApplication.getEquipmentInfo().getDevID();
        // After one backup, ConfigStore counts 1 backup for this device ID. The config entry keyed
        // by the device ID starts with "0&".
        assertEquals(1, ConfigStore.getBackupCount(RuntimeEnvironment.getApplication(), devId));
        assertTrue(((String) ConfigStore.getConfig(devId, "")).startsWith("0&"));

        // A fresh list activity is built so it loads the newly stored backup rather than reusing
        // the blank one.
        list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        assertFalse(list.blankView.isShown());
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // Tapping the row starts the detail screen, and the captured intent is used to build it.
        // The device field is expected to show the model "K2", not the serial.
        shadowOf(rows).performItemClick(0);
        Intent shown = shadowOf(list).getNextStartedActivity();
        LxiBackupDetailActivity detail = Robolectric.buildActivity(LxiBackupDetailActivity.class, shown).setup().get();
        assertEquals("周一备份", detail.titleView.getText().toString());
        assertEquals("备注", detail.memoView.getText().toString());
        assertEquals("K2", detail.deviceIdView.getText().toString());

        LxiBackupNewActivity next = openNew(list);
        assertEquals(text(R.string.soft_backup_new) + "2",
                next.<EditText>findViewById(R.id.editText_backup_title).getText().toString());
    }

    /**
     * Inserts ten rows directly for the test device serial and the "unlogin_user" user ID, without
     * making real backups.
     */
    @Test
    public void eleventhBackupIsRefused() {
        AppDatabaseDao dao = new AppDatabaseDao();
        for (int i = 0; i < 10; i++) {
            BackUpInfo info = new BackUpInfo();
            info.setNAME("b" + i);
            info.setDEVID("BX3040K20001");
            info.setTIME("" + (1700000000 + i));
            info.setFILENAME("f" + i + ".bak");
            info.setUSER_ID("unlogin_user");
            dao.insertBackup(info);
        }
        LxiBackupActivity list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        // With ten backups stored, the add button shows the limit toast and starts no screen.
        list.findViewById(R.id.lin_add_data).performClick();
        // The toast is checked only after the main looper has run its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的备份文件已达上限【10个】，\n请删除不用的备份文件。",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void successPageShowsTheKeyOnTheDevice() {
        // The success page's key link opens a message dialog. Its tv_content1 closes the dialog,
        // and the finish button finishes the page.
        LxiBackupSuccessActivity success = Robolectric.buildActivity(LxiBackupSuccessActivity.class).setup().get();
        success.findViewById(R.id.bs_tv_watch_key).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.lxi_firmware_info_watch),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_content1).performClick();
        assertFalse(dialog.isShowing());
        success.findViewById(R.id.bs_btn_finish).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void detailDeletesTheBackup() {
        // Confirming the delete finishes the detail screen, removes the database row and removes
        // the stored file under USER_ID/FILENAME, which then reads back as null.
        BackUpInfo made = makeBackup();
        LxiBackupDetailActivity detail = openDetail(made);
        detail.findViewById(R.id.btn_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定进行备份删除？",
                ((TextView) dialog.findViewById(R.id.textView_mess)).getText().toString());
        dialog.findViewById(R.id.button_jh_confirm).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(new AppDatabaseDao().listBackups().isEmpty());
        assertNull(FileStorage.readBackupBytes(made.getUSER_ID() + "/" + made.getFILENAME()));
    }

    @Test
    public void detailRestoresTheBackupToTheDevice() {
        BackUpInfo made = makeBackup();
        // Clears the note from the device so the notes seen after the restore can only come from
        // the backup.
        assertEquals(0, call(cb -> client.deleteSecurityNote("safe code", cb)).getResultCode());
        assertTrue(deviceNotes().isEmpty());
        LxiBackupDetailActivity detail = openDetail(made);
        detail.findViewById(R.id.btn_backup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.backup_detail_dialog),
                ((TextView) dialog.findViewById(R.id.textView_mess)).getText().toString());
        dialog.findViewById(R.id.button_jh_confirm).performClick();
        // The restore runs asynchronously. The detail screen finishing is the signal that it is
        // done, and the waitFor limit is 30.
        waitFor("the restore", detail::isFinishing, 30);
        assertEquals(text(R.string.soft_restore_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("safe code:left 3 right 7"), restoredNotes());

        // The same backup on a device whose model is now "K3" is refused as incompatible. The
        // detail screen stays open.
        MyApplication.getEquipmentInfo().setDevModel("K3");
        LxiBackupDetailActivity other = openDetail(made);
        other.findViewById(R.id.btn_backup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前设备与该备份数据不兼容,无法进行恢复",
                ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    @Test
    public void restoreIntoAFullDeviceOffersExpansion() {
        // After the note is deleted, 100 other notes are added. With them on the device, the
        // restore is expected to raise the full-device dialog rather than finish.
        BackUpInfo made = makeBackup();
        assertEquals(0, call(cb -> client.deleteSecurityNote("safe code", cb)).getResultCode());
        for (int i = 0; i < 100; i++) {
            String title = "note " + i;
            assertEquals(0, call(cb -> client.addSecurityNote(title, "text", 0, cb)).getResultCode());
        }
        LxiBackupDetailActivity detail = openDetail(made);
        detail.findViewById(R.id.btn_backup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // volumeDialog stays null until the app reports the device full, so the wait polls the
        // field.
        waitFor("the full-device dialog", () -> detail.volumeDialog != null, 30);
        assertEquals("密条已满，请去扩容。",
                ((TextView) detail.volumeDialog.findViewById(R.id.expand_textView_mess)).getText().toString());
        // Confirming the expansion dialog finishes the detail screen and starts
        // LxiUpdateLimitActivity.
        detail.volumeDialog.findViewById(R.id.button_expand_confirm).performClick();
        waitFor("the expansion screen", detail::isFinishing, 30);
        assertEquals(LxiUpdateLimitActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreOfAnotherDevicesBackupAsksForItsKey() throws Exception {
        // The backup and its key both come from the first device, before the switch.
        BackUpInfo made = makeBackup();
        String key = keyShownOnTheDevice();
        // A second device of the same model, another serial.
        client.disconnect();
        useDevice("BELLEMEX_K2_B");
        // Reruns the setup on the second device: PIN, connection, login, equipment info and the
        // extra note, which is removed on the next line.
        loggedIn();
        assertEquals(0, call(cb -> client.deleteSecurityNote("safe code", cb)).getResultCode());
        // The row's device ID differs from the current device's, and that difference makes the
        // restore ask for the key.
        assertFalse(made.getDEVID().equals(MyApplication.getEquipmentInfo().getDevID()));
        LxiBackupDetailActivity detail = openDetail(made);

        LxiBackupPasswordActivity keys = keypad(detail);
        // The help link on the keypad starts the keyboard help screen.
        keys.findViewById(R.id.help_use_keyboard).performClick();
        assertEquals(LxiKeyBoardUseActivity.class.getName(), shadowOf(keys).getNextStartedActivity().getComponent().getClassName());
        // Types a key that is sure to differ from the real one: all ones if the real key happens
        // to be all zeros, otherwise all zeros.
        typeBackupKey(keys, key.equals("00000000") ? "11111111" : "00000000");
        expectToast("备份密钥错误");
        // The keypad left the device's exclusive mode as it closed; its reply first.
        settle();
        // After a wrong key the keypad finishes, and the device still holds no notes.
        assertTrue(keys.isFinishing());
        assertTrue(deviceNotes().isEmpty());

        LxiBackupPasswordActivity again = keypad(detail);
        typeBackupKey(again, key);
        // A second keypad is opened from the same detail screen. After the eighth digit, the
        // eighth box shows a mask star.
        assertEquals("*", again.passwordBox8.getText().toString());
        waitFor("the restore", again::isFinishing, 30);
        assertEquals(text(R.string.soft_restore_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("safe code:left 3 right 7"), restoredNotes());
    }

    /** "查看备份密钥" on the success page of a backup: the key that the device then shows. */
    public static String keyShownOnTheDevice() {
        // Clicks the success page's key link and then polls the simulated device until it reports
        // the key it is showing.
        LxiBackupSuccessActivity success = Robolectric.buildActivity(LxiBackupSuccessActivity.class).setup().get();
        success.findViewById(R.id.bs_tv_watch_key).performClick();
        waitFor("the key on the device", () -> device().shownBackupKey() != null, 30);
        // settle() lets the remaining replies arrive before the key is read and returned.
        settle();
        return device().shownBackupKey();
    }

    /** Confirms the detail's restore and opens the keypad that the app starts when the device asks for the backup key. */
    public static LxiBackupPasswordActivity keypad(Activity detail) {
        // Clicks restore and confirms the dialog; the keypad opens only once the device asks for
        // the key.
        detail.findViewById(R.id.btn_backup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // The first device's drop (GattDisconnectReceiver) may have started the Disconnected screen before.
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each poll takes one started intent off the queue. Any intent that is not the keypad is
        // dropped, so an earlier screen cannot block the match. The AtomicReference carries the
        // match out of the lambda.
        waitFor("the keypad", () -> {
            Intent started = shadowOf(detail).getNextStartedActivity();
            if (started != null && LxiBackupPasswordActivity.class.getName().equals(started.getComponent().getClassName())) {
                next.set(started);
            }
            return next.get() != null;
        }, 30);
        return Robolectric.buildActivity(LxiBackupPasswordActivity.class, next.get()).setup().get();
    }

    /** Types the eight hex digits of a backup key on the screen's keypad. */
    public static void typeBackupKey(LxiBackupPasswordActivity keys, String key) {
        // The array index is the digit's value. For example, 'A' gives Character.digit('A', 16) =
        // 10, which is tv_AA. A character that is not a hex digit gives -1 and throws, so the key
        // must be hex only.
        int[] pad = {R.id.tv_A0, R.id.tv_A1, R.id.tv_A2, R.id.tv_A3, R.id.tv_A4, R.id.tv_A5, R.id.tv_A6, R.id.tv_A7,
                R.id.tv_A8, R.id.tv_A9, R.id.tv_AA, R.id.tv_AB, R.id.tv_AC, R.id.tv_AD, R.id.tv_AE, R.id.tv_AF};
        for (char digit : key.toCharArray()) {
            keys.findViewById(pad[Character.digit(digit, 16)]).performClick();
        }
    }

    @Test
    public void cloudBackupIsListedFromTheCloudAndDeletedThere() {
        // With a cloud session, the backup row's USER_ID is the session's user ID, and the backup
        // is uploaded.
        String userId = cloudSession();
        BackUpInfo made = makeBackup();
        assertEquals(userId, made.getUSER_ID());
        waitFor("the upload", () -> cloudList().size() == 1, 30);
        AppDatabaseDao dao = new AppDatabaseDao();
        // Removes the local row and file, so the list can only show the backup by fetching it from
        // the cloud.
        dao.deleteBackup(made.getFILENAME());
        FileStorage.deleteBackup(made.getUSER_ID() + "/" + made.getFILENAME());

        LxiBackupActivity list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        waitFor("the cloud list", () -> rows.getAdapter().getCount() == 1, 30);
        shadowOf(rows).performItemClick(0);
        LxiBackupDetailActivity detail = Robolectric.buildActivity(LxiBackupDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Opening the cloud row downloads the backup. The title appearing marks the download, and
        // the download puts one row back in the local database.
        waitFor("the download", () -> "周一备份".contentEquals(detail.titleView.getText()), 30);
        assertEquals(1, dao.listBackups().size());

        detail.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // The delete must empty both the cloud list and the local database.
        waitFor("the cloud delete", () -> cloudList().isEmpty(), 30);
        assertTrue(dao.listBackups().isEmpty());
    }

    @Test
    public void cloudListWithoutASessionAsksForAuthorisation() {
        // Cloud backup is enabled but no session exists. The list's fetch gets an expired-session
        // answer, turns cloud backup off, shows a toast and starts AuthorActivity.
        BackupManager.setCloudBackupEnabled(true);
        LxiBackupActivity list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        waitFor("the expired-session answer", () -> !BackupManager.isCloudBackupEnabled(), 30);
        assertEquals(text(R.string.author_expires), ShadowToast.getTextOfLatestToast());
        assertEquals(com.bellemex.ui.activity.AuthorActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the new-backup screen as the list's add button starts it. */
    private static LxiBackupNewActivity openNew(LxiBackupActivity list) {
        // The add button starts the new-backup screen. The captured intent is checked and then
        // used to build that screen.
        list.findViewById(R.id.lin_add_data).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LxiBackupNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LxiBackupNewActivity.class, intent).setup().get();
    }

    /** Types title and remark, starts the backup and waits for the success page it opens. */
    private static Intent backUp(LxiBackupNewActivity add, String title, String remark) {
        add.<EditText>findViewById(R.id.editText_backup_title).setText(title);
        add.<EditText>findViewById(R.id.backup_editor_account).setText(remark);
        add.findViewById(R.id.btn_add).performClick();
        // The new-backup screen finishes when the backup is done. The next intent it started is
        // the success page, which is returned.
        waitFor("the backup", add::isFinishing, 30);
        return shadowOf(add).getNextStartedActivity();
    }

    /** A backup made through the list's add button and the new-backup screen; its stored row. */
    private BackUpInfo makeBackup() {
        LxiBackupActivity list = Robolectric.buildActivity(LxiBackupActivity.class).setup().get();
        backUp(openNew(list), "周一备份", "备注");
        // Requires no earlier backup rows. The exactly-one check makes rows.get(0) the backup just
        // made.
        List<BackUpInfo> rows = new AppDatabaseDao().listBackups();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static LxiBackupDetailActivity openDetail(BackUpInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LxiBackupDetailActivity.class);
        // Builds the detail screen directly, with the row in the "data" extra, without going
        // through the list.
        intent.putExtra("data", info);
        return Robolectric.buildActivity(LxiBackupDetailActivity.class, intent).setup().get();
    }

    /**
     * The device's notes once the closing screen's exitExclusiveMode has been answered: the link
     * hands a reply to the last listener set, so the list is asked again until that reply is past.
     */
    private List<String> restoredNotes() {
        // Polls for up to 10 until the list is non-empty. An empty list here means the stale reply
        // has not passed yet.
        waitFor("the restored notes", () -> !deviceNotes().isEmpty(), 10);
        return deviceNotes();
    }

    private List<String> deviceNotes() {
        // A failed listing returns an empty list, so callers cannot tell a failure from a device
        // with no notes. Each entry is "title:description".
        JMD_Result listed = client.parseGetResponse(call(cb -> client.listSecurityNotes(true, cb)).getData());
        List<String> notes = new ArrayList<>();
        if (ResultParser.isResultSuccess(listed)) {
            for (JMD_SecurityBook note : client.parseSecurityNotes(listed.getResultData())) {
                notes.add(note.getItemTitle() + ":" + note.getItemDesc());
            }
        }
        return notes;
    }

    private static List<BackUpInfo> cloudList() {
        // The callback adds the loaded list to this holder, and the wait polls it. Only the first
        // list delivered is returned; onDone is ignored.
        List<List<BackUpInfo>> listed = new ArrayList<>();
        BackupManager.getInstance().fetchBackupInfos(new com.bellemex.callback.BackupListCallback() {
            public void onBackupsLoaded(List<BackUpInfo> infos) { listed.add(infos); }
            public void onDone() { }
        });
        waitFor("the cloud list", () -> !listed.isEmpty(), 30);
        return listed.get(0);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
