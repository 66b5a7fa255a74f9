/*
 * A single retry entry point that the form's screen calls after a failed load.
 */
package lc

/** Loads the contact form's data again after a failure. */
interface ContactFormActions {
    fun retry()
}
