/*
 * Parses the text as a number and accepts it when the number falls inside an inclusive range,
 * which by default is zero up to Double.MAX_VALUE.
 */
package app.forms.field

import android.content.Context
import strings.parseDouble

class RangeValidator(
    private val minimum: Double = 0.0,
    private val maximum: Double = Double.MAX_VALUE,
) : Validator {
    override fun isValid(text: String): Boolean {
        val num = text.parseDouble()
        // Both ends inclusive: with minimum 1.0 and maximum 10.0, "10" passes and "10.5" fails.
        return num <= maximum && minimum <= num
    }

    override fun getErrorMessage(context: Context, fieldName: String): String {
        return context.getString(R.string.validation_invalid_format)
    }
}
