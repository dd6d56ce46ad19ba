/*
 * Assembles a multi-part device reply for LxiBatchImportActivity. Each successful result's data is
 * appended to the activity's shared buffer, and an unfinished code asks the device for the next
 * part. A success code parses the whole buffer into security books, saves them and closes the
 * loading dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;

/**
 * 批量导入结果监听器
 */
final class BatchImportResultListener implements OperationCallback {
    final LxiBatchImportActivity activity;

    BatchImportResultListener(LxiBatchImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() != 0) {
            return;
        }
        // Data is appended before the code is checked, so the last part is already in the buffer
        // when it is parsed. For example, parts of 100 and 60 bytes give a 160-byte buffer.
        JMD_Result parseResult = this.activity.importService.parseGetResponse(result.getData());
        if (this.activity.buffer == null) {
            this.activity.buffer = parseResult.getResultData();
        } else {
            this.activity.buffer = StringUtils.concatBytes(this.activity.buffer, parseResult.getResultData());
        }
        if (parseResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            LxiBatchImportActivity.sendRequest(this.activity, 0);
        } else if (parseResult.getErrorCode2() == AppConstants.CODE_BOOK_NO_EXIST_JM2A) {
            LxiBatchImportActivity.dismissLoadingDialog(this.activity);
        } else if (parseResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            this.activity.securityBookArray = this.activity.importService.parseSecurityBooks(this.activity.buffer);
            // Reset so the next import starts from an empty buffer rather than concatenating onto
            // old data.
            this.activity.buffer = null;
            this.activity.saveImportedBooks(this.activity.securityBookArray);
            LxiBatchImportActivity.dismissLoadingDialog(this.activity);
        }
    }
}
