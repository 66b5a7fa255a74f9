/*
 * Receives each field's text on every change; only the comments may arrive as null.
 */
package lc

/** The typed fields of the contact form. */
interface ContactFormInput {
    fun onFirstNameChanged(value: String)
    fun onLastNameChanged(value: String)
    fun onEmailChanged(value: String)
    fun onPhoneChanged(value: String)
    fun onCommentsChanged(value: String?)
}
