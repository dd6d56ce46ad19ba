/*
 * Service fragment with five tabs, whose clicks go to ObserveBackListener, BackAutoListener,
 * FirmwareManagerListener, VersionInfoListener and ForUsListener, plus a cloud backup switch.
 * onCreateView shows the stored backup state. It compares the app's version name with the server's
 * client version to set serverMark, and schedules ServiceRefreshTask, whose message to
 * ServiceStatusHandler sets serverMark2 about a second later. onResume brings the switch back in
 * line with BackupManager.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.ExeMap;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.view.UISwitchButton;
import com.bellemex.util.AppUtils;

import java.util.Timer;

public final class ServiceFragment extends Fragment {
	private View rootView = null;
	private LinearLayout bbsTab;
	private LinearLayout usTab;
	private LinearLayout userTab;
	private LinearLayout autoBackupTab;
	private LinearLayout observeBackTab;
	private ImageView serverMark;
	ImageView serverMark2;
	UISwitchButton cloudBackupSwitch;
	public String clientVersion;

	EquipmentInfo equipmentInfo;
	private FirmwareVersionCallback firmwareCallback;

	/**
	 * Bound to the looper of the thread that constructs the fragment. ServiceRefreshTask posts to
	 * it from the Timer thread, so the mark update runs on that looper.
	 */
	Handler handler = new ServiceStatusHandler(this);

	// 弹出未绑定提示对话框
	static void showBindDialog(ServiceFragment serviceFragment, Context context) {
		// Its cancel button only dismisses the prompt, and its confirm button opens LoginActivity
		// through ServiceLoginListener. Neither one changes fragment state.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show comes before setContentView because AlertDialog installs its own layout on first
		// show.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		TextView messageView = (TextView) dialog.getWindow()
				.findViewById(R.id.textView_mess);
		Button cancelButton = (Button) dialog.getWindow()
				.findViewById(R.id.button_confirm);
		Button gotoBindButton = (Button) dialog.getWindow()
				.findViewById(R.id.button_jh_confirm);
		messageView.setText(R.string.need_to_binded);
		cancelButton.setText(R.string.text_cancel);
		gotoBindButton.setText(R.string.goto_binded);
		cancelButton.setOnClickListener(new ServiceDismissListener(
				serviceFragment, dialog));
		gotoBindButton.setOnClickListener(new ServiceLoginListener(
				serviceFragment, dialog));
	}

	/**
	 * Must be set before onCreateView runs, because the callback is invoked only there.
	 */
	public void setFirmwareCallback(FirmwareVersionCallback firmwareCallback) {
		this.firmwareCallback = firmwareCallback;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_service, null);
		// Read once per view creation for ServiceStatusHandler, and not refreshed on resume.
		this.equipmentInfo = MyApplication.getEquipmentInfo();

		this.bbsTab = (LinearLayout) this.rootView.findViewById(R.id.tab_bbs);

		this.userTab = (LinearLayout) this.rootView.findViewById(R.id.tab_user);
		this.usTab = (LinearLayout) this.rootView.findViewById(R.id.tab_us);

		this.serverMark = (ImageView) this.rootView
				.findViewById(R.id.imageView_sever_mark);
		this.serverMark2 = (ImageView) this.rootView
				.findViewById(R.id.imageView_sever_mark2);

		this.autoBackupTab = (LinearLayout) this.rootView
				.findViewById(R.id.tab_auto_backup);

		this.observeBackTab = (LinearLayout) this.rootView
				.findViewById(R.id.tab_observe_back);

		this.cloudBackupSwitch = ((UISwitchButton) this.rootView
				.findViewById(R.id.switch_cloud_backup));

		this.observeBackTab.setOnClickListener(new ObserveBackListener(this));

		this.autoBackupTab.setOnClickListener(new BackAutoListener(this));

		this.bbsTab.setOnClickListener(new FirmwareManagerListener(this));

		this.userTab.setOnClickListener(new VersionInfoListener(this));

		this.usTab.setOnClickListener(new ForUsListener(this));

		// The stored state is shown before the listener is attached, so showing it acts on nothing.
		this.cloudBackupSwitch.setChecked(BackupManager.getInstance()
				.isCloudBackupEnabled());
		this.cloudBackupSwitch
				.setOnCheckedChangeListener(new CloudBackupCheckedListener(
						this));

		ExeMap exeMap = MyApplication.getExeMap();
		// serverMark shows only when this version differs from the server's. With no ExeMap, the
		// mark keeps its visibility from the layout.
		this.clientVersion = AppUtils.getVersionName(getActivity());
		if (exeMap != null) {

			if (this.firmwareCallback != null)
				this.firmwareCallback.onFirmwareVersion(exeMap
						.getClientVersion());

			if (this.clientVersion.equals(exeMap.getClientVersion())) {
				this.serverMark.setVisibility(View.GONE);
			} else
				this.serverMark.setVisibility(View.VISIBLE);
		}

		// A single delayed run, not repeated, so serverMark2 is evaluated once per view creation.
		new Timer().schedule(new ServiceRefreshTask(this), 998L);

		return this.rootView;
	}

	public void onResume() {
		// Brings the switch in line with the stored setting after an author or login screen,
		// without the listener acting on it.
		this.cloudBackupSwitch.setOnCheckedChangeListener(null);
		this.cloudBackupSwitch.setChecked(BackupManager.getInstance()
				.isCloudBackupEnabled());
		this.cloudBackupSwitch
				.setOnCheckedChangeListener(new CloudBackupCheckedListener(this));

		super.onResume();
	}
}
