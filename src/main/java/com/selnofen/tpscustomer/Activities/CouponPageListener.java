/*
 * Tells MyCouponsActivity to redraw its page indicators whenever the coupon pager settles on a new
 * page.
 */
package com.selnofen.tpscustomer.Activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Marks the coupon pager's indicator of the page the member turns to.
 */
final class CouponPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final MyCouponsActivity activity;

    CouponPageListener(MyCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not passed on, so updateIndicators gets no page number from here.
        activity.updateIndicators();
    }
}
