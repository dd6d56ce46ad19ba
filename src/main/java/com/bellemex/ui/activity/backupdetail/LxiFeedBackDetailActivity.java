/*
 * Lists locally stored feedback records, showing a blank-state text when there are none.
 * reloadFeedbacks reads the records from AppDatabaseDao and binds them to a new adapter in reverse
 * order. The list reloads when a started screen returns result code 12.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.FeedBackInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.FeedBackAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *@description 意见反馈
 */
public class LxiFeedBackDetailActivity extends BaseActivity{

	private LinearLayout cancelLayout;
	private ListView     feedListView;
	private TextView	     blankText;
	FeedBackAdapter      feedAdapter;
	private List<FeedBackInfo> feedbacks = new ArrayList<FeedBackInfo>();
	/**
	 * Read from the intent extra, default false.
	 */
	boolean              isCommit = false;

	private void reloadFeedbacks() {
		AppDatabaseDao db = new AppDatabaseDao();
		// The old list is cleared and then replaced by the list from listFeedback; a new adapter
		// is built on every reload.
		feedbacks.clear();
		feedbacks=db.listFeedback();
		feedAdapter=new FeedBackAdapter(this, feedbacks);
		// With no records the blank text is shown and the empty list is still bound, so the list
		// view is emptied.
		if (feedbacks.size()==0) {
			blankText.setVisibility(View.VISIBLE);
			feedAdapter.setFeedbacks(feedbacks);
			feedListView.setAdapter(feedAdapter);
			feedAdapter.notifyDataSetChanged();
		}else if (feedbacks!=null) {
			  // Reversed, so the last record returned by listFeedback appears first.
			  Collections.reverse(feedbacks);
			  feedAdapter.setFeedbacks(feedbacks);
			  feedAdapter.notifyDataSetChanged();
			  feedListView.setAdapter(feedAdapter);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_feed_back_detail);
		isCommit = getIntent().getBooleanExtra("isCommit", false);
		cancelLayout=(LinearLayout) findViewById(R.id.fb_cancel);
		feedListView=(ListView) findViewById(R.id.feed_listView);
		blankText=(TextView) findViewById(R.id.tv_feed_blank);
		reloadFeedbacks();
		//点击反馈记录条目
		feedListView.setOnItemClickListener(new FeedbackItemClickListener(this));
		//返回
		cancelLayout.setOnClickListener(new FeedbackBackClickListener(this));
		// Connects after the listeners are set.
		connectDevice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 12 reloads, whatever the request code; other results leave the list as
		// it is.
		if (12 ==resultCode) {
			reloadFeedbacks();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
