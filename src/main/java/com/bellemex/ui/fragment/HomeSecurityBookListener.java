package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.SecurityBookActivity;

/**
 * Home shortcut to the security book screen; no bind check.
 */
final class HomeSecurityBookListener implements OnClickListener {
    final HomeFragment homeFragment;

    HomeSecurityBookListener(HomeFragment HomeFragment) {
        this.homeFragment = HomeFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.homeFragment.getActivity(),
                SecurityBookActivity.class);
        this.homeFragment.startActivity(intent);
    }
}
