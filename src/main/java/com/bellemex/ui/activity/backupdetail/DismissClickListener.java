/*
 * Closes the equipment screen's dialogRe on click. The dialog must already exist, because it is
 * dismissed without a null check.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 取消对话框监听器
 */
final class DismissClickListener implements View.OnClickListener {
    DismissClickListener(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public final void onClick(View view) {
        equipmentActivity.dialogRe.dismiss();
    }
}
