/*
 * Row tap handler for the power-off time list that moves the highlight and records the chosen
 * index.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

// 时间列表项点击事件
final class PowerOffItemClickListener implements AdapterView.OnItemClickListener {
  final LxiSetPowerOffActivity activity;

  PowerOffItemClickListener(LxiSetPowerOffActivity owner) {
    activity = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // notifyDataSetChanged redraws the list, so the old row loses its highlight. selected keeps
    // the same position on the activity.
    activity.mAdapter.setSelectedPosition(position);
    activity.mAdapter.notifyDataSetChanged();
    activity.selected = position;
  }
}
