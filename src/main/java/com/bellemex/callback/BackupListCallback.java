/*
 * Callback that hands over a loaded list of backups, plus BaseCallback's completion.
 */
package com.bellemex.callback;

import com.bellemex.constants.BackUpInfo;

import java.util.List;

public interface BackupListCallback extends BaseCallback{
    void onBackupsLoaded(List<BackUpInfo> backups);
}
