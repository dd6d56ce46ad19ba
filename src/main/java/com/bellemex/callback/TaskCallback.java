/*
 * Callback that signals a start, then each BackupTaskModel, then completion.
 */
package com.bellemex.callback;

import com.bellemex.constants.BackupTaskModel;

public interface TaskCallback extends BaseCallback{
    void onStart();
    void onTask(BackupTaskModel task);
}
