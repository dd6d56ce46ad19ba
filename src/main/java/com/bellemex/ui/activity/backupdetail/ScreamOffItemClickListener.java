/*
 * Row tap handler for the screen-off time list that updates the adapter highlight and the
 * activity's selected index.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

// 息屏时间列表项点击事件
final class ScreamOffItemClickListener implements AdapterView.OnItemClickListener {
  final LxiSetScreamOffActivity activity;

  ScreamOffItemClickListener(LxiSetScreamOffActivity owner) {
    activity = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 对用户选择的时间进行保存
    activity.mAdapter.setSelectedPosition(position);
    activity.mAdapter.notifyDataSetChanged();
    activity.selected = position;
  }
}
