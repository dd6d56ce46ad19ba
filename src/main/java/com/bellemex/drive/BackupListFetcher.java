/*
 * Lists the objects under a user's prefix in the cloud bucket, rebuilds a backup entry from the
 * metadata encoded in each object's file name, and appends each entry to the caller's list. The
 * result goes to the UI thread through FetchSuccessNotifier, or through FetchFailureNotifier if an
 * Exception is thrown, and both hand the same list to the callback. Each run replaces the engine's
 * shared bosClient field before using it, as the uploader does.
 */
package com.bellemex.drive;

import com.baidubce.services.bos.model.BosObjectSummary;
import com.google.gson.Gson;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.List;

final class BackupListFetcher implements Runnable {
    final CloudBackupEngine client;
    final String userId;
    final List infos;
    final BackupListCallback callback;

    BackupListFetcher(CloudBackupEngine client, String userId, List infos, BackupListCallback callback) {
        this.client = client;
        this.userId = userId;
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.client.bosClient = this.client.getBosClient();
            List<BosObjectSummary> summaries = this.client.bosClient.listObjects(this.client.bucketName, this.userId).getContents();
            Gson gson = null;
            for (BosObjectSummary summary : summaries) {
                String fullKey = summary.getKey();
                // Because the listing uses userId as the prefix, a key such as "u1/x.bak" yields
                // "x.bak". String.split reads userId + "/" as a regular expression, and a key that
                // doesn't contain it throws, which ends the whole loop.
                String relativeKey = fullKey.split(this.userId + "/")[1];
                // the file name carries the encoded metadata, with '/' stored as '#'
                String encoded = relativeKey.split("\\.bak")[0].replace("#", "/");
                String json = new String(StringUtils.decodeBase64(encoded));
                if (gson == null) {
                    gson = new Gson();
                }
                // Entries whose JSON parses to null are skipped. Any decode or parse error aborts
                // the loop, and entries already added stay in infos.
                BackupFileNameModel meta = gson.fromJson(json, BackupFileNameModel.class);
                if (meta != null) {
                    BackUpInfo info = new BackUpInfo();
                    info.setDEVID(meta.getDeviceId());
                    info.setNAME(meta.getTitle());
                    info.setTIME(meta.getCreateDate());
                    info.setREMARKS(meta.getRemarkSummary());
                    info.setFILENAME(relativeKey);
                    info.setUSER_ID(this.userId);
                    info.setTYPE(1);
                    this.infos.add(info);
                }
            }
            ToastUtils.runOnUiThread(new FetchSuccessNotifier(this));
        } catch (Exception e) {
            ToastUtils.runOnUiThread(new FetchFailureNotifier(this));
        }
    }
}
