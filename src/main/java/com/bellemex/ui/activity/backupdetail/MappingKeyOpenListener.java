/*
 * When the mapping keyboard reports that it is open, this asks requestShowInput to show input for
 * the held activity. A false flag does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import cn.passguard.IsOpenMappingKey;

/**
 * 映射键盘打开监听
 */
final class MappingKeyOpenListener implements IsOpenMappingKey { MappingKeyOpenListener(LxiSecurityBookNewNextActivity lxisecuritybooknewnextactivit) { activity = lxisecuritybooknewnextactivit; }

    
    public void isOpenMappingKey(boolean flag)
    {
        if(flag)
            LxiSecurityBookNewNextActivity.requestShowInput(activity);
    }

    final LxiSecurityBookNewNextActivity activity;
}
