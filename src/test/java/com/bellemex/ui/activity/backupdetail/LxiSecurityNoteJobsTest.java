/*
 * Drives the security-note screens under Robolectric against a device that is connected and logged
 * in before each test. Notes are put on the device through the app's client with addNote. The list
 * activity is then built and polled by openList until it holds the expected count, and each test
 * clicks through list, search, detail, new-note and editor screens, checking toasts, started
 * intents and result codes. deviceNotes reads the notes back from the device, so a save or delete
 * is checked there as well as in the activity's fields and MyApplication's book cache. Work that
 * reaches the device finishes later, so those steps are followed by waitFor or a main-looper idle.
 */
package com.bellemex.ui.activity.backupdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ResultParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The note list, a note's detail, editing and deleting it, a new note (K2, logged in). */
public class LxiSecurityNoteJobsTest extends AppTestCase {

    @Before
    public void loggedIn() throws Exception {
        // The device gets the PIN "123456" and is then logged in with that same PIN; its
        // information is cached in MyApplication because the list screen's note count and maximum
        // are read and written there.
        device().setState(true, true, "123456");
        connect();
        assertTrue(logIn("123456"));
        MyApplication.setEquipmentInfo(deviceInfo());
    }

    @Test
    public void listShowsNotesBySectionAndSearchOpensDetail() {
        addNote("alpha note", "first text");
        addNote("工作记录", "second text");
        addNote("9 lives", "third text");
        LxiSecurityNoteActivity list = openList(3);
        // Each shown entry is the section label followed by the title: a Latin title files under
        // its first letter, and a title starting with a digit files under "#", which comes last.
        assertEquals(Arrays.asList("A alpha note", "G 工作记录", "# 9 lives"), shown(list));
        ListView rows = list.listView.getRefreshableView();
        // The refreshable list adds header and footer views, so only the count left after removing
        // them is the number of note rows.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals(3, MyApplication.getEquipmentInfo().getSecLogNum());
        View bar = list.findViewById(R.id.SideBar);
        // The side bar is treated as 27 equal bands; 26.5/27 of its height is the middle of the
        // last band, which the next lines expect to show "#" and select row 2.
        float y = bar.getHeight() * 26.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("#", list.<TextView>findViewById(R.id.dialog).getText().toString());
        assertEquals(2, rows.getSelectedItemPosition());

        list.findViewById(R.id.btn_search).performClick();
        // The main looper is advanced 500 ms so whatever the search button posted has run before
        // text is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((EditText) list.findViewById(R.id.et_search)).setText("工作");
        ListView found = list.findViewById(R.id.lv_search);
        assertEquals(1, found.getAdapter().getCount());
        // The only hit is row 0 of the search list, but the started intent carries "Position" 1,
        // the note's index in the full list.
        shadowOf(found).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LxiSecurityNoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("工作记录", ((JMD_SecurityBook) detail.getSerializableExtra("SecurityNote")).getItemTitle());
        assertEquals(1, detail.getIntExtra("Position", -1));
    }

