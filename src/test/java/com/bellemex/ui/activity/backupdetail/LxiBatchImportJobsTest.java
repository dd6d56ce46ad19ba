/*
 * Tests the batch import from the book list against a connected, logged-in simulated K2.
 * openImportWithEmails deselects all 57 template entries, checks that an empty selection is
 * refused, selects the five-entry e-mail group and confirms. The three tests differ only in what
 * the device already holds: an unrelated entry, all five e-mail titles, or one of them. Each test
 * checks which rows reach the device: the five new entries, nothing, or the four that are not
 * repeats.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.open;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.text;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Importing template entries from the book list, and going on past entries the device already
 * holds, with a connected, logged-in K2.
 */
public class LxiBatchImportJobsTest extends AppTestCase {
    /**
     * The titles of the e-mail template group; the import is expected to create exactly these.
     */
    private static final List<String> EMAILS = List.of("工作邮箱", "个人邮箱", "学校邮箱", "备用邮箱", "企业邮箱");

    /**
     * Order matters: PIN state first, then the connection, then the login shared with the
     * book-list tests.
     */
    private void home() throws Exception {
        device().setState(true, true, "123456");
        connect();
        LxiSecurityBookJobsTest.loggedIn();
    }

    private void addOnDevice(String title, String category) {
        // Adds a book with the given title and category, empty other fields and a fixed password,
        // expecting result code 0.
        assertEquals(0, call(cb -> client.addSecurityBook(title, "", "", "pw123456", 0, category, cb)).getResultCode());
    }

    private List<String> onDevice() {
        List<String> rows = new ArrayList<>();
        for (JMD_SecurityBook b : LxiSecurityBookNewJobsTest.deviceBooks()) {
            // Each row is title|description|category, the form the assertions compare against.
            rows.add(b.getItemTitle() + "|" + b.getItemDesc() + "|" + b.getItemCataName());
        }
        return rows;
    }

    /** The book list's "batch import" link, with every template entry unselected, then the e-mail group selected. */
    private LxiBatchImportActivity openImportWithEmails() {
        LxiSecurityBookActivity list = LxiSecurityBookJobsTest.openList(1);
        click(list, R.id.tv_add);
        // Tapping the link finishes the book list and starts the batch-import screen.
        assertTrue(list.isFinishing());
        LxiBatchImportActivity batch = open(list, LxiBatchImportActivity.class);
        click(batch, R.id.tv_select_all_cancle);
        // The counter reads selected/total, and the template has 57 entries.
        assertEquals("0/57", text(batch, R.id.tv_show_amount));
        click(batch, R.id.tv_batch_next);
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        // The e-mail group icon selects its five entries at once, which moves the counter to 5/57.
        click(batch, R.id.iv_batch_email);
        assertEquals("5/57", text(batch, R.id.tv_show_amount));
        click(batch, R.id.tv_batch_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button_bat_confirm).performClick();
        return batch;
    }

    @Test
    public void importTemplateEntries() throws Exception {
        home();
        addOnDevice("银行卡片", "默认分类");
        int curPwd = MyApplication.getEquipmentInfo().getCurPwd();
        LxiBatchImportActivity batch = openImportWithEmails();
        // The existing bank-card entry plus the five imported ones give 6 rows. Each template
        // entry gets the description title + "的账号密码" and the e-mail category.
        waitFor("the import", batch::isFinishing, 30);
        assertEquals("导入完成", ShadowToast.getTextOfLatestToast());
        next(batch, LxiSecurityBookActivity.class);
        List<String> rows = onDevice();
        assertEquals(6, rows.size());
        for (String title : EMAILS) {
            assertTrue(rows.contains(title + "|" + title + "的账号密码|电子邮箱"));
        }
        // curPwd goes up by the number of entries imported, 5.
        assertEquals(curPwd + 5, MyApplication.getEquipmentInfo().getCurPwd());
    }

    @Test
    public void allPresentImportsNothing() throws Exception {
        home();
        for (String title : EMAILS) {
            addOnDevice(title, "电子邮箱");
        }
        LxiBatchImportActivity batch = openImportWithEmails();
        // When every selected entry is already present, only a toast appears. No screen is
        // started, and the device keeps its 5 rows.
        assertEquals("极密盾中已包含当前所有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(batch).getNextStartedActivity());
        assertEquals(5, onDevice().size());
    }

    @Test
    public void repeatsAreSkipped() throws Exception {
        home();
        addOnDevice("工作邮箱", "电子邮箱");
        LxiBatchImportActivity batch = openImportWithEmails();
        // One repeat finishes the import screen and opens the repeat screen, which lists the 1
        // duplicate.
        assertTrue(batch.isFinishing());
        LxiBatchRepeatActivity repeat = open(batch, LxiBatchRepeatActivity.class);
        assertEquals("将不会导入以下重复的1条数据", text(repeat, R.id.tv_show_mes));
        click(repeat, R.id.tv_batch_next);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("检查到导入的数据和已有数据存在\n重复,点继续将不会导入重复数据,是否继续操作",
                ((TextView) ask.findViewById(R.id.textView_mess)).getText().toString());
        // Continuing imports the four other entries, which gives 5 rows with the existing one.
        ask.findViewById(R.id.button_jh_confirm).performClick();
        waitFor("the import", repeat::isFinishing, 30);
        assertEquals("导入完成", ShadowToast.getTextOfLatestToast());
        next(repeat, LxiSecurityBookActivity.class);
        List<String> rows = onDevice();
        assertEquals(5, rows.size());
        assertTrue(rows.contains("企业邮箱|企业邮箱的账号密码|电子邮箱"));
    }
}
