/*
 * Shows one security note's title and last-changed date, taken from the "SecurityNote" and
 * "Position" extras. Buttons step to the previous or next note and open the editor. Stepping sends
 * a one-byte DETAIL_UP or DETAIL_DOWN command through apiClient, and listener classes built around
 * this activity handle the result. Each onResume re-arms a one-minute DetailTimeoutTask on the
 * handler. onDestroy cancels that task, resets the shared status and closes any open dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

public class LxiSecurityNoteDetailActivity extends BaseActivity {

    private LinearLayout backLayout;
    String itemTitle;
    BluetoothDeviceClient apiClient;
    private TextView editButton;
    private TextView dateText;
    private TextView titleText;
    private ImageView titleImage;
    private ImageView upButton;
    private ImageView downButton;
    JMD_SecurityBook securityBook;
    /**
     * Passed to StringUtils.formatDate just as onActivityResult passes a value in seconds.
     */
    private int lastDate;
    int position;
    /**
     * 0 until markUpdated sets it to 1.
     */
    int isUpdated = 0;
    Runnable refreshTask;
    private AlertDialog dialog;

    DialogInterface.OnKeyListener keyListener = new DetailBackKeyListener(this);

    /**
     * Created without a looper, so it posts to the thread that built the activity.
     */
    final Handler handler = new Handler();

    /**
     * Closes the dialog if it is showing; it is safe to call when no
     * dialog exists.
     */
    final void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes any dialog first so none is left attached to a finishing activity.
     */
    static void closeDialogAndFinish(LxiSecurityNoteDetailActivity activity) {
        activity.closeDialog();
        activity.finish();
    }

    /**
     * Always stores and returns 1.
     */
    static int markUpdated(LxiSecurityNoteDetailActivity activity) {
        activity.isUpdated = 1;
        return 1;
    }

    static void showPrevious(LxiSecurityNoteDetailActivity activity) {
        // The constant is cast to a single byte; the previous and next commands differ only in
        // this byte and their result listener.
        activity.apiClient.sendInput(new byte[] { (byte) AppConstants.DETAIL_UP }, new DetailMoveUpResultListener(activity));
    }

    static void showNext(LxiSecurityNoteDetailActivity activity) {
        activity.apiClient.sendInput(new byte[] { (byte) AppConstants.DETAIL_DOWN }, new DetailMoveDownResultListener(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_snote_detail);
        apiClient = MyApplication.appController;
        Intent intent = getIntent();
        securityBook = (JMD_SecurityBook) intent.getExtras().getSerializable("SecurityNote");
        // getInt returns 0 when "Position" is absent.
        position = intent.getExtras().getInt("Position");
        itemTitle = securityBook.getItemTitle();
        lastDate = securityBook.getLastDate();

        backLayout = (LinearLayout) findViewById(R.id.goBack);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        titleText = (TextView) findViewById(R.id.tv_note_title);
        dateText = (TextView) findViewById(R.id.tv_note_date);
        editButton = (TextView) findViewById(R.id.tv_mt_edit);
        upButton = (ImageView) findViewById(R.id.iv_lxi_sbook_detail_up);
        downButton = (ImageView) findViewById(R.id.iv_lxi_sbook_detail_down);
        titleImage.setImageResource(R.drawable.tab_2_rec3);
        titleText.setText(itemTitle);

        dateText.setText(StringUtils.formatDate(lastDate));
        apiClient.setStateListener(new DetailDialogListener(this));
        backLayout.setOnClickListener(new DetailConfirmClickListener(this));
        editButton.setOnClickListener(new DetailEditClickListener(this));
        upButton.setOnClickListener(new DetailUpClickListener(this));
        downButton.setOnClickListener(new DetailDownClickListener(this));
    }

    @Override
    protected void onResume() {
        // The status listener is registered only while the device reports ready.
        if (apiClient.isDeviceReady()) {
            setStatusListener(new DetailActionListener(this));
        }
        // A new timeout is scheduled on every resume, one minute out, in place of the earlier one.
        handler.removeCallbacks(refreshTask);
        refreshTask = new DetailTimeoutTask(this);
        handler.postDelayed(refreshTask, 60 * 1000);
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        resetStatus();
        handler.removeCallbacks(refreshTask);
        closeDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 means the note changed, so the date shown becomes the current time in
        // seconds: for example 5250 ms divided by 1000 gives 5.
        if (20 == resultCode) {
            data.getExtras().getString("ItemDesc");
            dateText.setText(StringUtils.formatDate(System.currentTimeMillis() / 1000));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