    @Test
    public void addIsRefusedWhenTheDeviceIsFull() {
        addNote("only note", "some text");
        // With one note on the device and a maximum of 1, the list is full, so the add button only
        // shows a toast and starts nothing.
        MyApplication.getEquipmentInfo().setMaxSecLog(1);
        LxiSecurityNoteActivity list = openList(1);
        list.findViewById(R.id.add_data_mt).performClick();
        assertEquals(text(R.string.note_num_maxed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void newNoteIsSavedAndChecked() {
        addNote("old note", "old text");
        LxiSecurityNoteActivity list = openList(1);
        list.findViewById(R.id.add_data_mt).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The new-note screen is built from the intent the list started for a result, so it sees
        // the same extras.
        LxiSecurityNoteNewActivity add = Robolectric.buildActivity(LxiSecurityNoteNewActivity.class, started.intent).setup().get();
        EditText title = add.findViewById(R.id.et_title);
        EditText desc = add.findViewById(R.id.et_desc);
        title.setText("工作邮箱的备用登录码");
        // Ten characters are cut to seven while the counter reads 14/14, so each of these
        // characters counts as 2 toward a limit of 14.
        assertEquals("工作邮箱的备用", title.getText().toString());
        assertEquals("14/14", add.<TextView>findViewById(R.id.tv_title_num).getText().toString());
        title.setText("abc");
        desc.setText("long enough");
        add.findViewById(R.id.mt_add_save).performClick();
        // The description is long enough here, so the toast comes from the three-character title.
        assertEquals(text(R.string.title_less_error), ShadowToast.getTextOfLatestToast());
        title.setText("old note");
        add.findViewById(R.id.mt_add_save).performClick();
        // The duplicate-title check against "old note" answers on the main looper, so it is idled
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("标题已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        title.setText("new note");
        desc.setText("abc");
        add.findViewById(R.id.mt_add_save).performClick();
        // A valid title with a three-character description gets the too-short-description toast.
        assertEquals(text(R.string.note_desc_less), ShadowToast.getTextOfLatestToast());

        desc.setText("buy milk");
        add.findViewById(R.id.mt_add_save).performClick();
        waitFor("the new note saved", add::isFinishing, 30);
        // A successful save finishes the screen with result code 22.
        assertEquals(22, shadowOf(add).getResultCode());
        assertTrue(deviceNotes().contains("new note:buy milk"));
        // Handing code 22 back to the list leaves it holding both notes.
        shadowOf(list).receiveResult(started.intent, 22, null);
        assertEquals(2, list.securityBooks.size());
    }

    @Test
    public void detailOpensTheEditorAndTimesOut() {
        addNote("bank note", "pin hint");
        LxiSecurityNoteActivity list = openList(1);
        // Position 1 is the first note row, because the list's header view sits at position 0.
        shadowOf((ListView) list.listView.getRefreshableView()).performItemClick(1);
        Intent started = shadowOf(list).getNextStartedActivity();
        LxiSecurityNoteDetailActivity detail = Robolectric.buildActivity(LxiSecurityNoteDetailActivity.class, started).setup().get();
        assertEquals("bank note", detail.<android.widget.TextView>findViewById(R.id.tv_note_title).getText().toString());

        detail.findViewById(R.id.tv_mt_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LxiSecurityNoteEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started for a result with request code 99.
        assertEquals(99, edit.requestCode);
        assertEquals("bank note", ((JMD_SecurityBook) edit.intent.getSerializableExtra("SecurityNote")).getItemTitle());

        // A second, untouched detail screen is used for the timeout; 61 seconds of looper time
        // passes a one-minute idle limit, after which it finishes with the timeout toast.
        LxiSecurityNoteDetailActivity idle = Robolectric.buildActivity(LxiSecurityNoteDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(idle.isFinishing());
        assertEquals("由于您超时未操作，已返回", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorSavesAndDeletes() {
        addNote("mail note", "old text");
        addNote("wifi note", "guest pass");
        LxiSecurityNoteActivity list = openList(2);
        // openEditor builds the editor straight from the extras the detail screen would pass,
        // without going through the detail screen.
        LxiSecurityNoteEditorActivity editor = openEditor(list.securityBooks.get(0), 0);
        EditText desc = editor.findViewById(R.id.et_note_desc);
        desc.setText("abc");
        editor.findViewById(R.id.tv_note_save).performClick();
        // The idle lets the editor's posted length check show its toast (at least 4 characters)
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入不少于4个字符", ShadowToast.getTextOfLatestToast());
        desc.setText("new text");
        editor.findViewById(R.id.tv_note_save).performClick();
        waitFor("the note saved", editor::isFinishing, 30);
        assertEquals(text(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        // The editor reports a save with result code 20, and MyApplication's cached book at index
        // 0 carries the new text.
        assertEquals(20, shadowOf(editor).getResultCode());
        assertTrue(deviceNotes().contains("mail note:new text"));
        assertEquals("new text", MyApplication.getBooks().get(0).getItemDesc());

        LxiSecurityNoteEditorActivity deleter = openEditor(list.securityBooks.get(1), 1);
        deleter.findViewById(R.id.btn_del).performClick();
        waitFor("the note deleted", deleter::isFinishing, 30);
        assertEquals(text(R.string.note_delete_success), ShadowToast.getTextOfLatestToast());
        // After a delete the editor starts the list screen, and only the edited note is left on
        // the device.
        assertEquals(LxiSecurityNoteActivity.class.getName(), shadowOf(deleter).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("mail note:new text"), deviceNotes());
        assertEquals(1, MyApplication.getBooks().size());
    }

    @Test
    public void emptyDeviceShowsTheEmptyPage() {
        // Built directly rather than through openList, since openList waits for a non-zero count
        // that an empty device never reaches.
        LxiSecurityNoteActivity list = Robolectric.buildActivity(LxiSecurityNoteActivity.class).setup().get();
        // The list is loaded once the latest dialog, the one shown while loading, is no longer
        // showing.
        waitFor("the empty page", () -> !ShadowDialog.getLatestDialog().isShowing(), 30);
        assertTrue(list.findViewById(R.id.when_snote_null).isShown());
        assertFalse(list.isFinishing());
        // The note is added after the screen has loaded, so only a pull-to-refresh brings it in;
        // the wait also needs the refresh to have finished.
        addNote("late note", "added later");
        pullDown(list.listView);
        waitFor("the pulled list", () -> list.securityBooks.size() == 1 && !list.listView.isRefreshing(), 30);
        assertFalse(list.findViewById(R.id.when_snote_null).isShown());
        list.findViewById(R.id.start_snote).performClick();
        assertEquals(LxiSecurityNoteNewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View view) {
        // A DOWN at y 10, then seven MOVEs 20 ms apart whose steps grow until the finger is 440 px
        // below where it started.
        float[] ys = {10, 40, 42, 44, 46, 150, 300, 450};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 50, 450, 0));
    }

    private LxiSecurityNoteEditorActivity openEditor(JMD_SecurityBook note, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LxiSecurityNoteEditorActivity.class);
        intent.putExtra("SecurityNote", note);
        intent.putExtra("Position", position);
        return Robolectric.buildActivity(LxiSecurityNoteEditorActivity.class, intent).setup().get();
    }

    private void addNote(String title, String text) {
        // A result code of 0 is success; asserting it stops a test from running on a device that
        // lacks the note.
        assertEquals(0, call(cb -> client.addSecurityNote(title, text, 0, cb)).getResultCode());
    }

    /** The notes on the device ("title:text"), as the app's client lists them. */
    private List<String> deviceNotes() {
        // If the listing is not a success, an empty list comes back, so a later contains check
        // fails instead of throwing.
        JMD_Result listed = client.parseGetResponse(call(cb -> client.listSecurityNotes(true, cb)).getData());
        List<String> notes = new ArrayList<>();
        if (ResultParser.isResultSuccess(listed)) {
            for (JMD_SecurityBook note : client.parseSecurityNotes(listed.getResultData())) {
                notes.add(note.getItemTitle() + ":" + note.getItemDesc());
            }
        }
        return notes;
    }

    /** Opens the note list as DataFragment's tab_rec does (no extras) and waits for the device's notes. */
    private LxiSecurityNoteActivity openList(int expected) {
        LxiSecurityNoteActivity list = Robolectric.buildActivity(LxiSecurityNoteActivity.class).setup().get();
        // Both conditions must hold: the expected number of notes and cachedBytes cleared back to
        // null.
        waitFor("the note list", () -> list.securityBooks.size() == expected && list.cachedBytes == null, 30);
        return list;
    }

    private static List<String> shown(LxiSecurityNoteActivity list) {
        List<String> shown = new ArrayList<>();
        for (JMD_SecurityBook b : list.securityBooks) {
            // getTitle is the section label and getItemTitle the note's title, giving entries like
            // "A alpha note".
            shown.add(b.getTitle() + " " + b.getItemTitle());
        }
        return shown;
    }

    private static String text(int id) {
        // Toasts are compared with the app's own string resources, so the checks follow those
        // resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
