package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
  * 回调失败状态下点击重试
  */
final class KeyboardReloadClickListener implements android.view.View.OnClickListener { KeyboardReloadClickListener(LxiSecurityBookNewNextActivity lxisecuritybooknewnextactivit) { super();activity = lxisecuritybooknewnextactivit; }

    
    /**
     * Dismisses the dialog first, then sets isMappingShown to true before the listener is attached, so
     * the retry starts with the mapping flag set.
     */
    public void onClick(View view1)
    {
    	activity.dialog.dismiss();
    	activity.isMappingShown = true;
    	// This matches the failure path in ModifyBookSendCallback: the flag is set to true, then
    	// the status listener is attached again.
    	activity.attachStatusListener();
    }

    final LxiSecurityBookNewNextActivity activity;
}
