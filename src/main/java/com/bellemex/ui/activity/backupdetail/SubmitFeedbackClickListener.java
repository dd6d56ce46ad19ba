/*
 * Submit handler on the feedback screen. It reads the trimmed message into feedbackTag and the
 * contact into feedbackExtra. An empty message gets a toast and nothing is sent; otherwise the
 * button takes its in-progress look and submitFeedback sends the request, which
 * FeedbackResponseCallback answers.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

final class SubmitFeedbackClickListener implements View.OnClickListener {
    final LxiObserveBackActivity activity;

    SubmitFeedbackClickListener(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feedbackTag = activity.messageInput.getText().toString().trim();
        activity.feedbackExtra = activity.contactInput.getText().toString();
        // The contact is not trimmed; only an empty contact falls back to the device user name.
        if (activity.feedbackExtra == null || activity.feedbackExtra.length() <= 0) {
            activity.feedbackExtra = activity.deviceInfo.getUserName();
        }
        if (activity.feedbackTag == null || activity.feedbackTag.length() <= 0 || activity.feedbackTag.trim().isEmpty()) {
            ToastUtils.showToastOnUiThread("\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u4e3a\u7a7a");
        } else {
            // Restyles the button and removes its focus to show the send is in progress.
            // enableSubmit undoes this on failure.
            activity.submitText.setBackgroundResource(R.drawable.login_long_blue_disable);
            activity.submitText.setText("\u63d0\u4ea4\u4e2d...");
            activity.submitText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.grayColor));
            activity.submitText.setFocusable(false);
            LxiObserveBackActivity.submitFeedback(activity);
        }
    }
}
