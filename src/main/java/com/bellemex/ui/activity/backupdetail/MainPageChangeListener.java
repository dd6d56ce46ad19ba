/*
 * Keeps the main screen's tabs in step with the pager: each page selection passes its index to
 * LxiMainActivity.selectTab, and scroll callbacks are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener { final LxiMainActivity activity;
    MainPageChangeListener(LxiMainActivity a) { activity = a; }
    public final void onPageScrollStateChanged(final int i) {}
    public final void onPageScrolled(final int i, final float v, final int i2) {}
    public final void onPageSelected(final int anInt) { LxiMainActivity.selectTab(activity, anInt); }
}
