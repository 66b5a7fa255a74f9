/*
 * Accepts text that contains at least two whitespace-separated words anywhere in it.
 */
package app.forms.field

import android.content.Context

object TwoWordValidator: Validator {
    /**
     * Needs whitespace between word runs: "ab cd" and "x-y z" pass, "abcd" and "ab-cd" fail.
     */
    private val twoWords = Regex("""\b\w+\s+\w+\b""")

    override fun isValid(text: String): Boolean {
        return twoWords.containsMatchIn(text)
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_format)
    }
}
