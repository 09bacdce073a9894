package com.sellelia.common.listener;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager page listener for those that only care which page got selected.
 */
public abstract class PageSelectedListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Re-declared abstract so that subclasses must implement it; the other two callbacks do
     * nothing.
     */
    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
