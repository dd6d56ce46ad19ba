/*
 * Feeds the main screen's ViewPager from a fragment list kept as passed in, not copied. A null
 * list is replaced by an empty one, so getCount returns 0 instead of throwing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class MainFragmentPagerAdapter extends FragmentPagerAdapter { final LxiMainActivity activity;
    ArrayList<Fragment> fragments;
    public MainFragmentPagerAdapter(LxiMainActivity a, FragmentManager fm, ArrayList fragments) {
        super(fm); activity = a;
        if(fragments == null) this.fragments = new ArrayList<Fragment>();
        else this.fragments = fragments;
    }
    @Override public int getCount() { return fragments.size(); }
    /**
     * The position comes from the pager and must lie within 0 to size minus one of the list.
     */
    @Override public Fragment getItem(final int position) { return fragments.get(position); }
}
