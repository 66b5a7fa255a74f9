/*
 * Three LiveData streams a screen observes: a loading flag, an error flag and the error text.
 */
package lc

import androidx.lifecycle.LiveData

/** Whether the contact form's data is loading, or failed to load and with what message. */
interface ContactFormState {
    fun loading(): LiveData<Boolean>
    fun showError(): LiveData<Boolean>
    fun errorText(): LiveData<CharSequence>
}
