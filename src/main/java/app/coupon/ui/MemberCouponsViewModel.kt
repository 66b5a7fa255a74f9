/*
 * Adds memberState to the row callbacks of AvatarData, so one object serves the whole list's
 * binding.
 */
package app.coupon.ui

import androidx.lifecycle.LiveData

/** The discounts list's model (DiscountsListBinding): its rows' actions and whether the member is still loading. */
interface MemberCouponsViewModel : AvatarData {
    val memberState: LiveData<Boolean>
}
