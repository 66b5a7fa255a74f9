/*
 * Email prompt outcomes: dismissal, or an address plus a communications-consent flag.
 */
package app.checkout

sealed interface EmailAction {
    object Dismiss : EmailAction
    data class Add(val email: String, val isReceiveCommunications: Boolean) : EmailAction
}
