/*
 * Each field reports separately as it changes, and either value may be null.
 */
package app.reservations

/** Receives the text typed into the guest reservation lookup form. */
interface TextInputListener {
    fun onLastNameChanged(lastName: String?)

    fun onEmailChanged(email: String?)
}
