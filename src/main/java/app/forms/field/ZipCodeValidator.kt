/*
 * Strips non-digits only from five-character input, then passes the result to
 * CreditCardValidator.isValidExpirationDate.
 */
package app.forms.field

import android.content.Context
import app.helpers.CreditCardValidator

object ZipCodeValidator: Validator {
    override fun isValid(text: String): Boolean {
        var zip = text
        // Other lengths are passed through unchanged, e.g. "12 34" becomes "1234".
        if (text.length == 5) {
            zip = text.filter { it.isDigit() }
        }
        return CreditCardValidator.isValidExpirationDate(zip)
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_format)
    }

}
