/*
 * DETECTING is the only constant, so an exhaustive when needs one branch.
 */
package app.coupons

/** Where the scanner stands: detecting while no code is being handled. */
enum class ScanStatus {
    DETECTING
}
