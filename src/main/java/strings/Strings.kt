/*
 * String extensions that validate form input and turn HTML into styled text; each reads only its
 * receiver. parseDouble strips every character but digits, '.' and '-', so "1.2.3" or "5-2" give
 * 0.0.
 */
package strings

import android.util.Patterns
import androidx.core.text.HtmlCompat

/** Checks of the text typed into the forms' fields. */

/** An email address as the email fields expect it. */
fun String.isFormatted(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()

/** Digits only, as a phone number is typed (at least one). */
fun String.isNumeric(): Boolean = isNotEmpty() && all { it.isDigit() }

/** The number typed, read past a currency symbol ("$ 10.00" is 10.0), or 0 when the text is not one. */
fun String.parseDouble(): Double = filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0

/**
 * Whitespace counts here, so " " is non-empty, whereas isFormatted trims first.
 */
fun String.isNonEmpty(): Boolean = isNotEmpty()

/** Has both a letter and a digit. */
fun String.isAlphanumeric(): Boolean = any { it.isLetter() } && any { it.isDigit() }

/** Has no control characters. */
fun String.isPrintable(): Boolean = none { it.isISOControl() }

/** The text with its HTML markup (bold, line breaks, links) applied, as the dialogs show messages. */
fun String.format(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
