/*
 * Posted after a complete listing; it passes the fetcher's filled infos list to the callback, if
 * one is set.
 */
package com.bellemex.drive;

final class FetchSuccessNotifier implements Runnable {
    final BackupListFetcher fetcher;

    FetchSuccessNotifier(BackupListFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        if (fetcher.callback != null) {
            fetcher.callback.onBackupsLoaded(fetcher.infos);
        }
    }
}
