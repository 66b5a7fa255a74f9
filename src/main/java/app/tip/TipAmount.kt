/*
 * Each preset carries its amount as a Double, from 1.0 to 10.0.
 */
package app.tip

/** The preset tips, one a button. */
enum class TipAmount(val amount: Double) {
    OneDollar(1.0),
    TwoDollars(2.0),
    FiveDollars(5.0),
    TenDollars(10.0),
}
