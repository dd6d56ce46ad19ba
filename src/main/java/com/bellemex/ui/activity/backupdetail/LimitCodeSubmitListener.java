/*
 * Validates the expansion code typed into codeEdit and submits it. The text is trimmed and all
 * spaces added by the formatter are removed, and the result is stored in activity.expandCode. An
 * empty code and a code shorter than 16 characters each get their own toast. Otherwise, the
 * loading state is shown before submission.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class LimitCodeSubmitListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    LimitCodeSubmitListener(LxiUpdateLimitActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 获取扩展码并去除空格
        activity.expandCode =
                activity.codeEdit.getText().toString().trim().replace(" ", "");
        
        // 检查扩展码是否为空
        if (activity.expandCode.length() == 0) {
            // This check must come first; otherwise an empty field would fail the length test and
            // show the wrong message.
            ToastUtils.showStringResToast(R.string.limit_code_empty);
            return;
        }
        
        // 检查扩展码长度是否足够
        if (activity.expandCode.length() < 16) {
            // For example, "1234 5678 9012 345" strips to 15 characters and is rejected here.
            ToastUtils.showStringResToast(R.string.limit_code_error);
            return;
        }
        
        // 显示加载状态
        activity.showLoadingState();
        
        // 提交扩展码
        activity.submitExpandCode(activity.expandCode);
    }
}
