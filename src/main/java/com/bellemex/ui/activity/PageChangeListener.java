/*
 * Keeps MainActivity's tabs in step with the pager by passing each newly selected page index to
 * selectTab. Scroll progress and scroll-state events are ignored.
 */
package com.bellemex.ui.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    PageChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        MainActivity.selectTab(activity, i);
    }

    final MainActivity activity;
}
