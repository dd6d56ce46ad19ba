/*
 * Click handler for the service screen's tab_auto_backup tab, which opens LxiToolBoxActivity.
 */
package com.bellemex.ui.service.lxi;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiToolBoxActivity;

final class ToolBoxListener implements View.OnClickListener {
	final LxiServiceFragment serviceFragment;

	ToolBoxListener(LxiServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	@Override
	public final void onClick(View v) {
		// The intent uses the fragment's activity as context and carries no extras.
		Intent intent = new Intent(serviceFragment.getActivity(),
				LxiToolBoxActivity.class);
		serviceFragment.startActivity(intent);
	}
}
