/*
 * Drives the book list, detail and editor screens under Robolectric against the device that
 * AppTestCase connects to. Each test first runs home() to connect and log in, then adds entries
 * straight on the device through the client. It opens the list with openList, which waits until
 * the adapter shows the expected number of groups and no refresh is running. It then moves from
 * list to detail to editor by tapping and taking the next started intent. Results are checked on
 * screen, in toasts, in MyApplication's cached equipment info and book maps, and on the device
 * itself through LxiSecurityBookNewJobsTest's helpers.
 */
package com.bellemex.ui.activity.backupdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.open;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.text;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.next;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The book list with refresh and search, an entry's detail, and the editor's save and delete,
 * reached from the home tab with a connected, logged-in K2.
 */
public class LxiSecurityBookJobsTest extends AppTestCase {

    /** What the user has after pairing and typing the PIN: a ready link and the device's information. */
    private void home() throws Exception {
        // The PIN set here must be the one loggedIn passes to logIn, or its assertTrue fails
        // before any screen opens.
        device().setState(true, true, "123456");
        connect();
        loggedIn();
    }

    /**
     * Logs in, then asks the app controller for the device information, parses it and caches it in
     * MyApplication; the tests later read getPwdNum and getCurPwd from this cached object and
     * change setMaxPwd on it.
     */
    static void loggedIn() {
        assertTrue(logIn("123456"));
        MyApplication.setEquipmentInfo(ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(
                call(MyApplication.appController::getDeviceInformation).getData())));
    }

    /**
     * Every entry added this way gets the description title + "的说明" and the password "pw123456",
     * which is why the delete test expects "银行卡片的说明" in the device row; a result code of 0 counts
     * as success.
     */
    private void addOnDevice(String title, String account, String category) {
        assertEquals(0, call(cb -> client.addSecurityBook(title, title + "的说明", account, "pw123456", 0, category, cb))
                .getResultCode());
    }

    /** The home tab's book entry (no extras), once the device's books are shown. */
    static LxiSecurityBookActivity openList(int groups) {
        LxiSecurityBookActivity list = Robolectric.buildActivity(LxiSecurityBookActivity.class).setup().get();
        // Checking isRefreshing as well keeps a test from reading the adapter while a load is
        // still under way; 30 is the limit handed to waitFor.
        waitFor("the books on screen", () -> adapterOf(list).getGroupCount() == groups
                && !list.listView.isRefreshing(), 30);
        return list;
    }

    private static ExpandableListAdapter adapterOf(LxiSecurityBookActivity list) {
        return list.listView.getRefreshableView().getExpandableListAdapter();
    }

    /**
     * Flattens the adapter into "category:title" strings, groups in adapter order and children in
     * order inside each group, so assertions also fix the order in which categories are shown.
     */
    private static List<String> shown(LxiSecurityBookActivity list) {
        ExpandableListAdapter adapter = adapterOf(list);
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                rows.add(adapter.getGroup(g) + ":" + ((JMD_SecurityBook) adapter.getChild(g, c)).getItemTitle());
            }
        }
        return rows;
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View view) {
        // All events share the down time t, and each event time is t plus the finger's y, so the
        // gesture spans 1000 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The moves run at y = 30, 90, …, 870 in 60-pixel steps (15 of them), then the finger
        // lifts at 900.
        for (int y = 30; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // Idling the main looper for a second lets the release and the refresh callback it
        // triggers run.
        ShadowLooper.idleMainLooper(1, SECONDS);
    }

    /** The detail of the one book in group g, child c, opened by tapping its row. */
    static Intent tapChild(LxiSecurityBookActivity list, int g, int c) {
        ExpandableListView view = list.listView.getRefreshableView();
        // The group must be expanded first; a child of a collapsed group has no flat position to
        // click.
        view.expandGroup(g);
        int flat = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        // A null view and id 0 are enough because the list's click handling here depends only on
        // the flat position.
        view.performItemClick(null, flat, 0);
        return next(list, LxiSecurityBookDetailActivity.class);
    }

    /** The detail opened by tapping a row, once the device has answered the detail's opening request. */
    static LxiSecurityBookDetailActivity openDetail(LxiSecurityBookActivity list, int g) {
        // setup() takes the detail screen through create, start and resume with the tapped intent,
        // so it sends its opening request at once.
        LxiSecurityBookDetailActivity detail = Robolectric.buildActivity(LxiSecurityBookDetailActivity.class,
                tapChild(list, g, 0)).setup().get();
        LxiSecurityBookNewJobsTest.letTheAnswerArrive();
        return detail;
    }

    @Test
    public void listRefreshAndSearch() throws Exception {
        home();
        addOnDevice("工作邮箱", "me@example.com", "邮箱");
        addOnDevice("银行卡片", "6222", "默认分类");
        LxiSecurityBookActivity list = openList(2);
        // The two categories come out in this order, each group holding its single entry.
        assertEquals(List.of("默认分类:银行卡片", "邮箱:工作邮箱"), shown(list));
        assertEquals(View.GONE, list.findViewById(R.id.fl_empty).getVisibility());

        addOnDevice("购物网站", "shop", "邮箱");
        // The entry added above is not on screen until this pull starts a reload from the device.
        pullDown(list.listView);
        waitFor("the refreshed list", () -> shown(list).size() == 3, 30);
        assertTrue(shown(list).containsAll(List.of("默认分类:银行卡片", "邮箱:购物网站", "邮箱:工作邮箱")));
        // The refresh also updates the cached password count to the three entries now on the
        // device.
        assertEquals(3, MyApplication.getEquipmentInfo().getPwdNum());

        list.findViewById(R.id.btn_search).performClick();
        ShadowLooper.idleMainLooper(1, SECONDS);
        ((EditText) list.findViewById(R.id.et_search)).setText("邮箱");
        assertEquals(1, list.searchList.getAdapter().getCount());
        list.searchList.performItemClick(null, 0, 0);
        Intent detail = next(list, LxiSecurityBookDetailActivity.class);
        assertEquals("工作邮箱", ((JMD_SecurityBook) detail.getSerializableExtra("SecurityBook")).getItemTitle());
        // -9 is only a default that no real group index can take, so a missing extra fails the
        // check.
        assertEquals(list.categories.indexOf("邮箱"), detail.getIntExtra("GroupPosition", -9));
    }

    @Test
    public void emptyDeviceShowsEmptyViewAndFullDeviceRefusesAdd() throws Exception {
        home();
        LxiSecurityBookActivity list = Robolectric.buildActivity(LxiSecurityBookActivity.class).setup().get();
        // Waiting for an idle looper as well lets any work still queued after the empty view
        // appears finish before the add tap.
        waitFor("the empty view", () -> list.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE
                && ShadowLooper.shadowMainLooper().isIdle(), 30);
        list.findViewById(R.id.add_data).performClick();
        // With room left on the device, the add button opens the first step of a new entry.
        next(list, LxiSecurityBookNewActivity.class);

        // A maximum of 0 entries makes the same button show the limit toast instead of opening a
        // screen.
        MyApplication.getEquipmentInfo().setMaxPwd(0);
        list.findViewById(R.id.add_data).performClick();
        assertEquals(list.getString(R.string.book_num_maxed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsEntryAndTimesOut() throws Exception {
        home();
        addOnDevice("工作邮箱", "me@example.com", "邮箱");
        LxiSecurityBookActivity list = openList(1);
        ActivityController<LxiSecurityBookDetailActivity> c =
                Robolectric.buildActivity(LxiSecurityBookDetailActivity.class, tapChild(list, 0, 0)).setup();
        LxiSecurityBookDetailActivity detail = c.get();
        assertEquals("工作邮箱", text(detail, R.id.tv_pw_title));
        assertEquals("me@example.com", text(detail, R.id.tv_pw_account));
        assertEquals("邮箱", text(detail, R.id.tv_pw_category));

        // Leaving and coming back after 40 s starts the 60 s idle time again.
        ShadowLooper.idleMainLooper(40, SECONDS);
        c.pause().resume();
        // 40 + 30 = 70 s is past the 60 s limit, so the screen is still open only because resume
        // restarted the count.
        ShadowLooper.idleMainLooper(30, SECONDS);
        assertFalse(detail.isFinishing());
        // 30 + 31 = 61 s since the resume, just past 60 s, so the screen is now closing.
        ShadowLooper.idleMainLooper(31, SECONDS);
        assertTrue(detail.isFinishing());
        assertEquals("由于您超时未操作，已返回", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Goes list → detail → editor, waiting after the editor opens so the device's answer to its
     * opening request can arrive.
     */
    private LxiSecurityBookEditorActivity openEditor(LxiSecurityBookActivity list, int g) {
        LxiSecurityBookDetailActivity detail = openDetail(list, g);
        detail.findViewById(R.id.tv_editor).performClick();
        Intent edit = next(detail, LxiSecurityBookEditorActivity.class);
        LxiSecurityBookEditorActivity editor = Robolectric.buildActivity(LxiSecurityBookEditorActivity.class, edit).setup().get();
        LxiSecurityBookNewJobsTest.letTheAnswerArrive();
        return editor;
    }

    @Test
    public void editorSavesFieldsAndTitle() throws Exception {
        home();
        addOnDevice("工作邮箱", "me@example.com", "邮箱");
        addOnDevice("银行卡片", "6222", "默认分类");
        LxiSecurityBookActivity list = openList(2);
        LxiSecurityBookEditorActivity editor = openEditor(list, list.categories.indexOf("邮箱"));
        EditText title = editor.findViewById(R.id.tv_edit_title);

        // A one-character title is refused before anything is sent.
        title.setText("邮");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.title_less_error), ShadowToast.getTextOfLatestToast());
        // A title that another entry on the device already has is refused.
        title.setText("银行卡片");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("标题已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        title.setText("私人邮箱");
        ((EditText) editor.findViewById(R.id.et_description)).setText("a");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.book_desc_less), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_description)).setText("新的说明文字");
        ((EditText) editor.findViewById(R.id.et_account)).setText("new@example.com");
        editor.findViewById(R.id.tv_save).performClick();
        waitFor("the save", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.note_save_success), ShadowToast.getTextOfLatestToast());
        // The editor reports a successful save to its caller with result code 20.
        assertEquals(20, shadowOf(editor).getResultCode());
        // The device row is "title|account|description|category", so the title, account and
        // description changed and the category stayed.
        assertTrue(LxiSecurityBookNewJobsTest.onDevice().contains("私人邮箱|new@example.com|新的说明文字|邮箱"));
        // The cached book map is updated too: the edited entry is the first one under its
        // category.
        assertEquals("私人邮箱", ((JMD_SecurityBook) MyApplication.getBooksByCategory().get("邮箱").get(0)).getItemTitle());
    }

    @Test
    public void editorDeletesEntry() throws Exception {
        home();
        addOnDevice("工作邮箱", "me@example.com", "邮箱");
        addOnDevice("银行卡片", "6222", "默认分类");
        // The controller is kept so the editor's return intent can be delivered to this same list
        // screen later.
        ActivityController<LxiSecurityBookActivity> listScreen = Robolectric.buildActivity(LxiSecurityBookActivity.class).setup();
        LxiSecurityBookActivity list = listScreen.get();
        waitFor("the books on screen", () -> adapterOf(list).getGroupCount() == 2, 30);
        // Read before the delete so the drop by one can be checked at the end.
        int curPwd = MyApplication.getEquipmentInfo().getCurPwd();
        LxiSecurityBookEditorActivity editor = openEditor(list, list.categories.indexOf("邮箱"));
        editor.findViewById(R.id.btn_delete).performClick();
        waitFor("the delete", editor::isFinishing, 30);
        assertEquals(editor.getString(R.string.note_delete_success), ShadowToast.getTextOfLatestToast());
        Intent back = next(editor, LxiSecurityBookActivity.class);
        assertTrue(back.getBooleanExtra("isEditorDelete", false));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Only the other entry remains on the device, with the description addOnDevice gave it.
        assertEquals(List.of("银行卡片|6222|银行卡片的说明|默认分类"), LxiSecurityBookNewJobsTest.onDevice());
        assertEquals(curPwd - 1, MyApplication.getEquipmentInfo().getCurPwd());

        // The list screen is brought back to the front with this intent (it is the task's book list).
        listScreen.newIntent(back);
        assertEquals(List.of("默认分类:银行卡片"), shown(list));
    }
}
