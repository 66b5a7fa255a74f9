package app.extensions

import java.text.NumberFormat
import java.util.Locale

/** The amount in dollars, as "$12.50". */
fun Double.toCurrencyString(): String = NumberFormat.getCurrencyInstance(Locale.US).format(this)
