/*
 * Handles the reply to a session-token request and routes it to a DriveCallback. Result 0 stores
 * the token on the engine and calls onStart, result 2 calls onFailure, and any other result or a
 * request error calls onFinish.
 */
package com.bellemex.drive;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

final class DriveSessionCallback implements ResultCallback {
    final CloudBackupEngine engine;
    final String account;
    final DriveCallback listener;

    @Override
    public final void onError(Exception exception) {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public final void onSuccess(Object response) {
        SessionTokenResponse token = (SessionTokenResponse) response;
        if (token.getResult() == 0) {
            // User id, account and session are persisted only while MyApplication.account is set;
            // the engine receives the token either way.
            if (MyApplication.account != null) {
                ConfigStore.putConfig(AppConstants.KEY_USER_ID(), token.getUserId());
                MyApplication.saveUserData(this.account);
                MyApplication.saveSession(token);
            }
            this.engine.session = token;
            // The old client is dropped before getBosClient runs, so a client held from before
            // this token is not kept.
            this.engine.bosClient = null;
            this.engine.getBosClient();
            if (this.listener != null) {
                this.listener.onStart();
            }
        } else if (token.getResult() == 2 &&
                this.listener != null) {
            this.listener.onFailure();
        } else {
            // This branch is reached for any result other than 0 and 2, and also for 2 when no
            // listener is set; the code is logged in both cases.
            if (this.listener != null) {
                this.listener.onFinish();
            }
            Logger.logErrorMessage(CloudBackupEngine.class.getSimpleName(), "" + token.getResult());
        }

    }

    DriveSessionCallback(CloudBackupEngine paramCloudBackupManager, String paramString, DriveCallback paramListener2) {
        this.engine = paramCloudBackupManager;
        this.account = paramString;
        this.listener = paramListener2;
    }
}
