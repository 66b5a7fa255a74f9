/*
 * The binding drives it one way: each edit goes to onEmailInputChanged with a flag naming the
 * field, and the implementation answers through the enabled and loading LiveData the form
 * observes.
 */
package app.airport.ui

import androidx.lifecycle.LiveData

/**
 * A form that takes a new email address and its confirmation: the email form's binding reads
 * [getLoading] and [getEnabled] and reports each edit and the submit tap.
 */
interface EmailEditContract {
    fun getLoading(): LiveData<Boolean>

    /** Whether the entries make a valid change, which enables the submit button. */
    fun getEnabled(): LiveData<Boolean>

    /** [isEmailField] tells the confirmation field (true) from the email field. */
    fun onEmailInputChanged(entry: String, isEmailField: Boolean)

    fun onSubmitClick()
}
