/*
 * Runs the backup screens reached from MainActivity's tabs against a connected device. openMain
 * and link connect the device and store its information and status in MyApplication. openList,
 * openNew and openDetail walk from tab to list to the new or detail screen: each takes the Intent
 * a click started and builds the next activity from it with Robolectric. save waits until the
 * backup has been read from the device and stored. Results are checked in AppDatabaseDao,
 * FileStorage, ConfigStore, the device's book list through client, and the cloud bucket through a
 * BosClient built from the stored session. The main field must be set before openList or any tab
 * tap.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.backupdetail.LxiBackupJobsTest;
import com.bellemex.ui.activity.backupdetail.LxiBackupPasswordActivity;
import com.bellemex.ui.activity.backupdetail.LxiBackupSuccessActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The original screens' backup jobs: list, create, view, delete and restore backups (local and
 * through the stand-in cloud), and the backup reminder interval, each reached from MainActivity's
 * tabs with a connected older-link device.
 */
public class BackupJobsTest extends AppTestCase {
    private Activity main;

    @Test
    public void backupIsMadeFromTheDeviceAndListed() throws Exception {
        // One book entry is added to the device, so the backup has content to restore later.
        openMain("邮箱");
        ActivityController<BackupActivity> list = openList();
        // With no backups stored, the blank hint is visible.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.tv_backup_blank).getVisibility());

        BackupNewActivity create = openNew(list.get());
        assertEquals("新备份1", text(create, R.id.editText_backup_title));
        ((EditText) create.findViewById(R.id.backup_editor_account)).setText("出差前");
        // save returns the Intent that the stored backup starts. It must lead to
        // LxiBackupSuccessActivity with isbacknew set.
        Intent done = save(create);
        assertEquals(LxiBackupSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("isbacknew", false));

        // The only backup stored. Its file lives under USER_ID + "/" + FILENAME, and the device's
        // backup count becomes 1.
        BackUpInfo saved = new AppDatabaseDao().listBackups().get(0);
        assertEquals("新备份1", saved.getNAME());
        assertEquals("出差前", saved.getREMARKS());
        assertEquals(1, saved.getMMB());
        assertNotNull(FileStorage.readBackupBytes(saved.getUSER_ID() + "/" + saved.getFILENAME()));
        assertEquals(1, ConfigStore.getBackupCount(main, saved.getDEVID()));

        // Pausing and resuming makes the list reload, so the new row replaces the blank hint.
        list.pause().resume();
        assertEquals(View.GONE, list.get().findViewById(R.id.tv_backup_blank).getVisibility());
        assertEquals("新备份1", rowName(list.get(), 0));
    }

    @Test
    public void newBackupChecksItsTitle() throws Exception {
        openMain();
        BackUpInfo taken = info("新备份1", "1700000000.0");
        new AppDatabaseDao().insertBackup(taken);
        BackupNewActivity create = openNew(openList().get());
        // The suggested name is taken, so the next number is offered.
        assertEquals("新备份2", text(create, R.id.editText_backup_title));

        EditText title = create.findViewById(R.id.editText_backup_title);
        // Twelve characters are typed, only ten are kept, and the counter reads 20/20.
        title.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", title.getText().toString());
        assertEquals("20/20", text(create, R.id.textView_backup_number));

        // A title of spaces is refused with soft_backup_noname, so the database still holds only
        // the one inserted backup.
        title.setText("   ");
        create.findViewById(R.id.btn_add).performClick();
        assertEquals(create.getString(R.string.soft_backup_noname), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new AppDatabaseDao().listBackups().size());
    }

