/*
 * Bundles the member, optional tier status, coupon list and coupon-loading flag into one input for
 * building the discount list.
 */
package app.discount

import app.coupons2.Coupon
import app.coupons2.Member
import app.coupons2.TierStatusDetails

data class DiscountListItemsParams(
  val member: Member,
  val tierStatus: TierStatusDetails?,
  val coupons: List<Coupon>,
  val couponsLoading: Boolean
)
