/*
 * Exercises the security-note screens under Robolectric against a connected device. Each test
 * first puts notes on the device through the client's add call. It then builds
 * SecurityNoteActivity and waits for its load into MyApplication's book list before driving the
 * list, detail, editor or new-note screens. Screens are chained by building each next activity
 * from the Intent the previous one started. Results travel back through receiveResult with the
 * codes 20 or 22 the screens set. What a screen wrote is checked both in MyApplication and on the
 * device itself, which deviceNotes reads back directly.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_SecurityBook;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Notes on the original screens (older link): the list and its load from the device, add, the
 * detail's view and delete, the editor and the new-note screen. Steps confirmed on the device
 * answer as confirmed.
 */
public class SecurityNoteJobsTest extends AppTestCase {

    @Before
    public void linkedDevice() {
        // The device must be chosen and connected before any test seeds notes, since addNote and
        // deviceNotes both talk to it through client.
        useDevice(LGBLE);
        connect();
        // HomeFragment has read the device information before the user opens a screen.
        MyApplication.setEquipmentInfo(deviceInfo());
    }

    @Test
    public void listLoadsNotesSortedByTitleLetter() {
        addNote("银行密码提示", "生日", 0);
        addNote("Wifi password", "12345678", 0);
        // Six more notes bring the total to eight, the count checked below against the adapter and
        // against the equipment's note count.
        for (int i = 0; i < 6; i++) {
            addNote("记事条目" + i, "很长的一段说明文字，用来让列表分几段读出", 0);
        }
        SecurityNoteActivity list = openList();
        assertEquals(8, list.adapter.getCount());
        // The list does not keep insertion order: the two notes seeded first end up at positions 6
        // and 7, behind the six numbered ones.
        assertEquals("Wifi password", ((JMD_SecurityBook) list.adapter.getItem(6)).getItemTitle());
        assertEquals("银行密码提示", ((JMD_SecurityBook) list.adapter.getItem(7)).getItemTitle());
        // Loading the list also updates the note count held in MyApplication's equipment info, not
        // only the adapter.
        assertEquals(8, MyApplication.getEquipmentInfo().getSecLogNum());
        assertEquals(View.VISIBLE, list.existNoteLayout.getVisibility());
    }

    @Test
    public void listReloadsOnPullAndSearchOpensANoteByTitle() {
        addNote("银行密码提示", "生日", 0);
        SecurityNoteActivity list = openList();
        // This note is added after the list has loaded, so only the pull-to-reload below can bring
        // it into the adapter.
        addNote("保险单号", "在抽屉里", 0);
        SecurityBookJobsTest.pull(list.pullListView);
        // The reload shows list.dialog while it runs, so the dialog closing marks the end of the
        // reload.
        waitFor("the reload", () -> !list.dialog.isShowing(), 30);
        assertEquals(2, list.adapter.getCount());
        assertEquals("保险单号", ((JMD_SecurityBook) list.adapter.getItem(0)).getItemTitle());

        list.findViewById(R.id.btn_search).performClick();
        // Pending main-thread work runs for one second after the search button is clicked and
        // before text is typed into et_search.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) list.findViewById(R.id.et_search)).setText("银行");
        ListView results = list.findViewById(R.id.lv_search);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("银行密码提示", ((JMD_SecurityBook) detail.getSerializableExtra("SecurityNote")).getItemTitle());
        // Position is 1, the note's index in the reloaded list where the newer note sits at 0, not
        // its index 0 in the search results.
        assertEquals(1, detail.getIntExtra("Position", -1));
    }

