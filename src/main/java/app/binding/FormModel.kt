/*
 * One callback, onEmailChanged, that takes the field's text as a nullable String.
 */
package app.binding

/**
 * Told the text of the bound field after each change.
 */
interface FormModel {
    fun onEmailChanged(email: String?)
}
