/*
 * Receives whether the mapping keyboard is opening and shows the input keyboard only when it is;
 * false does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import cn.passguard.IsOpenMappingKey;

final class MappingKeyCallback implements IsOpenMappingKey {
    final ModifySecurityBookActivity activity;

    MappingKeyCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void isOpenMappingKey(boolean openingKeyboard) {
        if (openingKeyboard) {
            ModifySecurityBookActivity.showInputKeyboard(activity);
        }
    }
}
