/*
 * Reacts to the server's answer after an expansion has been reported. Every successful reply
 * refreshes usage information and clears the loading state before the result code is examined. The
 * code is then only logged, so the user sees the same outcome whatever it is.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.BaseResponse;
import com.bellemex.callback.ResultCallback;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * Handles the server reply to the expansion report. onError hides the loading state and shows the
 * failure on network failure.
 */
final class ReportResultCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    ReportResultCallback(LxiUpdateLimitActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 记录错误日志
        Logger.logInfo(activity.logTag, "汇报失败——> " + e.getMessage());
        
        // 隐藏加载状态并提示失败
        activity.hideLoadingState();
        // The fixed failure text is shown through the helper that posts the toast to the UI
        // thread.
        ToastUtils.showToastOnUiThread("汇报失败");
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析返回的基础响应
        BaseResponse response = ((BaseResponse) data);
        
        // 刷新使用信息
        activity.refreshUsageInfo();
        
        // 隐藏加载状态
        activity.hideLoadingState();
        
        // 根据结果码处理
        switch (response.getResult()) {
            // Each case only writes an info log under activity.logTag. Codes outside these eight,
            // such as 5, do nothing beyond the refresh and hide above.
            case 0 :
                // 记录成功日志
                Logger.logInfo(activity.logTag, "汇报成功");
                break;
            
            case 1 :
                // 记录扩容码不存在日志
                Logger.logInfo(activity.logTag, "扩容码不存在");
                break;
            
            case 4 :
                // 记录扩容后数量不正确日志
                Logger.logInfo(activity.logTag, "扩容后数量不正确");
                break;
            
            case 2 :
                // 记录扩容码已使用日志
                Logger.logInfo(activity.logTag, "扩容码已使用");
                break;
            
            case 3 :
                // 记录设备信息错误日志
                Logger.logInfo(activity.logTag, "设备信息错误");
                break;
            
            case 14 :
                // 记录参数错误日志
                Logger.logInfo(activity.logTag, "参数错误");
                break;
            
            case 15 :
                // 记录服务器错误日志
                Logger.logInfo(activity.logTag, "服务器当机");
                break;
            
            case 6 :
                // 记录错误次数过多日志
                Logger.logInfo(activity.logTag, "错误次数过多，1小时后重试");
                break;
        }
    }
}
