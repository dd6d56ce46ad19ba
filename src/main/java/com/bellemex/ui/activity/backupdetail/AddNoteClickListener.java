/*
 * Opens the new-note screen for a result with request code 0, unless the device's note limit is
 * already reached.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * @explain 添加笔记
 */
final class AddNoteClickListener implements View.OnClickListener {
	
	 AddNoteClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) {
		 activity = lxisecuritynoteactivity; 
	}
	 
	 @Override
	 public void onClick(View view)
	 {
		 // A null equipmentInfo skips the limit check. For example, getMaxSecLog() 20 with
		 // getBookCount() 20 shows the toast instead of opening the screen.
		 if(activity.equipmentInfo != null && activity.equipmentInfo.getMaxSecLog() <= activity.getBookCount())
			 ToastUtils.showStringResToast(R.string.note_num_maxed);
		 else
		 {
			 Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityNoteNewActivity.class);
			 activity.startActivityForResult(intent, 0);
		 }
	 }
	 
	 final LxiSecurityNoteActivity activity;
}
