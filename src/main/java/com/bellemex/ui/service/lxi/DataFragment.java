/*
 * Fragment with three tabs: tab_book and tab_rec open their activities directly, while tab_backup
 * goes through BackupListener. It caches the global bind status so BackupListener can choose
 * between opening backup and prompting to bind, and holds the bind dialog, its views and a busy
 * flag that BackupListener and the dialog's button listeners share.
 */
package com.bellemex.ui.service.lxi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;

public final class DataFragment extends Fragment {
	private LinearLayout bookTab;
	private LinearLayout recTab;
	private LinearLayout backupTab;
	private View rootView = null;
	JMD_Status status;
	AlertDialog dialog;
	TextView messageView;
	public static Button cancelButton;
	public static Button gotoBindButton;
	/**
	 * 0 when idle, 1 while a backup click is being handled or its bind dialog is open.
	 */
	int busy = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (View) inflater.inflate(R.layout.fragment_data, null);

		bookTab = (LinearLayout) rootView.findViewById(R.id.tab_book);
		recTab = (LinearLayout) rootView.findViewById(R.id.tab_rec);
		backupTab = (LinearLayout) rootView.findViewById(R.id.tab_backup);

		bookTab.setOnClickListener(new SecurityBookListener(this));
		recTab.setOnClickListener(new SecurityNoteListener(this));
		backupTab.setOnClickListener(new BackupListener(this));

		status = MyApplication.getStatus();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Re-read before super.onResume so a binding made in another activity is seen by the next
		// backup tap.
		status = MyApplication.getStatus();
		super.onResume();

	}

}
