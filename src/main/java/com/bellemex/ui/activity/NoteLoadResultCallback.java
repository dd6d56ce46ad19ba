/*
 * Handles each chunk of the device's response while the security notes load. Responses are decoded
 * with the new or old protocol per the client's flag, then the error code decides: unfinished
 * chunks are appended and loading continues, success parses the collected bytes into notes and
 * shows them, empty shows the empty layout, cancel finishes the screen, and anything else shows an
 * error and closes on timeout. A non-zero result code or a null decoded result is ignored.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class NoteLoadResultCallback implements OperationCallback {
    final SecurityNoteActivity activity;

    NoteLoadResultCallback(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient client = activity.dataService;
            byte data[] = result.getData();

            JMD_Result noteResult;
            if (client.useNewProtocol) {
                noteResult = BTComm.BTComm_getResponse_3040R(data);
            } else {
                noteResult = BTComm.getSecurityNoteR(data);
            }
            if (noteResult != null) {
                byte resultData[] = noteResult.getResultData();
                if (noteResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                    // While loadFirstTime is set, each unfinished chunk stops the countdown and
                    // drops its task reference.
                    if (activity.loadFirstTime) {
                        if (activity.countdownTask != null) {
                            activity.countdownTask.cancel();
                            SecurityNoteActivity.clearCountdownTask(activity);
                        }
                        if (activity.dialog != null && activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                            // The reading dialog follows only when the waiting dialog was still up.
                            activity.showReadingDialog();
                        }
                    }
                    SecurityNoteActivity.appendNoteData(activity, resultData);
                } else if (noteResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
                    activity.cancelCountdown();
                    activity.finish();
                    ToastUtils.showStringResToast(R.string.text_opera_canceled);
                } else if (noteResult.getErrorCode2() == AppConstants.CODE_EMPTY) {
                    activity.cancelCountdown();
                    activity.emptyNoteLayout.setVisibility(View.VISIBLE);
                    activity.existNoteLayout.setVisibility(View.GONE);
                    ToastUtils.showStringResToast(R.string.note_load_empty);
                    // An open password dialog is closed, and null is passed on as the note array
                    // for the empty case.
                    if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
                        activity.passwordDialog.dismiss();
                    }
                    activity.showNotes((JMD_SecurityBook[]) null);
                } else if (noteResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                    activity.cancelCountdown();
                    if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
                        activity.passwordDialog.dismiss();
                    }
                    // Ends a pull-to-refresh so the list's refresh indicator stops.
                    if (activity.pullListView.isRefreshing()) {
                        activity.pullListView.onRefreshComplete();
                    }
                    // On the first load the final chunk is the whole buffer; otherwise it is
                    // joined to the bytes already held in passwordData before parsing.
                    if (activity.firstLoad) {
                        activity.passwordData = resultData;
                    } else {
                        activity.passwordData = StringUtils.concatBytes(activity.passwordData,
                                resultData);
                    }
                    activity.noteBooks = activity.dataService.parseSecurityNotes(activity.passwordData);
                    // The raw buffer is cleared after parsing so a later load starts empty.
                    activity.passwordData = null;
                    activity.showNotes(activity.noteBooks);
                } else {
                    ToastUtils.showStringResToast(R.string.note_load_error);
                    SecurityNoteActivity.closeOnTimeout(activity);
                }
            }
        }
    }
}
