/*
 * Accepts text that the isNumeric string check passes. It is a class, so each use creates a new
 * instance.
 */
package app.forms.field

import android.content.Context
import strings.isNumeric

class NumericValidator : Validator {
    override fun isValid(text: String): Boolean {
       return text.isNumeric()
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_numeric)
    }
}
