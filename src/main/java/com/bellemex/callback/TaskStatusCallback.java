/*
 * Callback that signals a begin, then task updates, then completion through BaseCallback.
 */
package com.bellemex.callback;

import com.bellemex.constants.BackupTaskModel;

public interface TaskStatusCallback extends BaseCallback {
    void onBegin();
    void onTaskUpdate(BackupTaskModel task);
}
