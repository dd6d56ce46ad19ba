/*
 * Robolectric tests of the feedback screens opened from the Lxi service tab: sending a message,
 * rejecting blank or over-long text, and browsing and deleting the stored history. Each test sets
 * up the app state, builds a screen from the intent the app started, clicks its views and then
 * checks toasts, started intents and the rows in AppDatabaseDao. waitStarted, waitToast,
 * cacheDevice and machineCode come from LxiMainJobsTest. Screens are built separately, so a test
 * carries intents and results from one screen to the next itself.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiMainJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.FeedBackInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the service tab: write and send it, read and delete the history. */
public class LxiFeedbackJobsTest extends AppTestCase {

    @Test
    public void feedbackIsSentStoredAndShownInTheHistory() throws Exception {
        LxiObserveBackActivity write = openFeedback();
        ((EditText) write.findViewById(R.id.et_message_back)).setText("同步后列表为空");
        ((EditText) write.findViewById(R.id.et_contact_infor)).setText("13800001111");
        // The history screen may be started from the activity or from the application; waitStarted
        // polls both queues.
        write.findViewById(R.id.tv_submit).performClick();
        Intent history = waitStarted(write, LxiFeedBackDetailActivity.class);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // This flag tells the history screen it follows a fresh send, and it decides where its
        // back button leads.
        assertTrue(history.getBooleanExtra("isCommit", false));
        List<FeedBackInfo> stored = new AppDatabaseDao().listFeedback();
        assertEquals(1, stored.size());
        assertEquals("同步后列表为空", stored.get(0).getFeedMessage());
        assertEquals("13800001111", stored.get(0).getContact());

        // Built from the started intent so the isCommit extra reaches the list screen.
        LxiFeedBackDetailActivity list = Robolectric.buildActivity(LxiFeedBackDetailActivity.class, history).setup().get();
        ListView rows = list.findViewById(R.id.feed_listView);
        assertEquals(1, rows.getAdapter().getCount());
        // The blank placeholder stays hidden once the list has a row.
        assertEquals(View.GONE, list.findViewById(R.id.tv_feed_blank).getVisibility());
        // Back from a fresh commit returns to the main screen the service tab belongs to.
        list.findViewById(R.id.fb_cancel).performClick();
        waitStarted(list, LxiMainActivity.class);
    }

    @Test
    public void emptyOrTooLongFeedbackIsCheckedBeforeSending() throws Exception {
        LxiObserveBackActivity write = openFeedback();
        ((EditText) write.findViewById(R.id.et_message_back)).setText("   ");
        write.findViewById(R.id.tv_submit).performClick();
        waitToast("您输入的内容为空");
        EditText message = write.findViewById(R.id.et_message_back);
        // new char[251] is filled with '\0', and replace turns each one into the same character,
        // giving a string one character over the limit.
        message.setText(new String(new char[251]).replace('\0', '反'));
        // The toast comes from typing alone, with no submit click, and the text is cut to 250.
        waitToast("已达到最大字数");
        assertEquals(250, message.getText().length());
        // Neither refusal started a screen.
        assertEquals(null, shadowOf(write).peekNextStartedActivity());
    }

    @Test
    public void historyItemOpensAndIsDeleted() throws Exception {
        AppDatabaseDao dao = new AppDatabaseDao();
        // Rows are inserted directly; the second has the later time, so it must sort to the top.
        dao.insertFeedback("第一条", "a@example.com", "2026-12-01 10:00:00");
        dao.insertFeedback("第二条", "b@example.com", "2026-12-02 10:00:00");
        ActivityController<LxiFeedBackDetailActivity> history = Robolectric.buildActivity(LxiFeedBackDetailActivity.class).setup();
        ListView rows = history.get().findViewById(R.id.feed_listView);
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first.
        assertEquals("第二条", ((FeedBackInfo) rows.getAdapter().getItem(0)).getFeedMessage());
        // Clicking row 0 starts the detail for a result, so the intent is taken from the
        // for-result queue.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(history.get()).getNextStartedActivityForResult().intent;
        MyFeedDetailActivity detail = Robolectric.buildActivity(MyFeedDetailActivity.class, open).setup().get();
        assertEquals("第二条", ((android.widget.TextView) detail.findViewById(R.id.tv_my_feed_message)).getText().toString());
        detail.findViewById(R.id.tv_feed_detail_delete).performClick();
        assertTrue(detail.isFinishing());
        // The detail and history screens are built separately, so the test passes the detail's
        // result code back itself; the list then shows the one remaining row.
        shadowOf(history.get()).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("第一条", ((FeedBackInfo) rows.getAdapter().getItem(0)).getFeedMessage());

        // Without the isCommit extra, back from the history leads to the write screen instead of
        // the main screen.
        history.get().findViewById(R.id.fb_cancel).performClick();
        waitStarted(history.get(), LxiObserveBackActivity.class);
    }

    /** Connected, device cached and saved as the pairing leaves them, entered from the Lxi service tab. */
    private LxiObserveBackActivity openFeedback() throws Exception {
        device().setState(true, true, "123456");
        connect();
        cacheDevice();
        machineCode();
        // Records the service tab as the entry point, as the tab leaves it before the feedback
        // link opens.
        MyApplication.setName("LxiServiceFragment");
        ActivityLauncher.openObserveBack();
        // ActivityLauncher starts from the application context, so the intent is read from the
        // application's queue.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LxiObserveBackActivity write = Robolectric.buildActivity(LxiObserveBackActivity.class, start).setup().get();
        return write;
    }
}
