/*
 * Starts SecurityBookActivity from DataFragment's book tab, using an explicit intent built on the
 * fragment's host activity. Unlike the backup tab, it checks neither bind status nor the busy
 * flag.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.SecurityBookActivity;

final class BookTabClickListener implements OnClickListener {
	final DataFragment dataFragment;

	BookTabClickListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(dataFragment.getActivity(),
				SecurityBookActivity.class);
		dataFragment.startActivity(intent);
	}

}