    @Test
    public void emptyDeviceShowsTheEmptyPageAndAddStartsANote() {
        // Built directly rather than through openList, because openList waits for a non-empty book
        // list, which never happens on an empty device.
        SecurityNoteActivity list = Robolectric.buildActivity(SecurityNoteActivity.class).setup().get();
        // The empty answer arrives as a toast, so its appearance marks the end of the load.
        waitFor("the empty answer", () -> ShadowToast.getTextOfLatestToast() != null, 30);
        assertEquals(list.getString(R.string.note_load_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.emptyNoteLayout.getVisibility());
        assertEquals(View.GONE, list.existNoteLayout.getVisibility());
        list.findViewById(R.id.start_snote).performClick();
        assertEquals(SecurityNoteNewActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addIsRefusedWhenTheDeviceIsFull() {
        addNote("银行密码提示", "生日", 0);
        SecurityNoteActivity list = openList();
        list.findViewById(R.id.add_data_mt).performClick();
        assertEquals(SecurityNoteNewActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // With one note stored, lowering the activity's maximum to 1 makes the next add hit the
        // limit.
        list.equipmentInfo.setMaxSecLog(1);
        list.findViewById(R.id.add_data_mt).performClick();
        assertEquals(list.getString(R.string.note_num_maxed), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes each intent it returns, and the first click's intent was
        // already taken above, so null here means the second click started nothing.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void detailShowsAndDeletesTheNote() {
        addNote("银行密码提示", "生日", 0);
        // The second note has protect level 2. It sorts to index 0, and its detail shows a fixed
        // placeholder text instead of its content.
        addNote("保险单号", "在抽屉里", 2);
        SecurityNoteActivity list = openList();
        SecurityNoteDetailActivity hidden = openDetail(list, 0);
        assertEquals("保险单号", ((TextView) hidden.findViewById(R.id.tv_note_title)).getText().toString());
        assertEquals("（内容请在极密宝中查看）", ((TextView) hidden.findViewById(R.id.tv_note_desc)).getText().toString());
        SecurityNoteDetailActivity detail = openDetail(list, 1);
        assertEquals("生日", ((TextView) detail.findViewById(R.id.tv_note_desc)).getText().toString());

        detail.findViewById(R.id.btn_del).performClick();
        assertTrue(detail.deleteDialog.isShowing());
        // The delete runs with deleteDialog shown and ends by finishing the detail screen.
        waitFor("the delete", detail::isFinishing, 30);
        assertEquals(detail.getString(R.string.note_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(22, shadowOf(detail).getResultCode());
        // The deletion must reach all three places: the device, MyApplication's books and the
        // equipment's note count.
        assertEquals(List.of("保险单号"), deviceTitles());
        assertEquals(1, MyApplication.getBooks().size());
        assertEquals(1, MyApplication.getEquipmentInfo().getSecLogNum());
        // Passing result code 22 back to the list makes it rebuild its adapter, leaving one row.
        shadowOf(list).receiveResult(new Intent(list, SecurityNoteDetailActivity.class), 22, null);
        assertEquals(1, list.adapter.getCount());
    }

    @Test
    public void editorSavesTheNewContent() {
        addNote("银行密码提示", "生日", 0);
        SecurityNoteActivity list = openList();
        SecurityNoteDetailActivity detail = openDetail(list, 0);
        detail.findViewById(R.id.tv_mt_edit).performClick();
        SecurityNoteEditorActivity editor = Robolectric.buildActivity(SecurityNoteEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView content = editor.findViewById(R.id.et_note_desc);
        // Three characters fail the editor's minimum-length check, so the save is refused with a
        // toast and nothing is sent.
        content.setText("abc");
        editor.findViewById(R.id.tv_note_save).performClick();
        assertEquals("请输入不少于4个字符", ShadowToast.getTextOfLatestToast());
        content.setText("妈妈的生日");
        editor.findViewById(R.id.tv_note_save).performClick();
        waitFor("the save", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(20, shadowOf(editor).getResultCode());
        assertEquals("妈妈的生日", deviceNotes()[0].getItemDesc());
        assertEquals("妈妈的生日", MyApplication.getBooks().get(0).getItemDesc());
        // The editor's own result intent is handed to the detail screen, which takes the new
        // content from it and shows it.
        shadowOf(detail).receiveResult(new Intent(detail, SecurityNoteEditorActivity.class), 20, shadowOf(editor).getResultIntent());
        assertEquals("妈妈的生日", ((TextView) detail.findViewById(R.id.tv_note_desc)).getText().toString());
    }

    @Test
    public void changesToANoteGoneFromTheDeviceAreRefused() {
        addNote("银行密码提示", "生日", 0);
        SecurityNoteActivity list = openList();
        SecurityNoteDetailActivity detail = openDetail(list, 0);
        // The note is deleted directly through the client, so the open detail screen still holds a
        // note the device no longer has.
        assertEquals(0, call(cb -> client.deleteSecurityNote("银行密码提示", cb)).getResultCode());
        detail.findViewById(R.id.btn_del).performClick();
        waitFor("the refusal", () -> !detail.deleteDialog.isShowing(), 30);
        assertEquals(detail.getString(R.string.note_delete_error), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // A refused delete leaves MyApplication's books untouched and keeps the detail screen
        // open.
        assertEquals(1, MyApplication.getBooks().size());

        // settle is called between the refused delete and the following edit request, as
        // deviceNotes and openDetail also call it before further device traffic.
        settle();
        detail.findViewById(R.id.tv_mt_edit).performClick();
        SecurityNoteEditorActivity editor = Robolectric.buildActivity(SecurityNoteEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) editor.findViewById(R.id.et_note_desc)).setText("妈妈的生日");
        editor.findViewById(R.id.tv_note_save).performClick();
        // The editor stays open on refusal, so the wait is on the specific error toast rather than
        // on finishing.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().equals(editor.getString(R.string.text_upade_err)), 30);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void newNoteIsSavedHiddenOrVisible() {
        addNote("银行密码提示", "生日", 0);
        SecurityNoteActivity list = openList();
        list.findViewById(R.id.add_data_mt).performClick();
        SecurityNoteNewActivity add = Robolectric.buildActivity(SecurityNoteNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_title)).setText("保险单号");
        ((TextView) add.findViewById(R.id.et_desc)).setText("在书房抽屉里");
        ((CompoundButton) add.findViewById(R.id.switch1)).setChecked(false);
        assertEquals(add.getString(R.string.switch_off), ((TextView) add.findViewById(R.id.tv_switch)).getText().toString());
        add.findViewById(R.id.mt_add_save).performClick();
        waitFor("the save", add::isFinishing, 30);
        assertEquals(add.getString(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(22, shadowOf(add).getResultCode());
        // The new note is read back at index 1 of the device's list, after the note seeded first.
        JMD_SecurityBook saved = deviceNotes()[1];
        assertEquals("保险单号", saved.getItemTitle());
        assertEquals("在书房抽屉里", saved.getItemDesc());
        assertEquals(2, saved.getmtProtectLevel());
        assertEquals(2, MyApplication.getBooks().size());
        assertEquals(2, MyApplication.getEquipmentInfo().getSecLogNum());
        // Result code 22 makes the list reload, showing both notes.
        shadowOf(list).receiveResult(new Intent(list, SecurityNoteNewActivity.class), 22, null);
        assertEquals(2, list.adapter.getCount());
    }

    @Test
    public void newNoteChecksTitleAndContentBeforeAsking() {
        addNote("银行密码提示", "生日", 0);
        openList();
        // openList runs first so the existing note is loaded before the form checks for a taken
        // title. The form itself is built without an intent.
        SecurityNoteNewActivity add = Robolectric.buildActivity(SecurityNoteNewActivity.class).setup().get();
        TextView title = add.findViewById(R.id.et_title);
        TextView desc = add.findViewById(R.id.et_desc);
        View save = add.findViewById(R.id.mt_add_save);
        // A three-character title fails the title-length check before the content is looked at.
        title.setText("abc");
        desc.setText("足够长的内容");
        save.performClick();
        assertEquals(add.getString(R.string.title_less_error), ShadowToast.getTextOfLatestToast());
        title.setText("银行密码提示");
        save.performClick();
        assertEquals("标题已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        title.setText("保险单号");
        desc.setText("abc");
        save.performClick();
        assertEquals(add.getString(R.string.note_desc_less), ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reached the device, which still holds only the seeded
        // note.
        assertEquals(List.of("银行密码提示"), deviceTitles());
    }

    // ---- helpers ----

    private void addNote(String title, String content, int protect) {
        // Every seed must succeed on the device; result code 0 is asserted so a failed seed stops
        // the test here.
        assertEquals(0, call(cb -> client.addSecurityNote(title, content, protect, cb)).getResultCode());
    }

    private JMD_SecurityBook[] deviceNotes() {
        settle();
        // The raw list answer is unwrapped by BTComm.getSecurityNoteR and then parsed into notes
        // by the client.
        return client.parseSecurityNotes(BTComm.getSecurityNoteR(
                call(cb -> client.listSecurityNotes(true, cb)).getData()).getResultData());
    }

    private List<String> deviceTitles() {
        List<String> titles = new ArrayList<>();
        for (JMD_SecurityBook note : deviceNotes()) {
            titles.add(note.getItemTitle());
        }
        return titles;
    }

    /** Opens the list as HomeFragment does and waits for the load from the device. */
    private static SecurityNoteActivity openList() {
        SecurityNoteActivity list = Robolectric.buildActivity(SecurityNoteActivity.class).setup().get();
        // Loading is done when MyApplication holds at least one book and the loading dialog has
        // closed. On an empty device this never holds.
        waitFor("the notes", () -> MyApplication.getBooks().size() > 0 && !list.dialog.isShowing(), 30);
        return list;
    }

    /** Taps the note at this index of the list (the list's first row is its header). */
    private static SecurityNoteDetailActivity openDetail(SecurityNoteActivity list, int index) {
        ListView lv = list.pullListView.getRefreshableView();
        // Rows are offset by the header count, so index 0 taps the first note rather than the
        // header.
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
        SecurityNoteDetailActivity detail = Robolectric.buildActivity(SecurityNoteDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        return detail;
    }
}
