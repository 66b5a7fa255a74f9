/*
 * Accepts text whose length is at most the configured limit, counting whitespace too.
 */
package app.forms.field

import android.content.Context

class MaxLengthValidator(private val maxLength: Int) : Validator {
    override fun isValid(text: String): Boolean {
        // Inclusive limit: with maxLength 5, "12345" passes and "123456" fails.
        return text.length <= maxLength
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_length, fieldName, maxLength)
    }
}
