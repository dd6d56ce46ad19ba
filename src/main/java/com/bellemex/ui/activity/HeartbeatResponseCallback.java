/*
 * Logs the heartbeat reply by its result code; a network error is ignored, and no state is
 * changed.
 */
package com.bellemex.ui.activity;

import com.bellemex.constants.BaseResponse;

// Heartbeat server response: logs result code.
final class HeartbeatResponseCallback implements com.bellemex.callback.ResultCallback {
    final HeartbeatTask task;

    HeartbeatResponseCallback(HeartbeatTask task) {
        this.task = task;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onSuccess(Object data) {
        BaseResponse resp = (BaseResponse) data;
        // 0 is logged as a sent heartbeat, 16 as an unknown machine code, 14 as bad parameters, 15
        // as a backend error, and any other code as unknown; all of them, success included, go
        // through logErrorMessage.
        if (resp.getResult() == 0) {
            com.bellemex.util.Logger.logErrorMessage("------>0", "心跳发送成功");
        } else if (resp.getResult() == 16) {
            com.bellemex.util.Logger.logErrorMessage("------>16", "机器码不存在");
        } else if (resp.getResult() == 14) {
            com.bellemex.util.Logger.logErrorMessage("------>14", "传入参数错误");
        } else if (resp.getResult() == 15) {
            com.bellemex.util.Logger.logErrorMessage("------>15", "后台异常");
        } else {
            com.bellemex.util.Logger.logErrorMessage("---------未知", "未知异常");
        }
    }
}
