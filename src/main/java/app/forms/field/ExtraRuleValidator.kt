/*
 * Accepts text only when CreditCardValidator.isValidCvvFormat accepts it, and reports a generic
 * invalid-format message otherwise.
 */
package app.forms.field

import android.content.Context
import app.helpers.CreditCardValidator

object ExtraRuleValidator: Validator {
    override fun isValid(text: String): Boolean {
        return CreditCardValidator.isValidCvvFormat(text)
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_format)
    }

}
