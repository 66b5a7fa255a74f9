/*
 * Binds a coupon toggle so that each click records its checked state on the avatar data.
 */
@file:JvmName("CheckableClickBinder")

package app.coupon.ui

import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import app.coupons2.Coupon

fun bindClickListener(
    button: CompoundButton,
    coupon: Coupon?,
    avatarData: AvatarData?
) {
    // If either argument is null, no listener is set and any earlier one stays.
    if (coupon != null && avatarData != null) {
        button.setOnClickListener {
            onButtonClick(avatarData, coupon, it)
        }
    }
}

private fun onButtonClick(
    avatarData: AvatarData,
    coupon: Coupon,
    view: View
) {
    avatarData.setCouponChecked(coupon, (view as Checkable).isChecked)
}
