/*
 * Posted when listing throws; it hands the fetcher's infos list, possibly partly filled, to the
 * callback.
 */
package com.bellemex.drive;

final class FetchFailureNotifier implements Runnable {
    final BackupListFetcher fetcher;

    FetchFailureNotifier(BackupListFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        if (fetcher.callback != null) {
            fetcher.callback.onBackupsLoaded(fetcher.infos);
        }
    }
}
