/*
 * Drives the two-step new-entry flow, the category picker and new-category screens, the editor's
 * change of category, and the renaming of a category from the list's long-press menu. It also
 * supplies static helpers used by LxiSecurityBookJobsTest: next takes and checks the next started
 * intent, open builds that screen, text reads a view, and letTheAnswerArrive pauses for the
 * device's reply. deviceBooks reads every entry from the device page by page through the app's own
 * client, and deviceState reads private fields of the device object by reflection to see passwords
 * and whether a password is awaited. Screens are built separately, so results and return intents
 * are handed back by hand with receiveResult or newIntent.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookJobsTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A new entry in two steps (title, account, description and category; then its password), picking
 * or adding a category, and renaming a category from the list, with a connected, logged-in K2.
 */
public class LxiSecurityBookNewJobsTest extends AppTestCase {

    private void home() throws Exception {
        device().setState(true, true, "123456");
        connect();
        LxiSecurityBookJobsTest.loggedIn();
    }

    private void addOnDevice(String title, String category) {
        // Entries added this way have an empty description and the account "acct", giving device
        // rows such as "工作邮箱|acct||邮箱".
        assertEquals(0, call(cb -> client.addSecurityBook(title, "", "acct", "pw123456", 0, category, cb)).getResultCode());
    }

    /** The entries on the device, listed page by page through the app's client. */
    static JMD_SecurityBook[] deviceBooks() {
        BluetoothDeviceClient c = MyApplication.appController;
        // Asks for the first page of the device's list and parses the reply into a result holding
        // a chunk of raw entry bytes.
        JMD_Result page = c.parseGetResponse(call(cb -> c.listSecurityBooks(true, cb)).getData());
        byte[] all = page.getResultData();
        // While the error code marks the answer as unfinished, getResponse(0) fetches the next
        // chunk, which is appended to the bytes so far.
        while (page.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            page = c.parseGetResponse(call(cb -> c.getResponse(0, cb)).getData());
            all = StringUtils.concatBytes(all, page.getResultData());
        }
        // The chunks are joined before parsing so parseSecurityBooks sees one buffer; no data at
        // all gives an empty array, so onDevice on an empty device returns an empty list.
        return all == null || all.length == 0 ? new JMD_SecurityBook[0] : c.parseSecurityBooks(all);
    }

    /** Each entry on the device as "title|account|description|category". */
    static List<String> onDevice() {
        List<String> rows = new ArrayList<>();
        for (JMD_SecurityBook b : deviceBooks()) {
            rows.add(b.getItemTitle() + "|" + b.getacctName() + "|" + b.getItemDesc() + "|" + b.getItemCataName());
        }
        return rows;
    }

