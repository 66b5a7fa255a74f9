/*
 * Contract that every field rule implements: a pass/fail check plus a localized message.
 */
package app.forms.field

import android.content.Context

interface Validator {
    fun isValid(text: String): Boolean
    fun getErrorMessage(context: Context, fieldName: String): String
}
