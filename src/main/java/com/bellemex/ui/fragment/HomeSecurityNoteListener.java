package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.SecurityNoteActivity;

/**
 * Home shortcut to the security note screen; no bind check.
 */
final class HomeSecurityNoteListener implements OnClickListener {
    final HomeFragment homeFragment;

    HomeSecurityNoteListener(HomeFragment HomeFragment) {
        this.homeFragment = HomeFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.homeFragment.getActivity(),
                SecurityNoteActivity.class);
        this.homeFragment.startActivity(intent);
    }
}
