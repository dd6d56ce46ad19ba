/*
 * Tool-box menu with entries for auto backup and batch import and a cloud-backup switch whose
 * state mirrors BackupManager.isCloudBackupEnabled. checkAuthor registers a ToolBoxSwitchCallback
 * as AuthorActivity's callback.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.drive.BackupManager;
import com.bellemex.ui.activity.AuthorActivity;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.view.UISwitchButton;

public class LxiToolBoxActivity extends BaseActivity {

	private LinearLayout autoBackup;
	
	private LinearLayout batchImport;

	private LinearLayout cancelToolBox;

	UISwitchButton switchCloudBackup;

	static void checkAuthor(LxiToolBoxActivity activity) {
		AuthorActivity.setCallback(new ToolBoxSwitchCallback(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_tool_box);
		autoBackup = findViewById(R.id.tab_auto_backup);
		batchImport = findViewById(R.id.tab_tool_box);
		cancelToolBox = findViewById(R.id.cancel_toolbox);
		switchCloudBackup = findViewById(R.id.switch_cloud_backup);

		// The starting value is applied before the change listener is attached below.
		switchCloudBackup.setChecked(BackupManager.isCloudBackupEnabled());
		cancelToolBox.setOnClickListener(new ToolBoxCloseListener(this));
		autoBackup.setOnClickListener(new ToolBoxBackAutoListener(this));
		batchImport.setOnClickListener(new ToolBoxBatchImportListener(this));
		switchCloudBackup.setOnCheckedChangeListener(new ToolBoxBackupCheckListener(this));
	}

	@Override
	protected void onResume() {
		// Read again on each resume so the switch follows changes to the setting made while this
		// screen was hidden.
		switchCloudBackup.setChecked(BackupManager.isCloudBackupEnabled());
		super.onResume();
	}
}
