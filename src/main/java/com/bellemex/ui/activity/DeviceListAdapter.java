/*
 * List adapter for the equipment activity's known devices. Each row is a slider view that wraps an
 * inflated item layout with a delete area. setDevices supplies the list and drops the device that
 * is currently ready, and getView fills each row with a not-connected state and a model label
 * chosen from the device's address name.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.view.BackupSliderView;

import java.util.List;

final class DeviceListAdapter extends BaseAdapter {
	private List<DeviceInfo> devices;
	final EquipmentActivity activity;
	DeviceListAdapter(EquipmentActivity activity) {
		this.activity = activity;
	}

	public final List<DeviceInfo> getDevices() {
		return devices;
	}

	/**
	 * Only while a device is ready, removes from the passed list, in place, each entry whose
	 * address matches the BLE manager's current device, and then stores that same list.
	 */
	final void setDevices(List<DeviceInfo> devices) {
		if (activity.bleManager.isDeviceReady()) {
			for (int i = 0; i < devices.size(); i++) {
				if (activity.bleManager.device != null
						&& activity.bleManager.device.getAddress().equals(devices.get(i).getAddress())) {
					// The index steps back after a removal so the element that shifted into slot i
					// is checked too; removing index 2 of 5 rechecks the new index 2.
					devices.remove(i--);
				}
			}
		}
		this.devices = devices;
	}

	@Override
	public final int getCount() {
		// devices starts null, so setDevices must run before the list is shown.
		return devices.size();
	}

	@Override
	public final Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		BackupSliderView sliderView = (BackupSliderView) convertView;
		if (sliderView == null) {
			// 仅在第一次调用时，需要创建SliderView
			View itemView = View.inflate(activity, R.layout.tab_equipment, null);
			sliderView = new BackupSliderView(activity);
			sliderView.setContent(itemView);
			// 确保每个SliderView都有对应的ViewHolder，这样findViewById只会被调用一次
			holder = new DeviceViewHolder(this, sliderView);
			sliderView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) sliderView.getTag();
		}
		// 收起Slider菜单
		if (sliderView.getScrollX() != 0) {
			// Resets the scroll to 0 so that a recycled row does not keep the previous row's slide
			// offset.
			sliderView.scrollTo(0, 0);
		}
		String addressName = devices.get(position).getDeviceName();
		holder.addressText.setText(addressName);
		holder.stateIcon.setImageResource(R.drawable.tab_1_false);
		holder.connIcon.setImageResource(R.drawable.conn);
		holder.stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_state_no));
		holder.stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.hind));
		String type = devices.get(position).getAddressName();
		// The label comes from substrings checked in order: LGBLE_E3038 gives JM1B, then K2 gives
		// K2, and a null name or anything else falls back to JM1A.
		if (type != null && type.contains("LGBLE_E3038")) {
			// 显示JM1B的信息
			holder.typeText.setText("JM1B");
			holder.icon.setImageResource(R.drawable.jm1a);
		} else if (type != null && type.contains("K2")) {
			// 显示K2的信息
			holder.typeText.setText("K2");
			holder.icon.setImageResource(R.drawable.k2);
		} else {
			// 显示JM1A的信息
			holder.typeText.setText("JM1A");
			holder.icon.setImageResource(R.drawable.jm1a);
		}
		// 删除设备
		holder.deleteView.setOnClickListener(new DeviceDeleteListener(this, position));
		return sliderView;
	}
}
