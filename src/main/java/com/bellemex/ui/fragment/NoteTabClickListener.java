package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.SecurityNoteActivity;

/**
 * Opens the security note screen without any bind or busy check.
 */
final class NoteTabClickListener implements OnClickListener {
	final DataFragment dataFragment;

	NoteTabClickListener(DataFragment dataFragment) {
		this.dataFragment = dataFragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(dataFragment.getActivity(),
				SecurityNoteActivity.class);
		dataFragment.startActivity(intent);
	}
}
