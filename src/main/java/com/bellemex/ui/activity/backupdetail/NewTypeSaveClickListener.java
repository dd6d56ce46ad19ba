/*
 * Validates the typed category name and, if it is accepted, passes it to a security book entry
 * screen. The keyboard is hidden first in every case. Checks run in this order: no input yet
 * (category stays null until the watcher first fires), blank after trim, count under 4, and a
 * trimmed name already in activity.categories. Each failure shows its own toast and keeps the
 * screen open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.SecurityBookNewActivity;
import com.bellemex.util.ToastUtils;

final class NewTypeSaveClickListener implements View.OnClickListener {

    final LxiNewTypeActivity activity;

    NewTypeSaveClickListener(LxiNewTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LxiNewTypeActivity.hideSoftInput(activity, activity.categoryInput);
        Intent intent;
        if (activity.category == null) {
            ToastUtils.showToastOnUiThread("\u8bf7\u8f93\u5165\u7c7b\u522b");
        } else if (activity.category.trim().isEmpty()) {
            ToastUtils.showToastOnUiThread("\u8f93\u5165\u7684\u5206\u7c7b\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (activity.count < 4) {
            ToastUtils.showToastOnUiThread("\u8bf7\u8f93\u5165\u5927\u4e8e4\u4e2a\u5b57\u7b26");
        } else if (activity.categories.contains(activity.category.trim())) {
            ToastUtils.showToastOnUiThread("\u60a8\u8f93\u5165\u7684\u540d\u79f0\u5df2\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        } else {
            // The trim is stored back so the extra carries the trimmed name, although count was
            // measured on the untrimmed text.
            activity.category = activity.category.trim();
            if (activity.deviceService.useNewProtocol) {
                intent = new Intent(activity, LxiSecurityBookNewActivity.class);
            } else {
                intent = new Intent(activity, SecurityBookNewActivity.class);
            }
            // The new-entry screen below takes the new category in onNewIntent instead of a fresh copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("isNewType", true);
            intent.putExtra("itemCataName", activity.category);
            // The new id is the size of the list before adding, so 3 existing categories give id
            // 3.
            intent.putExtra("itemCataId", activity.categories.size());
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
