/*
 * Accepts a value only when it reads as "true", ignoring case, so a checkbox bound to it must be
 * ticked.
 */
package app.forms.field

import android.content.Context

object BooleanValidator: Validator {
    override fun isValid(text: String): Boolean {
        return text.toBoolean()
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_required_value)
    }
}
