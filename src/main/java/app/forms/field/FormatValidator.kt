/*
 * Accepts text only when the isFormatted string check passes, and otherwise reports an
 * invalid-content message.
 */
package app.forms.field

import android.content.Context
import strings.isFormatted

object FormatValidator: Validator {
    override fun isValid(text: String): Boolean {
        return text.isFormatted()
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_content)
    }

}