    @Test
    public void listShowsNewestFirstAndRefusesAnEleventh() throws Exception {
        openMain();
        AppDatabaseDao db = new AppDatabaseDao();
        // The ten backups are 60 seconds apart, from 1700000000.0 to 1700000540.0. The list puts
        // the latest, index 9, in row 0 and index 0 in row 9.
        for (int i = 0; i < 10; i++) {
            db.insertBackup(info("备份" + i, (1700000000 + i * 60) + ".0"));
        }
        ActivityController<BackupActivity> list = openList();
        assertEquals("备份9", rowName(list.get(), 0));
        assertEquals("备份0", rowName(list.get(), 9));

        // At ten backups the add button only shows the limit toast, which may arrive later; no
        // activity is started.
        list.get().findViewById(R.id.lin_add_data).performClick();
        waitFor("the limit toast", () -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("您的备份文件已达上限【10个】，\n请删除不用的备份文件。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list.get()).getNextStartedActivity());
    }

    @Test
    public void detailShowsTheBackupAndDeletesIt() throws Exception {
        openMain();
        ActivityController<BackupActivity> list = openList();
        save(openNew(list.get()));
        BackupDetailActivity detail = openDetail(list);
        assertEquals("新备份1", text(detail, R.id.titleBackUpName));
        // These values come from the connected LGBLE device's information, which was saved into
        // the backup.
        assertEquals("0条", text(detail, R.id.text_pw_item));
        assertEquals("E3038", text(detail, R.id.text_device_id));
        assertEquals("ARMVER1.0.012", text(detail, R.id.text_JM_version));
        assertEquals("BX30 40A1 0001", text(detail, R.id.text_serial));
        BackUpInfo saved = new AppDatabaseDao().listBackups().get(0);

        // Delete asks for confirmation first. Confirming finishes the detail screen and removes
        // both the database row and the stored file.
        detail.findViewById(R.id.btn_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定进行备份删除？", ((TextView) ask.findViewById(R.id.textView_mess)).getText().toString());
        ask.findViewById(R.id.button_jh_confirm).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(new AppDatabaseDao().listBackups().isEmpty());
        assertNull(FileStorage.readBackupBytes(saved.getUSER_ID() + "/" + saved.getFILENAME()));
    }

    @Test
    public void restorePutsTheBackupBackOnTheDevice() throws Exception {
        openMain("邮箱");
        ActivityController<BackupActivity> list = openList();
        save(openNew(list.get()));
        // The book is removed from the device so the restore can be seen: the count goes from 0
        // back to 1, and getPwdNum follows it.
        assertEquals(0, call(cb -> client.deleteSecurityBook("邮箱", cb)).getResultCode());
        assertEquals(0, bookCount());

        BackupDetailActivity detail = openDetail(list);
        detail.findViewById(R.id.btn_backup).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.backup_detail_dialog), ((TextView) ask.findViewById(R.id.textView_mess)).getText().toString());
        ask.findViewById(R.id.button_jh_confirm).performClick();
        waitFor("the restore", detail::isFinishing, 30);
        assertEquals(detail.getString(R.string.soft_restore_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookCount());
        assertEquals(1, MyApplication.getEquipmentInfo().getPwdNum());
    }

    @Test
    public void restoreOfAnotherDevicesBackupAsksForItsKey() throws Exception {
        openMain("邮箱");
        ActivityController<BackupActivity> list = openList();
        save(openNew(list.get()));
        // The backup key is read before switching devices. The second device has another serial,
        // so restoring there asks for this key.
        String key = LxiBackupJobsTest.keyShownOnTheDevice();
        // A second device of the same model, another serial.
        client.disconnect();
        useDevice("LGBLE_E3039");
        link();
        assertEquals(0, bookCount());
        BackupDetailActivity detail = openDetail(list);

        // A wrong key is chosen that always differs from the real one: if the key is "00000000",
        // then "11111111" is typed, otherwise "00000000".
        LxiBackupJobsTest.typeBackupKey(LxiBackupJobsTest.keypad(detail), key.equals("00000000") ? "11111111" : "00000000");
        expectToast("备份密钥错误");
        // The keypad left the device's exclusive mode as it closed; its reply first.
        settle();
        // After the wrong key nothing is restored. Here keypad(detail) returns the keypad used for
        // the correct key.
        assertEquals(0, bookCount());
        LxiBackupPasswordActivity keys = LxiBackupJobsTest.keypad(detail);
        LxiBackupJobsTest.typeBackupKey(keys, key);
        waitFor("the restore", keys::isFinishing, 30);
        assertEquals(detail.getString(R.string.soft_restore_suc), ShadowToast.getTextOfLatestToast());
        // Settling lets the device's pending reply arrive before the books are counted.
        settle();
        assertEquals(1, bookCount());
    }

    @Test
    public void restoreRefusesABackupOfAnotherModel() throws Exception {
        // A K2 device is linked and logged in. MainActivity is built directly because openMain
        // would link LGBLE.
        useDevice(K2);
        link();
        assertTrue(logIn("000000"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<BackupActivity> list = openList();
        save(openNew(list.get()));
        // The backup records the model it came from, and the restore compares it with the
        // connected device.
        assertEquals("K2", new AppDatabaseDao().listBackups().get(0).getDEVMODEL());

        // The K2 backup cannot go onto an older-model device.
        client.disconnect();
        useDevice(LGBLE);
        link();
        BackupDetailActivity detail = openDetail(list);
        detail.findViewById(R.id.btn_backup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // The refusal arrives asynchronously. The detail screen stays open.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null, 30);
        assertEquals("当前设备与该备份数据不兼容,无法进行恢复", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void cloudBackupIsListedOpenedAndDeletedFromTheCloud() throws Exception {
        openMain();
        // cloudSession gives the user id under which uploads are stored. The upload runs after
        // save, so the test polls the bucket.
        String userId = cloudSession();
        ActivityController<BackupActivity> list = openList();
        save(openNew(list.get()));
        BackUpInfo saved = new AppDatabaseDao().listBackups().get(0);
        waitFor("the upload", () -> inCloud(userId, saved.getFILENAME()), 30);
        // As on another phone: only the cloud holds it.
        new AppDatabaseDao().deleteBackup(saved.getFILENAME());
        FileStorage.deleteBackup(userId + "/" + saved.getFILENAME());

        // After the reload only the cloud entry is listed, as the single row with TYPE 1. Opening
        // it downloads the file, and the title appears once the download is done.
        list.pause().resume();
        waitFor("the cloud list", () -> list.get().adapter.getCount() == 1, 30);
        assertEquals(1, ((BackUpInfo) list.get().adapter.getItem(0)).getTYPE());
        BackupDetailActivity detail = openDetail(list);
        waitFor("the download", () -> "新备份1".equals(text(detail, R.id.titleBackUpName)), 30);
        assertEquals("BX30 40A1 0001", text(detail, R.id.text_serial));

        detail.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_jh_confirm).performClick();
        // Deleting a cloud backup removes the object from the bucket asynchronously.
        waitFor("the cloud delete", () -> !inCloud(userId, saved.getFILENAME()), 30);
    }

    @Test
    public void cloudBackupWhoseNameHoldsBakInsideIsListed() throws Exception {
        openMain();
        String userId = cloudSession();
        // As another phone would name it: the Base64 of its metadata. The title's 嶤 (E5 B6 A4)
        // comes out as "5bak" once it starts a 3-byte group.
        BackupFileNameModel meta = new BackupFileNameModel();
        meta.setDeviceId("BX3040A10001");
        meta.setCreateDate("1700000000.0");
        String encoded = "";
        // Each extra "x" shifts the title's bytes by one inside the JSON. The loop stops as soon
        // as the encoded name contains "5bak".
        for (String pad = ""; !encoded.contains("5bak"); pad += "x") {
            meta.setTitle("备份" + pad + "嶤");
            encoded = StringUtils.encodeBase64(new Gson().toJson(meta).getBytes());
        }
        // The object key is userId, "/", the encoded name with "/" replaced by "#", and ".bak".
        // The list must still parse this name and show the original title.
        bos().putObject(AppConstants.CLOUD_BUCKET_NAME(), userId + "/" + encoded.replace("/", "#") + ".bak", "{}".getBytes());

        ActivityController<BackupActivity> list = openList();
        waitFor("the cloud list", () -> list.get().adapter.getCount() == 1, 30);
        assertEquals(meta.getTitle(), ((BackUpInfo) list.get().adapter.getItem(0)).getNAME());
    }

    @Test
    public void cloudListWithoutAuthorizationAsksForIt() throws Exception {
        openMain();
        // Cloud backup is switched on without any session. Listing then shows author_expires,
        // starts AuthorActivity from the application context, and switches cloud backup off again.
        BackupManager.setCloudBackupEnabled(true);
        ActivityController<BackupActivity> list = openList();
        waitFor("the author toast", () -> ShadowToast.getTextOfLatestToast() != null, 30);
        assertEquals(list.get().getString(R.string.author_expires), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(BackupManager.isCloudBackupEnabled());
    }

    @Test
    public void reminderIntervalIsStoredPerDevice() throws Exception {
        openMain();
        String devId = MyApplication.getEquipmentInfo().getDevID();
        Intent toAuto = tap(main, R.id.tab_auto_backup);
        assertEquals(BackAutoActivity.class.getName(), toAuto.getComponent().getClassName());
        BackAutoActivity auto = Robolectric.buildActivity(BackAutoActivity.class, toAuto).setup().get();
        // The interval row stays hidden until the switch is turned on, and then the default
        // interval is shown.
        assertEquals(View.GONE, auto.findViewById(R.id.set_timeNumber).getVisibility());

        auto.findViewById(R.id.switch1).performClick();
        assertEquals("10天", text(auto, R.id.textView_time_numb));
        auto.findViewById(R.id.set_timeNumber).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.wheel_view_wv);
        // One wheel row is 40 dp in pixels. Dragging up two rows moves the wheel two steps; at
        // density 1 that is an 80-pixel drag.
        float row = 40 * auto.getResources().getDisplayMetrics().density;
        drag(wheel, -2 * row);
        picker.findViewById(R.id.tv_position).performClick();
        assertEquals("60天", text(auto, R.id.textView_time_numb));
        // Going back stores the interval under the device id, as a value beginning "60&".
        auto.onBackPressed();
        assertTrue(((String) ConfigStore.getConfig(devId, "")).startsWith("60&"));

        // A new screen from the same Intent reads the stored value. Turning the switch off and
        // leaving clears it to "".
        BackAutoActivity again = Robolectric.buildActivity(BackAutoActivity.class, toAuto).setup().get();
        assertEquals("60天", text(again, R.id.textView_time_numb));
        again.findViewById(R.id.switch1).performClick();
        again.findViewById(R.id.goBack).performClick();
        assertEquals("", ConfigStore.getConfig(devId, ""));

        // An unbound device gets the bind prompt instead of the screen.
        device().setState(true, false, null);
        // MainActivity reads the status from MyApplication, so the unbound status must be stored
        // there before the tab is tapped.
        MyApplication.setStatus(deviceStatus());
        main.findViewById(R.id.tab_auto_backup).performClick();
        assertEquals(main.getString(R.string.need_to_binded),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_mess)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A connected older-link device (activated, bound, holding these entries) and MainActivity, as EquipmentActivity leaves them. */
    private void openMain(String... books) throws Exception {
        useDevice(LGBLE);
        link(books);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Connects the stand-in device (activated, bound) and keeps its information and status as the app does. */
    private void link(String... books) throws Exception {
        device().setState(true, true, null);
        connect();
        // Books are added before deviceInfo is read, so the stored information counts them. A
        // result code of 0 means each add succeeded.
        for (String title : books) {
            assertEquals(0, call(cb -> client.addSecurityBook(title, "", "me@example.com", "", 0, "默认分类", cb)).getResultCode());
        }
        EquipmentInfo info = deviceInfo();
        MyApplication.setEquipmentInfo(info);
        MyApplication.setStatus(deviceStatus());
    }

    private ActivityController<BackupActivity> openList() {
        Intent toList = tap(main, R.id.tab_backup);
        assertEquals(BackupActivity.class.getName(), toList.getComponent().getClassName());
        // The list is built from the Intent the tab started, so it gets the same extras the app
        // would pass.
        return Robolectric.buildActivity(BackupActivity.class, toList).setup();
    }

    private static BackupNewActivity openNew(BackupActivity list) {
        return Robolectric.buildActivity(BackupNewActivity.class, tap(list, R.id.lin_add_data)).setup().get();
    }

    /** Taps save and waits for the backup to be read from the device and stored. */
    private static Intent save(BackupNewActivity create) {
        create.findViewById(R.id.btn_add).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // AtomicReference gives the lambda a holder it can change. compareAndSet keeps the first
        // Intent that getNextStartedActivity hands out.
        waitFor("the backup", () -> {
            next.compareAndSet(null, shadowOf(create).getNextStartedActivity());
            return next.get() != null;
        }, 30);
        return next.get();
    }

    private static BackupDetailActivity openDetail(ActivityController<BackupActivity> list) {
        // The reload refreshes the adapter. The wait covers cloud rows that arrive asynchronously.
        list.pause().resume();
        BackupActivity screen = list.get();
        waitFor("the list", () -> screen.adapter.getCount() > 0, 30);
        ListView rows = screen.findViewById(R.id.listView);
        // Row 0's view is built by the adapter and clicked through the ListView, so the list's
        // item listener starts the detail screen.
        rows.performItemClick(screen.adapter.getView(0, null, rows), 0, 0);
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BackupDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        return Robolectric.buildActivity(BackupDetailActivity.class, toDetail).setup().get();
    }

    private static String rowName(BackupActivity list, int position) {
        ListView rows = list.findViewById(R.id.listView);
        // The row view is rebuilt from the adapter instead of being taken from the laid-out
        // ListView.
        return text(list.adapter.getView(position, null, rows), R.id.text_textName);
    }

    /**
     * Builds a record from the connected device's information. FILENAME is the name plus ".bak",
     * and USER_ID is "unlogin_user".
     */
    private static BackUpInfo info(String name, String time) {
        EquipmentInfo device = MyApplication.getEquipmentInfo();
        BackUpInfo info = new BackUpInfo();
        info.setNAME(name);
        info.setTIME(time);
        info.setDEVID(device.getDevID());
        info.setDEVMODEL(device.getDevModel());
        info.setVERSION(device.getDevVer());
        info.setREMARKS("");
        info.setFILENAME(name + ".bak");
        info.setUSER_ID("unlogin_user");
        return info;
    }

    private int bookCount() {
        // The device's reply is parsed into books. A reply that is not a success counts as 0.
        byte[] reply = call(cb -> client.listSecurityBooks(true, cb)).getData();
        com.bellemex.mobile.JMD_Result listed = client.parseGetResponse(reply);
        return ResultParser.isResultSuccess(listed) ? client.parseSecurityBooks(listed.getResultData()).length : 0;
    }

    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Fails when the tap started nothing.
        assertNotNull("nothing started", next);
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // A down event at (10, 100), a move and an up at y 100 + dy, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** Whether the stand-in cloud holds this file of the user, asked with the session the app stored. */
    private static boolean inCloud(String userId, String fileName) {
        return bos().doesObjectExist(AppConstants.CLOUD_BUCKET_NAME(), userId + "/" + fileName);
    }

    private static BosClient bos() {
        // The client uses the session credentials the app stored, so it works only after a session
        // is held.
        SessionTokenResponse s = MyApplication.getSessionTokenResponse();
        BosClientConfiguration config = new BosClientConfiguration();
        config.setCredentials(new DefaultBceSessionCredentials(s.getAccessKeyId(), s.getSecretAccessKey(), s.getSessionToken()));
        config.setEndpoint("https://bj.bcebos.com");
        return new BosClient(config);
    }

}
