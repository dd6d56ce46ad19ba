/*
 * Cancel button of GotoPopupWindow. It re-enables the list, which it reaches through the popup's
 * own activity reference, and then dismisses the popup.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 取消按钮关闭弹窗
 */
final class PopupCancelListener implements View.OnClickListener {
    final GotoPopupWindow popup;
    final SecurityBookActivity activity;

    PopupCancelListener(GotoPopupWindow popup, SecurityBookActivity activityVar) {
        this.popup = popup;
        activity = activityVar;
    }

    @Override
    public final void onClick(View v) {
        ((ExpandableListView) popup.activity.expandableList.getRefreshableView()).setEnabled(true);
        popup.dismiss();
    }
}
