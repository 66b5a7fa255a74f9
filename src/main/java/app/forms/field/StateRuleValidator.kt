/*
 * Accepts text only when CreditCardValidator.matchesAnyNetwork accepts it, and otherwise reports
 * an invalid-card message.
 */
package app.forms.field

import android.content.Context
import app.helpers.CreditCardValidator

object StateRuleValidator: Validator {
    override fun isValid(text: String): Boolean {
        return CreditCardValidator.matchesAnyNetwork(text)
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_card)
    }
}
