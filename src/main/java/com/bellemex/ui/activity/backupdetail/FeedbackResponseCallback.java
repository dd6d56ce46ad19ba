/*
 * Handles the server reply to a feedback submission. An exception, or result 1, 14 or 15, shows
 * the same toast, calls enableSubmit so the form can be sent again, and logs a message that
 * differs per case. Result 0 saves the feedback locally with a timestamp, opens the detail screen
 * and closes the form.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.constants.BaseResponse;
import com.bellemex.callback.ResultCallback;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class FeedbackResponseCallback implements ResultCallback {
    final LxiObserveBackActivity activity;

    FeedbackResponseCallback(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showToastOnUiThread("\u53d1\u9001\u5931\u8d25");
        LxiObserveBackActivity.enableSubmit(activity);
        Logger.logErrorMessage("-----\u7528\u6237\u53cd\u9988", "\u89e3\u6790\u9519\u8bef");
    }

    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse != null) {
            switch (baseResponse.getResult()) {
                case 0:
                    ToastUtils.showToastOnUiThread("\u53d1\u9001\u6210\u529f");
                    // The timestamp uses the device's default locale and time zone, and the
                    // formatted string becomes activity.remark, the third argument to
                    // insertFeedback.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    activity.remark = format.format(new Date());
                    Logger.logErrorMessage("-----contact", activity.feedbackExtra);
                    Logger.logErrorMessage("-----feedbackConent", activity.feedbackTag);
                    // Arguments go in the order feedbackTag, feedbackExtra, remark.
                    // SubmitFeedbackClickListener filled the first two from the message and
                    // contact fields.
                    activity.userDao.insertFeedback(activity.feedbackTag, activity.feedbackExtra, activity.remark);
                    Intent intent = new Intent(activity, LxiFeedBackDetailActivity.class);
                    // The detail screen is opened with isCommit set to true, unlike
                    // OpenFeedBackDetailListener, which sends no extra. The form is then finished.
                    intent.putExtra("isCommit", true);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 1:
                    ToastUtils.showToastOnUiThread("\u53d1\u9001\u5931\u8d25");
                    LxiObserveBackActivity.enableSubmit(activity);
                    Logger.logErrorMessage("-----\u7528\u6237\u53cd\u9988", "\u6dfb\u52a0\u9519\u8bef");
                    break;
                case 14:
                    ToastUtils.showToastOnUiThread("\u53d1\u9001\u5931\u8d25");
                    LxiObserveBackActivity.enableSubmit(activity);
                    Logger.logErrorMessage("-----\u7528\u6237\u53cd\u9988", "\u4f20\u5165\u53c2\u6570\u4e0d\u5408\u6cd5");
                    break;
                case 15:
                    ToastUtils.showToastOnUiThread("\u53d1\u9001\u5931\u8d25");
                    LxiObserveBackActivity.enableSubmit(activity);
                    Logger.logErrorMessage("-----\u7528\u6237\u53cd\u9988", "\u8bbf\u95ee\u5931\u8d25");
                    break;
                // Other result codes, like a null response, change nothing, so the submit button
                // keeps its in-progress look.
                default:
                    break;
            }
        }
    }
}
