/*
 * Accepts text only when PostalCodeValidator.isValidUsOrCanadaPostalCode accepts it, and reports a
 * generic invalid-format message otherwise.
 */
package app.forms.field

import android.content.Context
import app.helpers.PostalCodeValidator

object RuleValidator: Validator {
    override fun isValid(text: String): Boolean {
        return PostalCodeValidator.isValidUsOrCanadaPostalCode(text)
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_format)
    }
}
