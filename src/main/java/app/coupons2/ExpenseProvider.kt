/*
 * Four constants; their ordinals follow declaration order, so reordering them changes each
 * ordinal.
 */
package app.coupons2

/** The expense services a member can send their parking receipts to (Emburse is Certify's new name). */
enum class ExpenseProvider {
    EMBURSE,
    CHROME_RIVER,
    CONCUR,
    EXPENSIFY
}
