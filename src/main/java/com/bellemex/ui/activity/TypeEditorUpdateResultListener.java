/*
 * Applies a category rename once the device answers result code 0. The reply data is decoded with
 * BTComm_updateCatalog_3040R. On CODE_SUCCESS the dialog closes, the old title is replaced by
 * savedName, its books are relabelled and re-keyed, its id moves to the end, categories are sorted
 * and stored, and the activity finishes with result 24. Any other decoded code closes the dialog
 * with an update-error toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ToastUtils;

import java.util.List;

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
            // getErrorCode2 is the decoded field compared against CODE_SUCCESS.
            int errorCode = BTComm.BTComm_updateCatalog_3040R(result.getData()).getErrorCode2();
            if (errorCode == AppConstants.CODE_SUCCESS) {
                // 分类更新处理
                TypeEditorActivity.dismissDialog(host);
                // The old entry is removed by the saved position before the new name is appended;
                // its entries and id move with it.
                String oldName = host.titles.remove(host.savedPosition);
                host.titles.add(host.savedName);
                // The old name must still have a book list here, since the loop below iterates it
                // without a null check.
                List<JMD_SecurityBook> books = MyApplication.getBooksByCategory().remove(oldName);
                for (JMD_SecurityBook book : books) {
                    book.setItemCataName(host.savedName);
                }
                MyApplication.getBooksByCategory().put(host.savedName, books);
                // The id at savedPosition is removed and appended, mirroring the titles change.
                // Example: titles A,B,C with ids 1,2,3, savedPosition 1 and new name D give A,C,D
                // and 1,3,2.
                MyApplication.getIds().add(MyApplication.getIds().remove(host.savedPosition));
                MyApplication.sortCategories();
                MyApplication.setCategories(host.titles);
                ToastUtils.showStringResToast(R.string.book_cataname_update_success);
                // The caller receives code 24 through its activity-result callback once this
                // activity finishes.
                host.setResult(24);
                host.finish();
            } else {
                TypeEditorActivity.dismissDialog(host);
                ToastUtils.showStringResToast(R.string.text_upade_err);
            }
        }
    }

}
