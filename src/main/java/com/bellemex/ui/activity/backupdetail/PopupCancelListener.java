/*
 * Cancel-button handler for PhotoPopupWindow: re-enables the ExpandableListView returned by the
 * activity list's getRefreshableView, then dismisses the popup.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.ExpandableListView;

final class PopupCancelListener implements android.view.View.OnClickListener {

    PopupCancelListener(PhotoPopupWindow photopopupwindow, LxiSecurityBookActivity activity) {
        popup = photopopupwindow;
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The list is reached through the popup's own activity reference, not through this
        // listener's activity field.
        ExpandableListView list = (ExpandableListView) popup.activity.listView.getRefreshableView();
        list.setEnabled(true);
        popup.dismiss();
    }

    final PhotoPopupWindow popup;
    final LxiSecurityBookActivity activity;

}
