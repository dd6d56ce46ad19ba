package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/**
 * 提交结果
 *
 */
final class TypeEditorUpdateResultListener implements OperationCallback {

    private final TypeEditorActivity host;

    TypeEditorUpdateResultListener(TypeEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            // A transport result of 0 still needs its own error code checked to confirm the
            // update.
            int errorCode = host.bookService.parseResponse(result.getData()).getErrorCode2();
            if (errorCode == AppConstants.CODE_SUCCESS) {
                // 分类更新处理
                host.deleteDialog();
                // The old entry is removed by the saved position before the new name is appended.
                host.titles.remove(host.savedPosition);
                host.titles.add(host.savedName);
                MyApplication.sortCategories();
                MyApplication.setCategories(host.titles);
                ToastUtils.showStringResToast(R.string.book_cataname_update_success);
                host.setResult(24);
                host.finish();
            } else {
                host.deleteDialog();
                ToastUtils.showStringResToast(R.string.text_upade_err);
            }
        }
    }

}
