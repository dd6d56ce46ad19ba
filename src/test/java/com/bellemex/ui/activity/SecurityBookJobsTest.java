/*
 * Drives the password-entry screens against a linked simulated device. These are the list, detail,
 * editor, new-entry, category picker and category rename screens. The @Before method connects the
 * older-link device and stores its information in MyApplication. Each test then seeds entries on
 * the device with addBook, opens the list with openList, and builds each next screen from the
 * Intent captured on the Robolectric shadow. Results are checked three ways: on the screens'
 * widgets, in MyApplication's shared categories and entry map, and in the device's own list read
 * back by deviceBooks. settle is called before reading from the device and between steps that each
 * talk to it.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.backupdetail.LxiNewTypeActivity;
import com.bellemex.ui.activity.backupdetail.LxiSelectTypeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Password entries on the original screens (older link): the list and its load from the device,
 * add, open, search, category rename, the detail's view and delete, the editor and the new-entry
 * screen. Steps confirmed on the device answer as confirmed.
 */
public class SecurityBookJobsTest extends AppTestCase {

    @Before
    public void linkedDevice() {
        // connect must come before any screen is built, and the equipment information is stored
        // because the screens read counts such as getPwdNum and setMaxPwd from it.
        useDevice(LGBLE);
        connect();
        // HomeFragment has read the device information before the user opens a screen.
        MyApplication.setEquipmentInfo(deviceInfo());
    }

    @Test
    public void listLoadsEntriesGroupedWithDefaultCategoryFirst() {
        // Two entries go in the default category and one in another. The default group must still
        // come first even though its first entry was added second.
        addBook("邮箱账号", "工作", "a@example.com", "工作分类");
        addBook("银行卡号", "", "6222", "默认分类");
        addBook("论坛账号", "", "me", "默认分类");
        SecurityBookActivity list = openList();
        ExpandableListAdapter adapter = list.expandableList.getRefreshableView().getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("默认分类", adapter.getGroup(0));
        assertEquals("工作分类", adapter.getGroup(1));
        assertEquals(2, adapter.getChildrenCount(0));
        // pwdNum counts all three entries across both groups after the load.
        assertEquals(3, MyApplication.getEquipmentInfo().getPwdNum());
    }

    @Test
    public void listReadsALongListInChunksAndReloadsOnPull() {
        // Twelve entries titled 条目标题10 to 条目标题21, all in the default category, so the load must
        // bring back all 12 into one group.
        for (int i = 0; i < 12; i++) {
            addBook("条目标题" + (10 + i), "说明文字说明文字", "account" + i, "默认分类");
        }
        SecurityBookActivity list = openList();
        assertEquals(12, list.expandableList.getRefreshableView().getExpandableListAdapter().getChildrenCount(0));
        // A second load (pull to refresh) starts from an empty buffer.
        addBook("条目标题99", "", "x", "默认分类");
        // pull calls the list's own refresh listener; the test waits for pwdNum to reach 13.
        pull(list.expandableList);
        waitFor("the reload", () -> MyApplication.getEquipmentInfo().getPwdNum() == 13, 30);
        // The group holds 13, not 25, so the reload replaced the first 12 entries instead of
        // adding to them.
        assertEquals(13, list.expandableList.getRefreshableView().getExpandableListAdapter().getChildrenCount(0));
        // The newPassDialog is not showing after the reload.
        assertFalse(list.newPassDialog.isShowing());
    }

