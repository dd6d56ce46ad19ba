/*
 * Shows one feedback record passed under the "detail" intent extra, filling the message and
 * contact views when present. It wires the back arrow to MyFeedCloseListener and the delete text
 * to MyFeedSaveListener.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.FeedBackInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 我的反馈详情界面
 */
public class MyFeedDetailActivity extends BaseActivity {
    // 控件
    private LinearLayout cancelLayout;
    private TextView deleteView;
    private TextView messageView;
    private TextView contactView;

    // 数据库操作类
    AppDatabaseDao feedbackHelper;
    // 我的反馈数据实体类
    FeedBackInfo feedInfo;


    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_my_feed_detail);
        // 绑定控件
        cancelLayout = findViewById(R.id.my_feed_cancel);
        deleteView = findViewById(R.id.tv_feed_detail_delete);
        messageView = findViewById(R.id.tv_my_feed_message);
        contactView = findViewById(R.id.tv_my_feed_contact);

        // Package-visible, like feedInfo, so other classes in this package can reach both the
        // database helper and the record.
        feedbackHelper = new AppDatabaseDao();

        // 从上一个界面拿数据
        feedInfo = (FeedBackInfo) getIntent().getExtras().get("detail");
        // If the extra holds no record, the views keep their layout text.
        if(feedInfo != null) {
            messageView.setText(feedInfo.getFeedMessage());
            contactView.setText(feedInfo.getContact());
        }

        // 返回箭头监听
        cancelLayout.setOnClickListener(new MyFeedCloseListener(this));


        // 删除按钮监听
        deleteView.setOnClickListener(new MyFeedSaveListener(this));
    }
}
