// Replaces the input-mask library the app formats its card fields with (no registry serves it):
// a TextWatcher that lays the typed digits out in a mask such as "[0000] [0000] [0000] [0000999999]"
// ('0' a digit that must be there, '9' one that may be, text outside brackets written as it stands).
package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PaymentToken private constructor(private var format: String, private val listener: FormatListener) :
    TextWatcher {

    /** Told of each change: whether the mask is filled, the digits, and the text as shown. */
    interface FormatListener {
        fun onTextChanged(entered: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    private var editing = false

    /** Lays the field out in another mask from now on. */
    fun onCardNumberChanged(newFormat: String) {
        format = newFormat
    }

    fun updateMask(newFormat: String) = onCardNumberChanged(newFormat)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val digits = s.filter { it.isDigit() }.toString()
        val (formatted, filled) = apply(digits)
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
        }
        // The tail placeholder is always empty here, whereas the masking library passes the
        // unfilled rest of the mask.
        listener.onTextChanged(filled, formatted.filter { it.isDigit() }, formatted, "")
    }

    /** [digits] laid out in the mask, and whether every required place of it is filled. */
    private fun apply(digits: String): Pair<String, Boolean> {
        val out = StringBuilder()
        var next = 0
        var inBrackets = false
        var filled = true
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets && (c == '0' || c == '9') ->
                    if (next < digits.length) out.append(digits[next++]) else if (c == '0') filled = false
                // Any other bracketed character places nothing here, whereas the masking library
                // takes letters or alphanumerics for A, a, _ and -.
                inBrackets -> Unit
                next < digits.length -> out.append(c)
            }
        }
        return out.toString() to filled
    }

    companion object {
        /** Formats [field] in [format] as it is typed, telling [listener] of each change. */
        fun attach(field: EditText, format: String, listener: FormatListener): PaymentToken =
            PaymentToken(format, listener).also { field.addTextChangedListener(it) }
    }
}
