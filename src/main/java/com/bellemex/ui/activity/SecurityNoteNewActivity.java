/*
 * Screen for adding a new security note. The user types a title and a description and picks a
 * protection level with a switch. saveNote copies both fields into noteTitle and noteDesc and
 * hands them, with protectLevel, to the shared client's addSecurityNote. handleSaveResult then
 * parses the reply; on success it appends a matching JMD_SecurityBook to the application's book
 * list, raises the device's note count by one and finishes with result code 22. The dialog, timer,
 * timerTask and countdown fields are shared by showConfirmDialog, startCountdown, clearTimerTask,
 * resetCountdown and closeDialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.view.UISwitchButton;
import com.bellemex.ui.view.histogram.PinyinUtil;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SecurityNoteNewActivity extends BaseActivity {

    private LinearLayout cancelLayout;
    private TextView saveView;
    ImageView titleImage;
    EditText titleEdit;
    TextView titleCountView;
    EditText descEdit;
    TextView descCountView;
    String noteTitle;
    String noteDesc;
    BluetoothDeviceClient bookService;
    private UISwitchButton switchButton;
    TextView switchLabel;
    int protectLevel;
    InputMethodManager inputMethodManager;
    AlertDialog dialog;
    TextView timeView;
    Timer timer;
    TimerTask timerTask;
    int spareCounter;
    int spareLimit;
    /**
     * Character limits kept with the screen: 14 for the title, 128 for the description.
     */
    int maxTitleLength = 14;
    int maxDescLength = 128;
    /**
     * Seconds left on the confirm-dialog countdown; startCountdown and resetCountdown both put it
     * back to 20.
     */
    int countdown = 20;
    /**
     * Filled in initViews with each existing book's item title, in the same order as books.
     */
    ArrayList<String> titles = null;
    private ArrayList<JMD_SecurityBook> books;
    /**
     * Created with the activity and bound to this instance, so it can reach the dialog and
     * countdown fields.
     */
    Handler handler = new SecurityNoteNewCountdownHandler(this);

    /**
     * Does nothing while inputMethodManager is still null, which is the case until initViews has
     * run.
     */
    static void hideKeyboard(SecurityNoteNewActivity activity, View view) {
        if (activity.inputMethodManager != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The client parses the raw result data, and getErrorCode2 picks one of three outcomes:
     * success, cancel, or any other code, which is treated as a save error. Every branch first
     * closes the dialog (cancelling the countdown task) and then shows a toast, so no outcome
     * leaves the dialog open.
     */
    static void handleSaveResult(SecurityNoteNewActivity activity, Result result) {
        JMD_Result saveResult = activity.bookService.parseAddSecurityNote(result.getData());
        if (saveResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            activity.closeDialog();
            ToastUtils.showStringResToast(R.string.note_save_success);
            // Builds the local copy from noteTitle and noteDesc as captured in saveNote, not from
            // the edit fields, so the list holds exactly what was sent even if the user typed
            // afterwards.
            JMD_SecurityBook book = new JMD_SecurityBook();
            book.setItemTitle(activity.noteTitle);
            book.setItemDesc(activity.noteDesc);
            book.setmtProtectLevel(activity.protectLevel);
            // Seconds since the epoch, narrowed to int.
            book.setLastDate((int) (System.currentTimeMillis() / 1000L));
            // Group letter taken from the title; anything outside A-Z goes under "#"
            String initial = PinyinUtil.toPinyin(activity.noteTitle).substring(0, 1).toUpperCase();
            // The letter is already upper-cased, so a pinyin that starts with "m" gives "M"; a
            // first character such as "7" fails the match and falls to "#".
            if (initial.matches("[A-Z]")) {
                book.setTitle(initial.toUpperCase());
            } else {
                book.setTitle("#");
            }
            // Added at the end of the application's list; no sorting by group letter happens here.
            MyApplication.getBooks().add(book);
            // Read-modify-write of the note count: the value is raised by exactly one and the info
            // object is stored back.
            EquipmentInfo info = MyApplication.getEquipmentInfo();
            info.setSecLogNum(info.getSecLogNum() + 1);
            MyApplication.setEquipmentInfo(info);
            // Result code 22 is set only on this success path; cancel and error leave the activity
            // open.
            activity.setResult(22);
            activity.finish();
        } else if (saveResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
            activity.closeDialog();
            ToastUtils.showStringResToast(R.string.text_opera_canceled);
        } else {
            activity.closeDialog();
            ToastUtils.showStringResToast(R.string.text_save_err);
        }
    }

    /**
     * Cancels the countdown task before dismissing the dialog and nulls the field, so a later
     * startCountdown schedules a fresh task; the Timer itself is kept. It can be called when no
     * dialog exists or the dialog is already hidden.
     */
    final void closeDialog() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void closeAndFinish(SecurityNoteNewActivity activity) {
        activity.closeDialog();
        activity.finish();
    }

    /**
     * Builds a new dialog on every call and overwrites the dialog field. show() runs before
     * setContentView because the custom layout is placed on the window of the shown dialog.
     * Touches outside the dialog do not close it, so it ends only through its own buttons or
     * closeDialog.
     */
    static void showConfirmDialog(SecurityNoteNewActivity activity) {
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
        TextView titleView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_title);
        TextView messageView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_message);
        TextView cancelView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_content1);
        // Kept on the activity rather than as a local so the countdown code can write the
        // remaining seconds into it.
        activity.timeView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_time);
        ((TextView) activity.dialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
        titleView.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
        messageView.setText(Html.fromHtml(activity.getString(R.string.dialog_message)));
        // The cancel label is a literal string here rather than a string resource.
        cancelView.setText("\u53d6\u6d88");
        cancelView.setOnClickListener(new SecurityNoteNewDialogCancelListener(activity));
        // The dismiss listener runs however the dialog closes, including through closeDialog.
        activity.dialog.setOnDismissListener(new SecurityNoteNewDismissListener(activity));
    }

    // Ticks once a second, starting again from 20
    static void startCountdown(SecurityNoteNewActivity activity) {
        // One Timer per activity, created lazily and reused for later countdowns.
        if (activity.timer == null) {
            activity.timer = new Timer();
        }
        // Schedules only when no task is pending, so a second call while counting does not start a
        // parallel countdown.
        if (activity.timerTask == null) {
            activity.countdown = 20;
            activity.timerTask = new SecurityNoteNewCountdownTask(activity);
            // First run at once (delay 0), then every 1000 ms.
            activity.timer.schedule(activity.timerTask, 0L, 1000L);
        }
    }

    static void startDeviceConnection(SecurityNoteNewActivity activity) {
        activity.setDataListener(new SecurityNoteNewCountdownListener(activity));
    }

    /**
     * The text is read into fields before the asynchronous call so handleSaveResult can build the
     * book from the same values. protectLevel is whatever the switch last set, 0 by default.
     */
    static void saveNote(SecurityNoteNewActivity activity) {
        activity.noteTitle = activity.titleEdit.getText().toString();
        activity.noteDesc = activity.descEdit.getText().toString();
        activity.bookService.addSecurityNote(activity.noteTitle, activity.noteDesc, activity.protectLevel,
                new SecurityNoteNewResultListener(activity));
    }

    /**
     * Only drops the reference; it does not cancel the task. It returns null so a caller can use
     * it inline.
     */
    static TimerTask clearTimerTask(SecurityNoteNewActivity activity) {
        activity.timerTask = null;
        return null;
    }

    /**
     * Returns the new value, 20, so a caller can use it directly.
     */
    static int resetCountdown(SecurityNoteNewActivity activity) {
        activity.countdown = 20;
        return 20;
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_snote_new);

        bookService = MyApplication.appController;
        books = MyApplication.getBooks();

        // Rebuilt from the current book list each time the views are set up.
        titles = new ArrayList<>();
        for (JMD_SecurityBook book : books) {
            titles.add(book.getItemTitle());
        }

        cancelLayout = findViewById(R.id.cancel_mt);
        saveView = findViewById(R.id.mt_add_save);
        titleImage = findViewById(R.id.iv_title);
        titleEdit = findViewById(R.id.et_title);
        titleCountView = findViewById(R.id.tv_title_num);
        descEdit = findViewById(R.id.et_desc);
        descCountView = findViewById(R.id.tv_desc_num);

        switchButton = findViewById(R.id.switch1);
        switchLabel = findViewById(R.id.tv_switch);

        // Registers this screen's state listener on the shared client.
        bookService.setStateListener(new SecurityNoteNewBleListener(this));

        titleEdit.requestFocus();
        inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that the forced keyboard attaches to the title field.
        inputMethodManager.showSoftInput(titleEdit,InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        cancelLayout.setOnClickListener(new SecurityNoteNewCancelListener(this));
        saveView.setOnClickListener(new SecurityNoteNewSubmitListener(this));
        titleEdit.addTextChangedListener(new SecurityNoteNewTitleWatcher(this));
        descEdit.addTextChangedListener(new SecurityNoteNewDescWatcher(this));

        // The switch starts checked with the "on" label, and that state matches protectLevel 0.
        switchButton.setChecked(true);
        switchLabel.setText(getString(R.string.switch_on));
        protectLevel = 0;
        switchButton.setOnCheckedChangeListener(new SecurityNoteNewSwitchListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