    @Test
    public void addOpensTheNewEntryScreenUntilTheDeviceIsFull() {
        addBook("邮箱账号", "", "a", "默认分类");
        SecurityBookActivity list = openList();
        // With one entry and the device's limit, add starts SecurityBookNewActivity.
        list.findViewById(R.id.add_data).performClick();
        assertEquals(SecurityBookNewActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Lowering the limit to 1 with one entry stored makes the device full. The next add only
        // toasts book_num_maxed, and getNextStartedActivity returns null.
        list.equipmentInfo.setMaxPwd(1);
        list.findViewById(R.id.add_data).performClick();
        assertEquals(list.getString(R.string.book_num_maxed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void tapOpensDetailAndSearchFindsByTitle() {
        addBook("邮箱账号", "", "a", "默认分类");
        addBook("银行卡号", "", "b", "卡片分类");
        SecurityBookActivity list = openList();
        ExpandableListView lv = list.expandableList.getRefreshableView();
        // Group 1 must be expanded before its child has a flat position. The packed child position
        // becomes a flat index, shifted by the header count that performItemClick counts.
        lv.expandGroup(1);
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)) + lv.getHeaderViewsCount();
        lv.performItemClick(null, flat, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SecurityBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the entry as a serializable SecurityBook extra and its group
        // index as GroupPosition.
        assertEquals("银行卡号", ((JMD_SecurityBook) detail.getSerializableExtra("SecurityBook")).getItemTitle());
        assertEquals(1, detail.getIntExtra("GroupPosition", -1));

        list.findViewById(R.id.btn_search).performClick();
        // The looper is advanced 1 second before the search layout is checked as visible.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, list.searchLayout.getVisibility());
        ((TextView) list.findViewById(R.id.et_search)).setText("邮箱");
        ListView results = (ListView) list.findViewById(R.id.lv_search);
        // Typing into et_search filters the results to the one title containing the text.
        assertEquals(1, results.getAdapter().getCount());
        // A search result opens the detail with the entry's place in the full list, group 0 and
        // child 0, not its index among the results.
        results.performItemClick(null, 0, 0);
        detail = shadowOf(list).getNextStartedActivity();
        assertEquals("邮箱账号", ((JMD_SecurityBook) detail.getSerializableExtra("SecurityBook")).getItemTitle());
        assertEquals(0, detail.getIntExtra("GroupPosition", -1));
        assertEquals(0, detail.getIntExtra("ChildPosition", -1));
    }

    @Test
    public void longPressOnCategoryOpensRenameButNotForTheDefault() {
        addBook("邮箱账号", "", "a", "默认分类");
        addBook("银行卡号", "", "b", "卡片分类");
        SecurityBookActivity list = openList();
        ExpandableListView lv = list.expandableList.getRefreshableView();
        // Group 0 is the default category and only gets a toast; group 1 opens the popup.
        longPressGroup(lv, 0);
        assertEquals("此项分类不可编辑", ShadowToast.getTextOfLatestToast());
        longPressGroup(lv, 1);
        assertTrue(list.popupWindow.isShowing());
        // The popup's btn_take_photo view starts TypeEditorActivity with the group's position and
        // name as extras.
        list.popupWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent rename = shadowOf(list).getNextStartedActivity();
        assertEquals(TypeEditorActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(1, rename.getIntExtra("position", -1));
        assertEquals("卡片分类", rename.getStringExtra("typeName"));
    }

    @Test
    public void detailDeletesTheEntryAfterConfirmOnDevice() {
        addBook("邮箱账号", "工作", "a", "默认分类");
        addBook("银行卡号", "", "b", "卡片分类");
        SecurityBookActivity list = openList();
        // openDetail expands group 1 and opens its first child.
        SecurityBookDetailActivity detail = openDetail(list, 1, 0);
        assertEquals("银行卡号", ((TextView) detail.findViewById(R.id.tv_pw_title)).getText().toString());
        assertEquals("卡片分类", ((TextView) detail.findViewById(R.id.tv_pw_category)).getText().toString());
        // Title and category show at once. Delete and edit become visible only after the device
        // has answered, so the test waits up to 30 seconds.
        waitFor("the entry shown on the device", () -> detail.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_editor).getVisibility());

        detail.findViewById(R.id.btn_delete).performClick();
        // Clicking delete shows deleteDialog, and the screen finishes once the device confirms.
        assertTrue(detail.deleteDialog.isShowing());
        waitFor("the delete", detail::isFinishing, 30);
        assertEquals(detail.getString(R.string.note_delete_success), ShadowToast.getTextOfLatestToast());
        // Result code 20 is what the list receives from the detail, editor and new-entry screens
        // after a change.
        assertEquals(20, shadowOf(detail).getResultCode());
        // The emptied card category is dropped from MyApplication's categories, leaving only the
        // default one.
        assertEquals(List.of("默认分类"), MyApplication.getCategories());
        assertEquals(1, MyApplication.getEquipmentInfo().getPwdNum());
        assertEquals(List.of("邮箱账号"), deviceTitles());
    }

    @Test
    public void detailOfAProtectedEntryShowsEditOnlyAfterTheDeviceShowsIt() {
        addBook("邮箱账号", "", "a", "默认分类");
        SecurityBookActivity list = openList();
        // The entry in MyApplication's map is set to protection level 1 before the detail is
        // opened from the list.
        JMD_SecurityBook book = MyApplication.getBooksByCategory().get("默认分类").get(0);
        book.setProtectLevel(1);
        SecurityBookDetailActivity detail = openDetail(list, 0, 0);
        // For this entry too, edit and delete appear only after the device check.
        waitFor("the device check", () -> detail.findViewById(R.id.tv_editor).getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void editorSavesAccountAndDescriptionToTheDevice() {
        addBook("邮箱账号", "旧的说明", "old", "默认分类");
        SecurityBookActivity list = openList();
        SecurityBookDetailActivity detail = openDetail(list, 0, 0);
        waitFor("the entry shown on the device", () -> detail.findViewById(R.id.tv_editor).getVisibility() == View.VISIBLE, 30);
        detail.findViewById(R.id.tv_editor).performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        // The editor is built from the Intent the detail's edit click started.
        SecurityBookEditorActivity editor = Robolectric.buildActivity(SecurityBookEditorActivity.class, start).setup().get();
        ((TextView) editor.findViewById(R.id.et_account)).setText("new@example.com");
        ((TextView) editor.findViewById(R.id.et_description)).setText("新的说明文字");
        // A save finishes the editor with note_save_success and result 20 once the device confirms
        // it.
        editor.findViewById(R.id.tv_save).performClick();
        waitFor("the save", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(20, shadowOf(editor).getResultCode());
        // Read back from the device: account and description changed and the category kept;
        // MyApplication's map holds the new description too.
        JMD_SecurityBook saved = deviceBooks()[0];
        assertEquals("new@example.com", saved.getacctName());
        assertEquals("新的说明文字", saved.getItemDesc());
        assertEquals("默认分类", saved.getItemCataName());
        assertEquals("新的说明文字", MyApplication.getBooksByCategory().get("默认分类").get(0).getItemDesc());
        // The editor's result goes to the detail with receiveResult and the Intent that started
        // the editor. The detail then shows the new description and passes result 20 on when back
        // is pressed.
        shadowOf(detail).receiveResult(start, 20, shadowOf(editor).getResultIntent());
        assertEquals("新的说明文字", ((TextView) detail.findViewById(R.id.tv_pw_desc)).getText().toString());
        detail.onBackPressed();
        assertEquals(20, shadowOf(detail).getResultCode());
    }

    @Test
    public void editorMovesTheEntryToANewCategory() {
        addBook("邮箱账号", "", "a", "默认分类");
        addBook("银行卡号", "", "b", "默认分类");
        SecurityBookActivity list = openList();
        // Opens the second default entry, 银行卡号, which is moved below.
        SecurityBookDetailActivity detail = openDetail(list, 0, 1);
        detail.findViewById(R.id.tv_editor).performClick();
        SecurityBookEditorActivity editor = Robolectric.buildActivity(SecurityBookEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // iv_add_category shows the field for a new category name.
        editor.findViewById(R.id.iv_add_category).performClick();
        TextView category = editor.findViewById(R.id.et_new_category);
        View save = editor.findViewById(R.id.tv_save);
        category.setText("abc");
        save.performClick();
        // The three-character name fails the length check with book_cataname_less.
        assertEquals(editor.getString(R.string.book_cataname_less), ShadowToast.getTextOfLatestToast());
        category.setText("默认分类");
        save.performClick();
        // An existing name, even the default one, is refused.
        assertEquals("分类已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        category.setText("旅行网站");
        save.performClick();
        waitFor("the save", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        // On the device the second entry now carries the new category.
        assertEquals("旅行网站", deviceBooks()[1].getItemCataName());
        // The new category is added after the default one. The moved entry is listed only under
        // it, and the default group keeps one entry.
        assertEquals(List.of("默认分类", "旅行网站"), MyApplication.getCategories());
        assertEquals("银行卡号", MyApplication.getBooksByCategory().get("旅行网站").get(0).getItemTitle());
        assertEquals(1, MyApplication.getBooksByCategory().get("默认分类").size());
    }

    @Test
    public void changesToAnEntryGoneFromTheDeviceAreRefused() {
        addBook("邮箱账号", "", "a", "默认分类");
        addBook("银行卡号", "", "b", "默认分类");
        SecurityBookActivity list = openList();
        SecurityBookDetailActivity detail = openDetail(list, 0, 1);
        // The entry is deleted on the device directly through the client, with the same 0 result
        // that addBook expects, while the detail still shows it.
        assertEquals(0, call(cb -> client.deleteSecurityBook("银行卡号", cb)).getResultCode());
        detail.findViewById(R.id.btn_delete).performClick();
        // The device refuses the delete. The dialog closes with dialog_delete_cancel, the detail
        // stays open, and the local map still holds both entries.
        waitFor("the refusal", () -> !detail.deleteDialog.isShowing(), 30);
        assertEquals(detail.getString(R.string.dialog_delete_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(2, MyApplication.getBooksByCategory().get("默认分类").size());

        // Lets the refused delete finish before the edit starts its own exchange with the device.
        settle();
        detail.findViewById(R.id.tv_editor).performClick();
        SecurityBookEditorActivity editor = Robolectric.buildActivity(SecurityBookEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) editor.findViewById(R.id.et_account)).setText("6222");
        // The update is refused too: text_upade_err, the editor stays open, and the device still
        // lists only the first entry.
        editor.findViewById(R.id.tv_save).performClick();
        waitFor("the refusal", () -> !editor.dialog.isShowing(), 30);
        assertEquals(editor.getString(R.string.text_upade_err), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(List.of("邮箱账号"), deviceTitles());
    }

    @Test
    public void lostLinkClosesTheNewEntryScreen() {
        addBook("邮箱账号", "", "a", "默认分类");
        openList();
        // The new-entry screen is built directly with no Intent, then the link is dropped from the
        // client side.
        SecurityBookNewActivity add = Robolectric.buildActivity(SecurityBookNewActivity.class).setup().get();
        client.disconnect();
        waitFor("the screen to close", add::isFinishing, 30);
        // Losing the link closes it with the ble_disconnected toast.
        assertEquals(add.getString(R.string.ble_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelOnTheLoadingDialogLeavesTheList() {
        addBook("邮箱账号", "", "a", "默认分类");
        // Built without openList's wait, so the loading dialog is still up when its tv_content
        // view is clicked.
        SecurityBookActivity list = Robolectric.buildActivity(SecurityBookActivity.class).setup().get();
        list.loadingDialog.findViewById(R.id.tv_content).performClick();
        // That click finishes the list and hides the dialog. settle comes last because the screen
        // was left in the middle of its load.
        assertTrue(list.isFinishing());
        assertFalse(list.loadingDialog.isShowing());
        settle();
    }

    @Test
    public void newEntryIsSavedOnTheDeviceAndInTheList() {
        addBook("邮箱账号", "", "a", "默认分类");
        SecurityBookActivity list = openList();
        list.findViewById(R.id.add_data).performClick();
        SecurityBookNewActivity add = Robolectric.buildActivity(SecurityBookNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_new_title)).setText("银行卡号");
        ((TextView) add.findViewById(R.id.et_account)).setText("6222");
        ((TextView) add.findViewById(R.id.et_description)).setText("工资卡");
        // The saving dialog shows while the device handles the request.
        add.findViewById(R.id.tv_book_save).performClick();
        assertTrue(add.dialog.isShowing());
        waitFor("the save", add::isFinishing, 30);
        assertEquals(add.getString(R.string.text_save_success), ShadowToast.getTextOfLatestToast());
        // Result 20, both titles on the device in order, two entries in the default group and
        // pwdNum of 2.
        assertEquals(20, shadowOf(add).getResultCode());
        assertEquals(List.of("邮箱账号", "银行卡号"), deviceTitles());
        assertEquals(2, MyApplication.getBooksByCategory().get("默认分类").size());
        assertEquals(2, MyApplication.getEquipmentInfo().getPwdNum());
        // Delivering result 20 makes the list rebuild its default group with both children.
        shadowOf(list).receiveResult(new Intent(list, SecurityBookNewActivity.class), 20, null);
        assertEquals(2, list.expandableList.getRefreshableView().getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void firstEntriesOfAnEmptyDeviceAreSavedAndListed() {
        SecurityBookActivity list = Robolectric.buildActivity(SecurityBookActivity.class).setup().get();
        // openList waits for a non-empty map, which never happens on an empty device, so only the
        // loading dialog's closing is awaited.
        waitFor("the empty load", () -> !list.loadingDialog.isShowing(), 30);
        // The same adapter object is read after each result below, so the list must update it in
        // place.
        ExpandableListAdapter shown = list.expandableList.getRefreshableView().getExpandableListAdapter();
        // Into the default category, as the screen offers it.
        list.findViewById(R.id.add_data).performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        SecurityBookNewActivity add = Robolectric.buildActivity(SecurityBookNewActivity.class, start).setup().get();
        type(add, R.id.et_new_title, "邮箱账号");
        click(add, R.id.tv_book_save);
        waitFor("the save", add::isFinishing, 30);
        // Result 20 with no data is enough for the list to show the new entry under the default
        // category.
        shadowOf(list).receiveResult(start, 20, null);
        assertEquals(List.of("默认分类"), List.of(shown.getGroup(0)));
        assertEquals(1, shown.getChildrenCount(0));
        // Into a category made from the picker.
        settle();
        list.findViewById(R.id.add_data).performClick();
        start = shadowOf(list).getNextStartedActivity();
        // The controller is kept because the new category comes back through newIntent later.
        ActivityController<SecurityBookNewActivity> second = Robolectric.buildActivity(SecurityBookNewActivity.class, start).setup();
        add = second.get();
        type(add, R.id.et_new_title, "银行卡号");
        // The category view opens the picker, whose new-type view opens the new-type screen.
        click(add, R.id.sbn_tv_new_category);
        LxiSelectTypeActivity picker = Robolectric.buildActivity(LxiSelectTypeActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        click(picker, R.id.st_tv_new_type);
        LxiNewTypeActivity newType = Robolectric.buildActivity(LxiNewTypeActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        type(newType, R.id.nt_et_new_category, "银行卡片");
        click(newType, R.id.nt_tv_save);
        // The new-type screen's save starts an Intent that is delivered to the still-open
        // new-entry screen as a new Intent, setting its category before save.
        second.newIntent(shadowOf(newType).getNextStartedActivity());
        click(add, R.id.tv_book_save);
        waitFor("the save", add::isFinishing, 30);
        shadowOf(list).receiveResult(start, 20, null);
        // The new category becomes group 1 with the entry as its child, and the device holds the
        // entry under it.
        assertEquals(2, shown.getGroupCount());
        assertEquals("银行卡片", shown.getGroup(1));
        assertEquals("银行卡号", ((JMD_SecurityBook) shown.getChild(1, 0)).getItemTitle());
        assertEquals(List.of("邮箱账号", "银行卡号"), deviceTitles());
        assertEquals("银行卡片", deviceBooks()[1].getItemCataName());
    }

    @Test
    public void newEntryChecksTitleAndDescriptionBeforeAsking() {
        addBook("邮箱账号", "", "a", "默认分类");
        openList();
        SecurityBookNewActivity add = Robolectric.buildActivity(SecurityBookNewActivity.class).setup().get();
        TextView title = add.findViewById(R.id.et_new_title);
        TextView desc = add.findViewById(R.id.et_description);
        View save = add.findViewById(R.id.tv_book_save);
        // A three-character title fails with title_less_error.
        title.setText("abc");
        save.performClick();
        assertEquals(add.getString(R.string.title_less_error), ShadowToast.getTextOfLatestToast());
        title.setText("银行卡号");
        // A two-character description fails with book_desc_less; an empty description is accepted.
        desc.setText("ab");
        save.performClick();
        assertEquals(add.getString(R.string.book_desc_less), ShadowToast.getTextOfLatestToast());
        desc.setText("");
        // A title already on the device is refused with a fixed text.
        title.setText("邮箱账号");
        save.performClick();
        assertEquals("标题已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        // No saving dialog was ever made, so all three checks run before anything is sent, and the
        // device list is unchanged.
        assertEquals(null, add.dialog);
        assertEquals(List.of("邮箱账号"), deviceTitles());
    }

    @Test
    public void renameCategoryRenamesItOnTheDeviceAndInTheList() {
        addBook("邮箱账号", "", "a", "默认分类");
        addBook("银行卡号", "", "b", "卡片分类");
        SecurityBookActivity list = openList();
        // Built by hand with the position and typeName extras that the list's popup sends, as the
        // long-press test checks.
        Intent start = new Intent(list, TypeEditorActivity.class).putExtra("position", 1).putExtra("typeName", "卡片分类");
        TypeEditorActivity editor = Robolectric.buildActivity(TypeEditorActivity.class, start).setup().get();
        TextView name = editor.findViewById(R.id.editText_te_title);
        assertEquals("卡片分类", name.getText().toString());
        View save = editor.findViewById(R.id.te_add_save);
        name.setText("abc");
        save.performClick();
        // A three-character name is refused with a fixed text.
        assertEquals("请输入大于4个字符", ShadowToast.getTextOfLatestToast());
        name.setText("默认分类");
        save.performClick();
        // A duplicate of another category name, here the default one, is refused.
        assertEquals("您输入的名称已重复，请重新输入", ShadowToast.getTextOfLatestToast());
        name.setText("银行卡片");
        save.performClick();
        waitFor("the rename", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.book_cataname_update_success), ShadowToast.getTextOfLatestToast());
        // The rename finishes with result 24, not the 20 the entry screens use.
        assertEquals(24, shadowOf(editor).getResultCode());
        // The old name is gone from the categories, the entry is listed under the new one, and the
        // device's second entry carries it.
        assertTrue(MyApplication.getCategories().contains("银行卡片"));
        assertFalse(MyApplication.getCategories().contains("卡片分类"));
        assertEquals("银行卡号", MyApplication.getBooksByCategory().get("银行卡片").get(0).getItemTitle());
        assertEquals("银行卡片", deviceBooks()[1].getItemCataName());
    }

    // ---- helpers ----

    /** Pulls the list down as far as a refresh: the app's own refresh listener runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void pull(PullToRefreshBase view) {
        // mOnRefreshListener is private in PullToRefreshBase, so it is read by reflection and its
        // onRefresh is called with the same view.
        try {
            Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            listener.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh(view);
        } catch (ReflectiveOperationException e) {
            // A missing or blocked field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private void addBook(String title, String desc, String account, String category) {
        // Adds the entry on the device straight through the client and requires result code 0.
        assertEquals(0, call(cb -> client.addSecurityBook(title, desc, account, "", 0, category, cb)).getResultCode());
    }

    private JMD_SecurityBook[] deviceBooks() {
        // settle runs first so the device's own list is read after earlier exchanges. The raw
        // response is parsed, then its result data is parsed into entries in device order.
        settle();
        return client.parseSecurityBooks(client.parseGetResponse(
                call(cb -> client.listSecurityBooks(true, cb)).getData()).getResultData());
    }

    private List<String> deviceTitles() {
        List<String> titles = new ArrayList<>();
        for (JMD_SecurityBook book : deviceBooks()) {
            titles.add(book.getItemTitle());
        }
        return titles;
    }

    /** Opens the list as HomeFragment does and waits for the load from the device. */
    private static SecurityBookActivity openList() {
        SecurityBookActivity list = Robolectric.buildActivity(SecurityBookActivity.class).setup().get();
        // loadingDialog must exist right after setup. The wait needs a non-empty map, so this
        // cannot be used on an empty device.
        assertNotNull(list.loadingDialog);
        waitFor("the entries", () -> MyApplication.getBooksByCategory().size() > 0
                && !list.loadingDialog.isShowing(), 30);
        return list;
    }

    private static SecurityBookDetailActivity openDetail(SecurityBookActivity list, int group, int child) {
        ExpandableListView lv = list.expandableList.getRefreshableView();
        // The group is expanded so the child has a flat position, which is then shifted by the
        // header count as in the search test.
        lv.expandGroup(group);
        lv.performItemClick(null, lv.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)) + lv.getHeaderViewsCount(), 0);
        Intent start = shadowOf(list).getNextStartedActivity();
        // The detail is built from the Intent the click started, and settle runs before it is
        // handed to the caller.
        SecurityBookDetailActivity detail = Robolectric.buildActivity(SecurityBookDetailActivity.class, start).setup().get();
        settle();
        return detail;
    }

    private static void longPressGroup(ExpandableListView lv, int group) {
        // The header view is built from the adapter because the long-click listener is called
        // directly and needs a view along with the flat position.
        View header = lv.getExpandableListAdapter().getGroupView(group, true, null, lv);
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)) + lv.getHeaderViewsCount();
        lv.getOnItemLongClickListener().onItemLongClick(lv, header, flat, 0);
    }
}
