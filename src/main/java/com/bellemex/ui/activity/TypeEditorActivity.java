/*
 * Screen for renaming a category. It receives the current name and the category's index through
 * the intent, pre-fills the name field and, on save, asks the shared client to update the catalog
 * entry at that index. saveType copies position and inputName into savedPosition and savedName
 * before the call, and TypeEditorUpdateResultListener is given this activity. Like the note
 * screen, it shows a confirm dialog with a 20-second, one-per-second countdown, using dialog,
 * timer, timerTask and countdown shared between showConfirmDialog, startCountdown and
 * dismissDialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TypeEditorActivity  extends BaseActivity {

    private LinearLayout cancelLayout;
    private TextView saveView;
    EditText titleEdit;
    TextView numberView;
    String savedName;
    /**
     * Category names from MyApplication.getCategories(), indexed by the same position used for
     * ids.
     */
    List<String> titles;
    int savedPosition;
    int spareIndex;
    /**
     * Index of the category being edited, read from the intent extras in initViews.
     */
    int position;
    String inputName;
    BluetoothDeviceClient bookService;
    AlertDialog dialog;
    TextView timeView;
    Timer timer;
    TimerTask timerTask;
    /**
     * Countdown seconds for the confirm dialog; reset to 20 by startCountdown and resetCountdown.
     */
    int countdown = 20;
    /**
     * Character limit for the category name.
     */
    int maxLength = 14;
    InputMethodManager inputMethodManager;

    private String typeName;
    Handler handler = new TypeEditorCountdownHandler(this);

    /**
     * Does nothing until initViews has set inputMethodManager.
     */
    static void hideKeyboard(TypeEditorActivity activity, View view) {
        if (activity.inputMethodManager != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only drops the reference without cancelling the task; returns null for inline use.
     */
    static TimerTask clearTimerTask(TypeEditorActivity activity) {
        activity.timerTask = null;
        return null;
    }

    static int resetCountdown(TypeEditorActivity activity) {
        activity.countdown = 20;
        return 20;
    }

    /**
     * Does anything only while the dialog is showing; then the countdown task is cancelled and
     * cleared before dismissing. If the dialog is already hidden, timerTask is left as it is.
     */
    static void dismissDialog(TypeEditorActivity activity) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            if (activity.timerTask != null) {
                activity.timerTask.cancel();
                activity.timerTask = null;
            }
            activity.dialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog, replacing the dialog field. The content view is set after
     * show() on the dialog's window, and outside touches are ignored.
     */
    static void showConfirmDialog(TypeEditorActivity activity) {
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.getWindow().setContentView(R.layout.dialog_delete_confirm);
        TextView titleView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_title);
        TextView messageView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_message);
        TextView cancelView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_content1);
        // Stored on the activity so the countdown code can update the seconds shown.
        activity.timeView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_time);
        ((TextView) activity.dialog.getWindow().findViewById(R.id.show_tv)).setVisibility(View.GONE);
        titleView.setText(MyApplication.getInstance().getResources().getString(R.string.text_hint_title));
        messageView.setText(Html.fromHtml(activity.getString(R.string.dialog_message)));
        cancelView.setText("\u53d6\u6d88");
        cancelView.setOnClickListener(new TypeEditorDialogCancelListener(activity));
        activity.dialog.setOnDismissListener(new TypeEditorDismissListener(activity));
    }

    // Ticks once a second, starting again from 20
    static void startCountdown(TypeEditorActivity activity) {
        // The Timer is created once and reused for later countdowns.
        if (activity.timer == null) {
            activity.timer = new Timer();
        }
        // A new task is scheduled only when none is pending, so repeated calls never run two
        // countdowns. It fires at once, then every 1000 ms.
        if (activity.timerTask == null) {
            activity.countdown = 20;
            activity.timerTask = new TypeEditorCountdownTask(activity);
            activity.timer.schedule(activity.timerTask, 0L, 1000L);
        }
    }

    static void startDeviceConnection(TypeEditorActivity activity) {
        activity.setDataListener(new TypeEditorTimerCallback(activity));
    }

    /**
     * The values are copied into saved fields before the asynchronous update, so later edits to
     * position or inputName do not change what the result listener sees.
     */
    static void saveType(TypeEditorActivity activity) {
        activity.savedPosition = activity.position;
        activity.savedName = activity.inputName;
        // The second argument is the category's id, kept parallel to the category names.
        MyApplication.appController.updateCatalog(activity.savedPosition, String.valueOf(MyApplication.getIds().get(activity.savedPosition)), activity.savedName, new TypeEditorUpdateResultListener(activity));
    }

    @Override
    final protected void initViews() {

        setContentView(R.layout.activity_type_editor);

        bookService = MyApplication.appController;
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The name comes from getStringExtra, but the index comes from getInt on the extras
        // bundle; a missing "position" reads as 0, which selects the first category.
        typeName = intent.getStringExtra("typeName");
        position = bundle.getInt("position");

        titles = MyApplication.getCategories();

        cancelLayout = findViewById(R.id.cancel_te);
        saveView = findViewById(R.id.te_add_save);
        titleEdit = findViewById(R.id.editText_te_title);
        numberView = findViewById(R.id.textView_te_number);

        // Registers this screen's state listener on the shared client.
        bookService.setStateListener(new TypeEditorCallback(this));

        cancelLayout.setOnClickListener(new TypeEditorBackClickListener(this));
        saveView.setOnClickListener(new TypeEditorSaveClickListener(this));

        titleEdit.requestFocus();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(titleEdit,InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // The watcher is added before setText, so it also sees the pre-filled name.
        titleEdit.addTextChangedListener(new TypeEditorNameWatcher(this));

        titleEdit.setText(typeName);
        // Puts the cursor after the pre-filled name so typing appends to it.
        titleEdit.setSelection(titleEdit.length());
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
