/*
 * Two host calls: one that takes no arguments, and redeem, which carries a promo code with a
 * source string.
 */
package app.airport

/**
 * One of the contracts FeaturesActivity's screens reach their host through (app.di.FeaturesComponent):
 * the coupon wallet's (CouponsFragment) scan and promo-code requests.
 */
interface CouponsNavigator {
    fun openAddCoupon()

    fun redeem(promoCode: String, source: String)
}
