/*
 * Home screen for the connected device: on view creation it reads equipment info and bind status
 * from MyApplication and renders name, firmware version, model and histogram counts. It also
 * requests a device code when none is stored and starts FirmwareCheckTask when the network is
 * available, using fields that the package's listeners and tasks read directly. Bind status and
 * equipment info are redrawn on each resume, and the MyApplication busy flag is cleared while the
 * fragment is shown and set on destroy.
 */
package com.bellemex.ui.service.lxi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.view.histogram.HistogramView;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

public final class HomeFragment extends Fragment {

	private View rootView = null;
	private JMD_Status jmdStatus;
	private ImageView equipmentImage;
	private TextView equipmentNameView;
	private TextView firmwareVersionView;
	private TextView securityBookView;
	private TextView securityNoteView;
	private TextView modelView;
	private HistogramView histogramView;
	Button dialogGotoBindButton;
	Button dialogCancelButton;
	TextView dialogMessageView;
	/**
	 * Last non-null equipment info seen; EquipmentInfoListener passes it to the details screen.
	 */
	EquipmentInfo equipmentInfo;

	private ImageView noBindIcon;
	private String deviceId;
	private String phoneModel;
	private String osRelease;
	private String deviceUuid;
	private String deviceSerial;
	/**
	 * Device code from ConfigStore, filled by MyCodeCallback when the stored value is empty, and
	 * sent with the firmware check.
	 */
	String mCode;
	/**
	 * Raw device version, including the part before the first hyphen; set only in onCreateView.
	 */
	String firmwareVersion;
	String deviceModel;
	/**
	 * FirmwareCheckTask calls this without a null check once the server returns a result, so it
	 * needs to be set by then.
	 */
	FirmwareVersionCallback firmwareCallback;

	public final void setFirmwareCallback(FirmwareVersionCallback callback) {
		firmwareCallback = callback;
	}

	private void showBindState(JMD_Status status) {

		// A null status leaves the icon at its current visibility.
		if (status != null) {
			if (status.isBINDED()) {
				noBindIcon.setVisibility(View.GONE);
			} else {
				noBindIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showEquipmentInfo(EquipmentInfo info) {
		if (info != null) {

			equipmentNameView.setText(MyApplication.getInstance()
					.getResources().getString(R.string.text_eqName)
					+ info.getNiceName());

			if (info.getDevVer() != null && info.getDevVer().length() > 0) {
				// Shows only the segment after the first hyphen, so "X-1.4" displays as "1.4".
				firmwareVersionView.setText(MyApplication.getInstance() .getResources() .getString(R.string.text_firmware_version) + info.getDevVer().split("-")[1]);
			}

			String model = info.getDevModel();
			// The model value "JM1Ax" is shown as "JM1A"; any other value is shown as is.
			if ("JM1Ax".equals(model)) {
				model = "JM1A";
			}

			modelView.setText(MyApplication.getInstance().getResources()
					.getString(R.string.text_eqmodel) + model);
			// Arguments go in order: max and current security logs, then max and current
			// passwords.
			histogramView.setCounts(info.getMaxSecLog(), info.getCurSecLog(),
					info.getMaxPwd(), info.getCurPwd());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (View) inflater.inflate(R.layout.fragment_lxi_home, null);
		MyApplication.setBusyFlag(false);
		equipmentImage = (ImageView) rootView.findViewById(R.id.img_equipment);
		equipmentNameView = (TextView) rootView.findViewById(R.id.equipment_name);
		firmwareVersionView = (TextView) rootView.findViewById(R.id.firmware_version);
		RelativeLayout h = (RelativeLayout) rootView.findViewById(R.id.histogram);
		modelView = (TextView) rootView.findViewById(R.id.tv_model);
		noBindIcon = (ImageView) rootView.findViewById(R.id.home_no_bind);
		histogramView = new HistogramView(getActivity());
		h.addView(histogramView);
		securityBookView = (TextView) rootView.findViewById(R.id.tv_home_sbook);
		securityNoteView = (TextView) rootView.findViewById(R.id.tv_home_snote);
		
		equipmentInfo = MyApplication.getEquipmentInfo();
		jmdStatus = MyApplication.getStatus();


		if (jmdStatus != null) {
			showBindState(jmdStatus);
		}
		
		// firmwareVersion and deviceModel stay null without equipment info, so FirmwareCheckTask
		// then returns without calling the server.
		if (equipmentInfo != null) {
			showEquipmentInfo(equipmentInfo);
			firmwareVersion = equipmentInfo.getDevVer();
			deviceModel = equipmentInfo.getDevModel();
		}
		equipmentImage.setOnClickListener(new EquipmentInfoListener(this));
		noBindIcon.setOnClickListener(new BindDialogListener(this));
		securityBookView.setOnClickListener(new HomeSecurityBookListener(this));
		securityNoteView.setOnClickListener(new HomeSecurityNoteListener(this));
		// An empty string is the default, so a missing entry also triggers the code request below.
		mCode = (String) ConfigStore.getConfig("mCode", "");
		deviceId = AppUtils.getDeviceId(getActivity());
		phoneModel = android.os.Build.MODEL;
		osRelease = android.os.Build.VERSION.RELEASE;
		deviceUuid = AppUtils.getScreenWidth(getActivity());
		deviceSerial = AppUtils.getScreenHeight(getActivity());

		// MyCodeCallback stores a successful reply in mCode and ConfigStore, so later views skip
		// this request.
		if (mCode != null && mCode.length() == 0) {
			ServerApi.getMyCode(deviceId, phoneModel, osRelease, deviceUuid,
					deviceSerial, new MyCodeCallback(this));
		}

		if (ServerApi.isNetworkAvailable()) {
			new FirmwareCheckTask(this).execute();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		MyApplication.setBusyFlag(true);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		MyApplication.setBusyFlag(false);
		jmdStatus = MyApplication.getStatus();
		if (jmdStatus != null) {
			showBindState(jmdStatus);
		}
		
		EquipmentInfo info = MyApplication.getEquipmentInfo();
		if (info != null) {
			// A null lookup keeps the previous info; firmwareVersion and deviceModel are not
			// refreshed here.
			equipmentInfo = info;
			showEquipmentInfo(info);
		}
		super.onResume();
	}
}
