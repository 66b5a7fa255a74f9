/*
 * Accepts text only when it passes all three string checks in turn: non-empty, alphanumeric and
 * printable.
 */
package app.forms.field

import android.content.Context
import strings.isAlphanumeric
import strings.isNonEmpty
import strings.isPrintable

object CompositeValidator : Validator {
    override fun isValid(text: String): Boolean {
        // The && chain stops at the first failing check, so later checks never see empty text.
        return text.isNonEmpty() && text.isAlphanumeric() && text.isPrintable()
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return ""
    }
}
