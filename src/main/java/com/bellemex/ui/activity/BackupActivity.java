/*
 * Lists the saved backups and opens the detail screen for a tapped row. Each onResume rebuilds the
 * list. With cloud backup enabled it asks BackupManager and lets BackupLoadCallback receive the
 * result. Otherwise it reads the local DAO, orders the rows and shows a blank hint when there are
 * none.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.adapter.BackupListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 备份
 */
public class BackupActivity extends BaseActivity implements ListView.OnItemClickListener{

	private BluetoothDeviceClient syncManager;

	private ListView backupListView;

	/**
	 * Handed to the adapter at creation; the local path in onResume replaces this reference and
	 * passes the new list in through setBackups.
	 */
	List<BackUpInfo> backups = new ArrayList<>();


	BackupListAdapter adapter;

	//添加按钮
	private LinearLayout addButton;
	
	//关闭按钮
	private LinearLayout backButton;
	
	EquipmentInfo equipment;
	
	//空白显示
	TextView blankView;

	private AppDatabaseDao backupStore;
	
	@Override
    protected final void initViews() {
		setContentView(R.layout.activity_backup_group);
		// The shared device client gets BackupCallback as its state listener, replacing any
		// listener set earlier.
		syncManager = MyApplication.appController;

		backButton = (LinearLayout) findViewById(R.id.goBack);
		addButton = (LinearLayout) findViewById(R.id.lin_add_data);
		backupListView = (ListView) findViewById(R.id.listView);
		blankView = (TextView) findViewById(R.id.tv_backup_blank);

		equipment = MyApplication.getEquipmentInfo();

		backupStore = new AppDatabaseDao();

		adapter = new BackupListAdapter(this, backups);
		backupListView.setAdapter(adapter);
		backupListView.setOnItemClickListener(this);
		
		syncManager.setStateListener(new BackupCallback(BackupActivity.this));
		
		//关闭
		backButton.setOnClickListener(new BackupCloseListener(this));
		//新动备份
		addButton.setOnClickListener(new BackupAddClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), BackupDetailActivity.class);
		// Sent under the key "data", which BackupDetailActivity reads back in initViews; the item
		// has to be Serializable for this cast.
		intent.putExtra("data", (Serializable)adapter.getItem(position));
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Cleared first, so the cloud path starts from an empty list until its callback fills it.
		backups.clear();
		equipment = MyApplication.getEquipmentInfo();

		BackupManager manager = BackupManager.getInstance();

		if (BackupManager.isCloudBackupEnabled()) { //启用云备份
			
			manager.fetchBackupInfos(new BackupLoadCallback(this, manager));
		}else {
			//本地存储模式
			backups = backupStore.listBackups();
			// Sorting and then reversing leaves the rows in descending BackUpInfo order, with the
			// largest first.
			Collections.sort(backups);

			// An empty result shows the blank hint instead of an empty list.
			if (backups.size()==0) {				
				blankView.setVisibility(View.VISIBLE);
			}else {				
				blankView.setVisibility(View.GONE);
			}

			if (equipment!=null) {
				// The adapter keyword is the current device id, and it is only set when equipment
				// info exists.
				adapter.setKeyword(equipment.getDevID());
			}

			Collections.reverse(backups);
			adapter.setBackups(backups);
			adapter.notifyDataSetChanged();
		}

	}
}
