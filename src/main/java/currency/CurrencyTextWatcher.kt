/*
 * Reformats the whole text after every edit from the digits it contains, and replaces it in place
 * only when the result differs.
 */
package currency

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigDecimal
import java.util.Locale

/**
 * Keeps an amount field in currency form: the typed digits are cents, shown after the symbol and a
 * space ("5", "50", "500" read "$ 0.05", "$ 0.50", "$ 5.00"); an emptied field stays empty.
 */
class CurrencyTextWatcher(
    private val textInputEditText: EditText,
    private val currencySymbol: String,
    private val currentLocale: Locale,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        // Typing 5 after "$ 0.05" gives the digits "0055", trimmed to "55" and shown as "$ 0.55".
        val cents = s.filter { it.isDigit() }.toString().trimStart('0')
        // movePointLeft(2) turns 550 cents into 5.50; an all-zero entry trims to empty and is read
        // as 0.
        val formatted = if (s.isEmpty()) "" else "$currencySymbol " + String.format(currentLocale, "%.2f", BigDecimal(cents.ifEmpty { "0" }).movePointLeft(2))
        // Formatting is stable, so the change this makes comes back here unchanged. The text is
        // edited in place, so the field's other watchers (its binding's) read the formatted text,
        // past the field's filters (a number field's would drop the symbol).
        if (formatted == s.toString()) return
        val filters = s.filters
        s.filters = emptyArray()
        s.replace(0, s.length, formatted)
        s.filters = filters
        // Puts the cursor at the end, but only while this editable is still the field's text.
        if (textInputEditText.text === s) textInputEditText.setSelection(formatted.length)
    }
}
