/*
 * One row kind, holding a single subscription.
 */
package app.di

import app.coupons2.MonthlySubscription

/** Rows of the account screen's subscriptions section. */
sealed class SubscriptionItems {
    data class Item(val subscription: MonthlySubscription) : SubscriptionItems()
}
