/*
 * Service screen that wires five tabs to activity-launching listeners and shows two update marks.
 * The first mark compares the app's version name with the client version in MyApplication's ExeMap
 * when the view is created. The second is set about one second later: a one-shot Timer runs
 * RefreshTimerTask, which messages the FirmwareStatusHandler created in the constructor, and that
 * handler compares the device firmware version with the stored session name.
 */
package com.bellemex.ui.service.lxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.ExeMap;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.AppUtils;

public final class LxiServiceFragment extends Fragment {

	private View rootView = null;
	private LinearLayout bbsTab;
	private LinearLayout userTab;
	private LinearLayout usTab;
	private LinearLayout autoBackupTab;
	private LinearLayout observeBackTab;
	private ImageView serverMark;
	ImageView serverMark2;
	Handler handler;
	public String version;
	EquipmentInfo equipmentInfo;

	public LxiServiceFragment() {
		// Created in the constructor so the handler exists before onCreateView schedules the timer
		// that messages it.
		handler = new FirmwareStatusHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (View) inflater.inflate(R.layout.fragment_lxi_service, null);

		// FirmwareStatusHandler reads this field when the timer fires.
		equipmentInfo = MyApplication.getEquipmentInfo();
		bbsTab = (LinearLayout) rootView.findViewById(R.id.tab_bbs);
		userTab = (LinearLayout) rootView.findViewById(R.id.tab_user);
		usTab = (LinearLayout) rootView.findViewById(R.id.tab_us);
		serverMark = (ImageView) rootView.findViewById(R.id.imageView_sever_mark);
		serverMark2 = (ImageView) rootView.findViewById(R.id.imageView_sever_mark2);
		autoBackupTab = (LinearLayout) rootView.findViewById(R.id.tab_auto_backup);
		observeBackTab = (LinearLayout) rootView.findViewById(R.id.tab_observe_back);
		
		observeBackTab.setOnClickListener(new LxiObserveBackListener(this));
		autoBackupTab.setOnClickListener(new ToolBoxListener(this));
		bbsTab.setOnClickListener(new LxiEquipmentInfoListener(this));
		userTab.setOnClickListener(new LxiVersionInfoListener(this));
		usTab.setOnClickListener(new LxiForUsListener(this));

		ExeMap map = MyApplication.getExeMap();
		version = AppUtils.getVersionName(getActivity());
		
		// Without an ExeMap the first mark keeps its layout visibility.
		if (map != null) {
			if (version.equals(map.getClientVersion())) {
				serverMark.setVisibility(View.GONE);
			} else {
				serverMark.setVisibility(View.VISIBLE);
			}
		}

		java.util.Timer timer = new java.util.Timer();

		// Fires once after 998 ms on the Timer's own thread; the Handler moves the view update
		// onto its looper's thread.
		timer.schedule(new RefreshTimerTask(this), 998L);

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
