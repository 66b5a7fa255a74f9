/*
 * Declares the navigation requests that the discounts screens send to their host activity: awards,
 * one coupon by index, coupon scanning and the coupon list.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

/** What the discounts screens ask of DiscountsActivity, their host. */
interface DiscountsNavigator {
    fun openAwards()

    fun openMyCoupons(index: Int)

    fun openScanCoupon()

    fun showCoupons()
}
