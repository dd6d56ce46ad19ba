package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.ExpandCmdResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * Handles the server reply to a submitted expansion code. Only result 0 returns a command, which
 * is passed to applyExpandCmd; every other reply and a network error clear the loading state shown
 * on submit.
 */
final class ExpandCmdCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    ExpandCmdCallback(LxiUpdateLimitActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 忽略错误
        activity.hideLoadingState();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析返回的扩展命令响应
        ExpandCmdResponse response = ((ExpandCmdResponse) data);
        if (response.getResult() != 0) {
            activity.hideLoadingState();
        }
        
        // 根据结果码处理
        switch (response.getResult()) {
            case 0 :
                // 获取扩展命令
                String expandCmd = response.getExpandCmd();
                
                // 应用扩展命令
                activity.applyExpandCmd(expandCmd);
                break;
            
            case 1 :
                // 显示扩展码错误提示
                ToastUtils.showStringResToast(R.string.limit_code_error);
                break;
            
            // Codes 2 and 5 show the same message. Code 5 also writes an error log.
            case 2 :
                // 显示扩展码已被使用提示
                ToastUtils.showStringResToast(R.string.limit_code_used);
                break;
            
            // Codes 3 and 14 are logged only, with no message to the user.
            case 3 :
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "设备信息错误");
                break;
            
            case 4 :
                // 显示扩展码已达最大扩容提示
                ToastUtils.showStringResToast(R.string.limit_code_maxed);
                break;
            
            case 5 :
                // 显示扩展码已被使用提示
                ToastUtils.showStringResToast(R.string.limit_code_used);
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "扩展码已被使用过但没有使用回馈");
                break;
            
            case 6 :
                // 显示扩容码已被锁定提示
                ToastUtils.showStringResToast(R.string.limit_code_locked);
                break;
            
            case 14 :
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "传入参数错误");
                break;
            
            // Code 15 both shows a try-later message and logs.
            case 15 :
                // 显示稍后再试提示
                ToastUtils.showStringResToast(R.string.limit_code_try_later);
                // 记录错误日志
                Logger.logErrorMessage(activity.logTag, "后台系统发生错误");
                break;
        }
    }
}
