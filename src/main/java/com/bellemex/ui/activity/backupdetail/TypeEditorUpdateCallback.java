/*
 * Handles the reply to a category rename. On success it swaps the old name for pendingName in
 * typeNames and moves that category's books to the new name. It then publishes the list to
 * MyApplication, sorts it, and finishes with result code 24. A decoded failure shows an error
 * toast. Any resultCode other than 0 is ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 更新分类名称时结果的处理
 * 
 */
final class TypeEditorUpdateCallback implements OperationCallback {
  final LxiTypeEditorActivity activity;

  TypeEditorUpdateCallback(LxiTypeEditorActivity owner) {
    activity = owner;
  }

  @Override
  public void onResult(Result result) {
    int resultCode = result.getResultCode();
    switch (resultCode) {
      case 0:
        BluetoothDeviceClient applicationDrvie = MyApplication.appController;
        // Two checks must pass: the transport resultCode must be 0, and the 3040R-decoded
        // errorCode2 must equal CODE_SUCCESS.
        if (BTComm.BTComm_updateCatalog_3040R(result.getData()).getErrorCode2() == AppConstants.CODE_SUCCESS) {
          // remove(position) returns the old name, which is needed to find its book group. The new
          // name is appended at the end, not put back at position.
          String oldName = activity.typeNames.remove(activity.position);
          activity.typeNames.add(activity.pendingName);
          // The category's books move to the new name, so the group lookup by name still finds them.
          Map<String, List<JMD_SecurityBook>> booksByCategory = MyApplication.getBooksByCategory();
          // A null map, or no group under the old name, skips the move, and the rename still goes
          // ahead.
          if (booksByCategory != null && booksByCategory.containsKey(oldName)) {
            List<JMD_SecurityBook> books = booksByCategory.remove(oldName);
            for (JMD_SecurityBook book : books) {
              // Each book's category name is rewritten so it agrees with the new key.
              book.setItemCataName(activity.pendingName);
            }
            booksByCategory.put(activity.pendingName, books);
          }
          // The raw List cast lets typeNames go to setCategories. sortCategories then fixes the
          // order, since the new name was appended last.
          MyApplication.setCategories((List) activity.typeNames);
          MyApplication.sortCategories();
          ToastUtils.showStringResToast(R.string.book_cataname_update_success);
          // Result code 24 tells the caller the rename succeeded before this editor closes.
          activity.setResult(24);
          activity.finish();
        } else {
          ToastUtils.showStringResToast(R.string.text_upade_err);
        }
        break;

      default:
        break;
    }
  }

}
