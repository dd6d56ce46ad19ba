/*
 * Shows a static follow screen whose only action is the back layout, handled by
 * FollowBackListener.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.ui.activity.BaseActivity;

public class LxiFollowActivity extends BaseActivity {


    private LinearLayout goBackLayout;


    @Override
    protected final void initViews() {
        this.setContentView(R.layout.activity_follow);
        this.goBackLayout = (LinearLayout) this.findViewById(R.id.go_Back);
        this.goBackLayout.setOnClickListener(new FollowBackListener(this));

    }


}
