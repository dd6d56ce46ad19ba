/*
 * Handles a button in the category popup for the group at position, dismissing the popup first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.bellemex.R;

final class TypeItemClickListener implements View.OnClickListener {
	final LxiSecurityBookActivity activity;
	final int position;

	TypeItemClickListener(LxiSecurityBookActivity securityBookActivity,
			int i) {
		super();
		activity = securityBookActivity;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		activity.popupWindow.dismiss();
		switch (view.getId()) {
		// Only btn_take_photo acts here. It enables the refreshable list view and opens the
		// category editor with the position and the category name, under request code 90.
		case R.id.btn_take_photo: {
			((ExpandableListView) activity.listView.getRefreshableView()).setEnabled(true);
			Intent intent = new Intent(activity, LxiTypeEditorActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("typeName", (String) activity.categories.get(position));
			activity.startActivityForResult(intent, 90);
			break;
		}
		// Any other button only closes the popup.
		default:
			break;
		}
	}
}
