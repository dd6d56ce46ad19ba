package com.bellemex.drive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellemex.AppTestCase;
import com.bellemex.callback.ActionCallback;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.callback.TaskCallback;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.CTokenResponse;
import com.bellemex.constants.LoginResponse;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.StringUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The app's ServerApi registers and logs in at the stand-in server, and its BackupManager uploads,
 * lists, downloads and deletes a backup in the stand-in cloud storage, through the hosts file and
 * the trust store.
 */
public class ServerAndCloudTest extends AppTestCase {
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    /**
     * The number is "139", then the current millis modulo 10000 and then the counter, each padded
     * to four digits. For example, millis ending in 5678 with counter 2 give 13956780002. The
     * counter keeps instances apart within one run, and the time part keeps runs apart.
     */
    private final String mobile = String.format("139%04d%04d", System.currentTimeMillis() % 10000, ACCOUNTS.incrementAndGet());
    private final String password = StringUtils.hashString("Secret-1234", "");

    @Test
    public void registersAndLogsIn() {
        LoginResponse login = signUp();
        assertEquals(0, login.getResult());
        assertNotNull(login.getUserIdSHA());
        // A wrong password must come back as an answer with result 1 rather than as a request
        // error, since request throws on an error.
        assertEquals(1, request(LoginResponse.class, cb -> ServerApi.login(mobile, "wrong", "", cb)).getResult());
    }

    @Test
    public void backupGoesToTheCloudAndBack() {
        String userId = signUpAndOpenCloudSession();
        BackupFileNameModel name = new BackupFileNameModel();
        name.setTitle("周一备份");
        name.setDeviceId("BX3040K20001");
        name.setRemarkSummary("备注");
        name.setCreateDate("2026-12-14 10:00:00");
        // The file name carries the backup's metadata: the model's JSON is Base64-encoded and
        // ".bak" is added, with each "/" turned into "#" so the name holds no path separator. The
        // listing below is expected to report the title set here.
        String fileName = (StringUtils.encodeBase64(new Gson().toJson(name).getBytes()) + ".bak").replace("/", "#");
        String path = userId + "/" + fileName;
        byte[] content = "{\"backupData\":\"QkFDS1VQ\"}".getBytes(StandardCharsets.UTF_8);
        // The backup must exist locally under userId/fileName before the upload. It is removed
        // again before the download, so the bytes compared afterwards can only come from the
        // download.
        assertTrue(FileStorage.saveStreamToBackup(new ByteArrayInputStream(content), path));
        BackupTaskModel task = new BackupTaskModel();
        task.setFile_name(fileName);
        task.setOperation(0);
        task.setTimestamp(String.valueOf(System.currentTimeMillis()));
        task.setUser_id(userId);
        task.setStatus(1);
        BackupManager backups = BackupManager.getInstance();

        AtomicReference<String> upload = new AtomicReference<>();
        // Each callback stands for one outcome: onBegin for success, onTaskUpdate for failure and
        // onDone for no session. compareAndSet stops a later onBegin from overwriting an outcome
        // that is already recorded.
        backups.uploadBackup(task, new TaskStatusCallback() {
            public void onBegin() { upload.compareAndSet(null, "done"); }
            public void onTaskUpdate(BackupTaskModel t) { upload.set("failed"); }
            public void onDone() { upload.set("no session"); }
        });
        waitFor("the upload", () -> upload.get() != null, 30);
        assertEquals("done", upload.get());
        // A finished upload must leave the task's status at 0, changed from the 1 set above.
        assertEquals(0, task.getStatus());

        BackUpInfo listed = find(list(backups), fileName);
        assertNotNull(listed);
        assertEquals("周一备份", listed.getNAME());
        assertEquals(1, listed.getTYPE());

        assertTrue(FileStorage.deleteBackup(path));
        AtomicReference<String> download = new AtomicReference<>();
        backups.downloadBackup(task, new ActionCallback() {
            public void onReady() { download.set("done"); }
            public void onDone() { download.set("no session"); }
        });
        waitFor("the download", () -> download.get() != null, 30);
        assertEquals("done", download.get());
        assertArrayEquals(content, FileStorage.readBackupBytes(path));

        AtomicReference<String> delete = new AtomicReference<>();
        backups.deleteBackup(task, new TaskCallback() {
            public void onStart() { delete.set("done"); }
            public void onTask(BackupTaskModel t) { delete.set("failed"); }
            public void onDone() { delete.set("no session"); }
        });
        waitFor("the delete", () -> delete.get() != null, 30);
        assertEquals("done", delete.get());
        // A fresh listing is fetched after the delete; the earlier list is not reused.
        assertNull(find(list(backups), fileName));
    }

    /** Registers the account with the code the server "sent" by SMS, then logs in. */
    private LoginResponse signUp() {
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        String code = lastCode(mobile);
        assertNotNull(code);
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(mobile, code, password, cb)).getResult());
        return request(LoginResponse.class, cb -> ServerApi.login(mobile, password, "", cb));
    }

    /** Logs in to the cloud (cToken, then STS token) and stores the session as AuthorLoginCallback does. */
    private String signUpAndOpenCloudSession() {
        // The session follows the login. A second SMS code, for "login", feeds getCToken, and the
        // cToken feeds getSessionToken. The STS user id must equal the login's hashed id.
        LoginResponse login = signUp();
        assertEquals(0, login.getResult());
        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), login.getUserIdSHA());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "login", cb)).getResult());
        CTokenResponse cToken = request(CTokenResponse.class, cb -> ServerApi.getCToken("", mobile, password, lastCode(mobile), cb));
        assertEquals(0, cToken.getResult());
        SessionTokenResponse sts = request(SessionTokenResponse.class, cb -> ServerApi.getSessionToken("", "", cToken.getcToken(), cb));
        assertEquals(0, sts.getResult());
        assertEquals(login.getUserIdSHA(), sts.getUserId());
        // A device address stands as the current account, as connect() sets one after pairing,
        // because no device is linked in this test.
        MyApplication.account = "C0:FF:EE:30:40:01";
        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), sts.getUserId());
        MyApplication.saveUserData(cToken.getcToken());
        MyApplication.saveSession(sts);
        BackupManager.setCloudBackupEnabled(true);
        waitFor("the stored session", () -> MyApplication.getSessionTokenResponse() != null, 10);
        return sts.getUserId();
    }

    private List<BackUpInfo> list(BackupManager backups) {
        // The wait ends only when onBackupsLoaded delivers a list; onDone alone leaves it unset,
        // and waitFor then fails the test after 30 s.
        AtomicReference<List<BackUpInfo>> listed = new AtomicReference<>();
        backups.fetchBackupInfos(new BackupListCallback() {
            public void onBackupsLoaded(List<BackUpInfo> infos) { listed.set(infos); }
            public void onDone() { }
        });
        waitFor("the backup list", () -> listed.get() != null, 30);
        return listed.get();
    }

    /**
     * A linear search by exact file name. It returns null when nothing matches, and the final
     * delete check relies on that.
     */
    private static BackUpInfo find(List<BackUpInfo> infos, String fileName) {
        for (BackUpInfo info : infos) {
            if (fileName.equals(info.getFILENAME())) {
                return info;
            }
        }
        return null;
    }
}
