/*
 * Serves the pager's pages from a list of fragments supplied by MainActivity, indexed by page
 * position.
 */
package com.bellemex.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class MainPagerAdapter extends FragmentPagerAdapter
{

    public MainPagerAdapter(MainActivity mainactivity, FragmentManager fragmentmanager, ArrayList arraylist)
    {
        super(fragmentmanager);
        activity = mainactivity;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if(null == arraylist)
        {
            fragments = new ArrayList();
            return;
        } else
        {
            fragments = arraylist;
            return;
        }
    }

    @Override
    public final int getCount()
    {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Each element must be a Fragment or the cast fails. An index at or beyond size() throws
        // from ArrayList.get.
        return (Fragment)fragments.get(i);
    }

    final MainActivity activity;
    ArrayList fragments;
}
