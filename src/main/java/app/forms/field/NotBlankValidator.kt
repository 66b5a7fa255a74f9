/*
 * Rejects empty or whitespace-only text. FormField also checks for this object to mark a label
 * required.
 */
package app.forms.field

import android.content.Context

object NotBlankValidator : Validator {
    override fun isValid(text: String): Boolean {
        // "   " fails here even though it is not empty.
        return text.isNotBlank()
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_required_field, fieldName)
    }
}
