/*
 * Taps may pass a null coupon, but the switch always passes one; onClick carries no coupon at all.
 */
package app.coupon.ui

import app.coupons2.Coupon

/**
 * What the coupon list's rows report to (SwitchRowBinding, ClickableBindingImpl): a coupon's
 * switch turned on or off, its name or its edit icon tapped, the scan row tapped.
 */
interface AvatarData {
    fun setCouponChecked(coupon: Coupon, checked: Boolean)

    fun itemClicked(coupon: Coupon?)

    fun editClicked(coupon: Coupon?)

    fun onClick()
}