    /** A field of the stand-in device's state (the list never carries passwords). */
    static Object deviceState(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, so a field declared
            // in a superclass is not found and ends in the AssertionError below.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // Turning the reflection failure into an AssertionError makes the test fail with the
            // cause attached, without a checked exception in every caller.
            throw new AssertionError(e);
        }
    }

    static String devicePassword(String title) {
        // Walks the device's private "books" list and returns the password of the first entry with
        // this title, or null when no title matches.
        for (Object entry : (List<?>) deviceState(device(), "books")) {
            if (title.equals(deviceState(entry, "title"))) {
                return (String) deviceState(entry, "password");
            }
        }
        return null;
    }

    /** Waits until the device, asked as a password screen opens, waits for the password, and its answer is in. */
    static void waitForPasswordStep() {
        // A non-null "awaitingPassword" field means the device has taken the password screen's
        // request and now waits for the password.
        waitFor("the device to wait for a password", () -> deviceState(device(), "awaitingPassword") != null, 30);
        letTheAnswerArrive();
    }

    /** Lets the device's answer to what a screen sent as it opened reach that screen (a user is slower than a test). */
    static void letTheAnswerArrive() {
        // The deadline is wall-clock time, so this is a fixed pause of just over 500 ms whatever
        // the looper does; 5 is only waitFor's outer limit.
        long until = System.currentTimeMillis() + 500;
        waitFor("the device's answer", () -> System.currentTimeMillis() > until, 5);
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Compares the class name of the intent's component, so an intent without a component
        // would fail here with an exception instead.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the last tap started, opened with that tap's intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The list's add button opens the first step of a new entry. */
    private ActivityController<LxiSecurityBookNewActivity> openNew(LxiSecurityBookActivity list) {
        // click is AppTestCase's helper; the screen it starts is then built from the captured
        // intent.
        click(list, R.id.add_data);
        return Robolectric.buildActivity(LxiSecurityBookNewActivity.class, next(list, LxiSecurityBookNewActivity.class)).setup();
    }

    @Test
    public void newEntryInPickedCategory() throws Exception {
        home();
        addOnDevice("工作邮箱", "邮箱");
        LxiSecurityBookNewActivity add = openNew(openList(1)).get();

        // A one-character title is refused.
        type(add, R.id.et_new_title, "网");
        click(add, R.id.tv_book_save);
        assertToast(add.getString(R.string.title_less_error));
        // A title already on the device is refused.
        type(add, R.id.et_new_title, "工作邮箱");
        click(add, R.id.tv_book_save);
        assertToast("标题已存在，请重新输入");
        type(add, R.id.et_new_title, "网上银行");
        type(add, R.id.et_description, "a");
        click(add, R.id.tv_book_save);
        assertToast(add.getString(R.string.book_desc_less));
        // The description is cleared again, since an empty one is accepted and saves as an empty
        // field.
        type(add, R.id.et_description, "");
        type(add, R.id.et_account, "me@bank");

        // The category picker lists the device's categories and returns the one tapped.
        click(add, R.id.sbn_tv_new_category);
        Intent pick = next(add, LxiSelectTypeActivity.class);
        LxiSelectTypeActivity picker = Robolectric.buildActivity(LxiSelectTypeActivity.class, pick).setup().get();
        ListView types = picker.findViewById(R.id.st_listView_type);
        assertEquals(List.of("默认分类", "邮箱"), List.of(types.getAdapter().getItem(0), types.getAdapter().getItem(1)));
        // Position 1 is "邮箱", second in the picker's order checked above.
        types.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(11, shadowOf(picker).getResultCode());
        // The picker finished with result code 11; its result is handed to the entry screen by
        // hand, which then shows the chosen category.
        shadowOf(add).receiveResult(pick, 11, shadowOf(picker).getResultIntent());
        assertEquals("邮箱", text(add, R.id.sbn_tv_new_category));

        int curPwd = MyApplication.getEquipmentInfo().getCurPwd();
        click(add, R.id.tv_book_save);
        waitFor("the save", add::isFinishing, 30);
        // Step one finishes with result code 20 and starts the password step, passing the entry
        // under the extra "securityBook".
        Intent step2 = next(add, LxiSecurityBookNewNextActivity.class);
        assertEquals("网上银行", ((JMD_SecurityBook) step2.getSerializableExtra("securityBook")).getItemTitle());
        assertEquals(20, shadowOf(add).getResultCode());
        // Step one already stores the entry on the device, with its empty description, before any
        // password is typed.
        assertTrue(onDevice().contains("网上银行|me@bank||邮箱"));
        assertEquals(2, MyApplication.getBooksByCategory().get("邮箱").size());
        // Both the cached book map and the cached password count grow by one after the save.
        assertEquals(curPwd + 1, MyApplication.getEquipmentInfo().getCurPwd());
    }

    @Test
    public void categoryLimit() throws Exception {
        home();
        addOnDevice("工作邮箱", "邮箱");
        LxiSecurityBookNewActivity add = openNew(openList(1)).get();
        // Twenty extra names in the cached category list bring the picker to its limit.
        for (int i = 0; i < 20; i++) {
            MyApplication.getCategories().add("分类" + i);
        }
        click(add, R.id.sbn_tv_new_category);
        LxiSelectTypeActivity picker = open(add, LxiSelectTypeActivity.class);
        click(picker, R.id.st_tv_new_type);
        assertToast(picker.getString(R.string.book_category_maxed));
        // At the limit the picker shows only the toast and starts no screen.
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void newCategoryChecksAndReturnsToNewEntry() throws Exception {
        home();
        addOnDevice("工作邮箱", "邮箱");
        ActivityController<LxiSecurityBookNewActivity> addScreen = openNew(openList(1));
        LxiSecurityBookNewActivity add = addScreen.get();
        type(add, R.id.et_new_title, "微信账号");
        click(add, R.id.sbn_tv_new_category);
        LxiSelectTypeActivity picker = open(add, LxiSelectTypeActivity.class);
        click(picker, R.id.st_tv_new_type);
        LxiNewTypeActivity newType = open(picker, LxiNewTypeActivity.class);

        // An empty field is refused first.
        click(newType, R.id.nt_tv_save);
        assertToast("请输入类别");
        // Text of blanks alone is refused with its own message.
        type(newType, R.id.nt_et_new_category, "   ");
        click(newType, R.id.nt_tv_save);
        assertToast("输入的分类名称不能为空");
        // A single character is refused as too short.
        type(newType, R.id.nt_et_new_category, "聊");
        click(newType, R.id.nt_tv_save);
        assertToast("请输入大于4个字符");
        // A name already in use is refused.
        type(newType, R.id.nt_et_new_category, "邮箱");
        click(newType, R.id.nt_tv_save);
        assertToast("您输入的名称已存在，请重新输入");
        type(newType, R.id.nt_et_new_category, "社交网络社交网络社交网络");
        // The field keeps only the first seven characters of the twelve typed.
        assertEquals("社交网络社交网", text(newType, R.id.nt_et_new_category));
        type(newType, R.id.nt_et_new_category, "社交网络");
        click(newType, R.id.nt_tv_save);
        assertTrue(newType.isFinishing());

        // Back on the first step of the entry (brought to the front), which saves into the new category.
        addScreen.newIntent(next(newType, LxiSecurityBookNewActivity.class));
        assertEquals("社交网络", text(add, R.id.sbn_tv_new_category));
        click(add, R.id.tv_book_save);
        waitFor("the save", add::isFinishing, 30);
        // No account or description was typed, so both fields are empty on the device.
        assertTrue(onDevice().contains("微信账号|||社交网络"));
        // The new category enters the cached category list only once an entry is saved in it.
        assertTrue(MyApplication.getCategories().contains("社交网络"));
        assertEquals("微信账号", MyApplication.getBooksByCategory().get("社交网络").get(0).getItemTitle());
    }

    @Test
    public void editorPicksAndAddsCategory() throws Exception {
        home();
        addOnDevice("工作邮箱", "邮箱");
        addOnDevice("银行卡片", "银行");
        LxiSecurityBookActivity list = openList(2);
        LxiSecurityBookDetailActivity detail = LxiSecurityBookJobsTest.openDetail(list, list.categories.indexOf("邮箱"));
        click(detail, R.id.tv_editor);
        ActivityController<LxiSecurityBookEditorActivity> editScreen = Robolectric.buildActivity(
                LxiSecurityBookEditorActivity.class, next(detail, LxiSecurityBookEditorActivity.class)).setup();
        LxiSecurityBookEditorActivity editor = editScreen.get();
        letTheAnswerArrive();

        click(editor, R.id.sbn_tv_new_category);
        Intent pick = next(editor, LxiSelectEditorTypeActivity.class);
        // The editor passes the entry's current category to the picker.
        assertEquals("邮箱", pick.getStringExtra("ItemCataName"));
        LxiSelectEditorTypeActivity picker = Robolectric.buildActivity(LxiSelectEditorTypeActivity.class, pick).setup().get();
        ListView types = picker.findViewById(R.id.st_listView_type);
        // The position is taken from the list screen's categories, so the picker must list them in
        // the same order.
        types.performItemClick(null, list.categories.indexOf("银行"), 0);
        assertEquals(11, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(pick, 11, shadowOf(picker).getResultIntent());
        assertEquals("银行", text(editor, R.id.sbn_tv_new_category));

        click(editor, R.id.sbn_tv_new_category);
        picker = open(editor, LxiSelectEditorTypeActivity.class);
        click(picker, R.id.st_tv_new_type);
        LxiEditorNewTypeActivity newType = open(picker, LxiEditorNewTypeActivity.class);
        type(newType, R.id.nt_et_new_category, "银行");
        click(newType, R.id.nt_tv_save);
        // The editor's new-category screen refuses a duplicate name with its own wording.
        assertToast("您输入的名称已重复，请重新输入");
        type(newType, R.id.nt_et_new_category, "常用网站");
        click(newType, R.id.nt_tv_save);
        // That screen returns to the editor with an intent, which is delivered to the same editor
        // instance.
        editScreen.newIntent(next(newType, LxiSecurityBookEditorActivity.class));
        assertEquals("常用网站", text(editor, R.id.sbn_tv_new_category));

        click(editor, R.id.tv_save);
        waitFor("the save", editor::isFinishing, 30);
        // The entry moved to the new category, keeping its title and account.
        assertTrue(onDevice().contains("工作邮箱|acct||常用网站"));
        assertEquals("工作邮箱", MyApplication.getBooksByCategory().get("常用网站").get(0).getItemTitle());
        // Its old category had no other entry, so it drops out of the cached category list.
        assertFalse(MyApplication.getCategories().contains("邮箱"));
    }

    @Test
    public void renameCategory() throws Exception {
        home();
        // The device numbers them after its default category; the list shows them sorted, without it.
        addOnDevice("工作邮箱", "邮箱");
        addOnDevice("银行卡片", "银行");
        LxiSecurityBookActivity list = openList(2);
        ExpandableListView view = list.listView.getRefreshableView();
        int g = list.categories.indexOf("邮箱");
        // The group's header view is built by the adapter, since the long-press listener is called
        // directly instead of through a touch.
        View header = view.getExpandableListAdapter().getGroupView(g, false, null, view);
        view.getOnItemLongClickListener().onItemLongClick(view, header, view.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(g)), 0);
        // The popup's btn_take_photo button is the one that opens the rename screen.
        list.popupWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent rename = next(list, LxiTypeEditorActivity.class);
        assertEquals("邮箱", rename.getStringExtra("typeName"));
        LxiTypeEditorActivity editor = Robolectric.buildActivity(LxiTypeEditorActivity.class, rename).setup().get();
        assertEquals("邮箱", text(editor, R.id.te_et_category));

        // A name of blanks alone is refused.
        type(editor, R.id.te_et_category, " ");
        click(editor, R.id.te_tv_save);
        assertToast("输入的内容不能为空");
        // A single character is refused as too short.
        type(editor, R.id.te_et_category, "邮");
        click(editor, R.id.te_tv_save);
        assertToast("请输入大于4个字符");
        // A name that another category has is refused.
        type(editor, R.id.te_et_category, "银行");
        click(editor, R.id.te_tv_save);
        assertToast("该分类已存在，请重新输入");
        type(editor, R.id.te_et_category, "电子邮件");
        click(editor, R.id.te_tv_save);
        waitFor("the rename", editor::isFinishing, 30);
        assertToast(editor.getString(R.string.book_cataname_update_success));
        // A successful rename finishes with result code 24.
        assertEquals(24, shadowOf(editor).getResultCode());
        // Only the entry in the renamed category changes; the other keeps "银行".
        assertEquals(List.of("工作邮箱|acct||电子邮件", "银行卡片|acct||银行"), onDevice());
        assertEquals("工作邮箱", MyApplication.getBooksByCategory().get("电子邮件").get(0).getItemTitle());
        assertTrue(MyApplication.getCategories().contains("电子邮件"));
        // The cached categories now hold the new name in place of the old one.
        assertFalse(MyApplication.getCategories().contains("邮箱"));
    }

    @Test
    public void passwordStepSendsTypedPassword() throws Exception {
        home();
        addOnDevice("工作邮箱", "邮箱");
        LxiSecurityBookNewActivity add = openNew(openList(1)).get();
        type(add, R.id.et_new_title, "网上银行");
        type(add, R.id.et_account, "me@bank");
        click(add, R.id.tv_book_save);
        waitFor("the save", add::isFinishing, 30);
        // The password step can only be built once step one has saved and finished.
        LxiSecurityBookNewNextActivity step2 = open(add, LxiSecurityBookNewNextActivity.class);
        View nextButton = step2.findViewById(R.id.next_step);
        // The device must be waiting for a password before the help screen and the typing, or the
        // step's request would still be in flight.
        waitForPasswordStep();
        click(step2, R.id.iv_add_book_help);
        LxiAddBookHelpActivity help = open(step2, LxiAddBookHelpActivity.class);
        click(help, R.id.cancel_help_use);
        assertTrue(help.isFinishing());

        type(step2, R.id.et_input_security, "abc");
        // Three characters keep the next button disabled; the counter shows the typed length out
        // of 32.
        assertFalse(nextButton.isEnabled());
        assertEquals("3/32", text(step2, R.id.tv_password_num));
        type(step2, R.id.et_input_security, "Secret#2024");
        // Eleven characters enable the button.
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        waitFor("the password sent", step2::isFinishing, 30);
        assertEquals("Secret#2024", devicePassword("网上银行"));
        // No category was picked in step one, so the entry is saved in "默认分类".
        assertTrue(onDevice().contains("网上银行|me@bank||默认分类"));

        // The user confirms on the device; the success screen then returns to the book list.
        LxiSecurityNewSuccessActivity done = open(step2, LxiSecurityNewSuccessActivity.class);
        // The success screen finishes by itself once the device's confirmation arrives, then opens
        // the book list.
        waitFor("the confirmation", done::isFinishing, 30);
        next(done, LxiSecurityBookActivity.class);
    }
}
