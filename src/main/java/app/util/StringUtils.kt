/*
 * Stateless helpers that read their input and return new values. The amount and price formats are
 * fixed to Locale.US, while getCurrencyForLocale follows the device's default locale.
 */
package app.util

import android.util.Patterns
import java.text.NumberFormat
import java.util.Locale

/** Checks and conversions of the text users type and the server sends. */
object StringUtils {

    /**
     * isLengthValid passes passwords of 8 characters and more.
     */
    private const val MIN_PASSWORD_LENGTH = 8

    /**
     * Only null or blank text becomes null: "  " gives null, while " a " comes back as it is,
     * untrimmed.
     */
    @JvmStatic
    fun nullIfBlank(text: String?): String? = text?.takeIf { it.isNotBlank() }

    /**
     * Unlike nullIfBlank, whitespace is kept: " " comes back as " ".
     */
    @JvmStatic
    fun nullIfEmpty(text: String?): String? = text?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun emptyToNull(text: String?): String? = nullIfEmpty(text)

    /** Trimmed, or null when nothing is left. */
    @JvmStatic
    fun normalize(text: String?): String? = nullIfBlank(text?.trim())

    @JvmStatic
    fun isValidEmail(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

    /** A phone number as people write it. */
    @JvmStatic
    fun isValid(phone: CharSequence?): Boolean =
        !phone.isNullOrBlank() && Patterns.PHONE.matcher(phone.trim()).matches()

    @JvmStatic
    fun isLengthValid(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH

    /**
     * isLetter and isDigit accept any Unicode letter or digit, not just ASCII; "é" counts as a
     * letter.
     */
    @JvmStatic
    fun hasLetter(password: String): Boolean = password.any { it.isLetter() }

    @JvmStatic
    fun hasDigit(password: String): Boolean = password.any { it.isDigit() }

    /** [amount] with two decimals, without a currency sign ("12.50"). */
    @JvmStatic
    fun formatAmount(amount: Double): CharSequence = String.format(Locale.US, "%.2f", amount)

    /** [price] in US dollars ("$12.50"). */
    @JvmStatic
    fun formatPrice(price: Double): CharSequence = NumberFormat.getCurrencyInstance(Locale.US).format(price)

    /** The amount typed in [text] ("$1,234.5" reads as 1234.5); 0 when there is none. */
    @JvmStatic
    fun parseAmount(text: String?): Double =
        text?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull() ?: 0.0
}

/** The UTF-8 bytes of this text in Base64. */
fun String.toBase64(): String = android.util.Base64.encodeToString(toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)

/**
 * Same as StringUtils.nullIfBlank, called on the text itself.
 */
fun String?.nullIfBlank(): String? = StringUtils.nullIfBlank(this)

/** A card type as the server names it ("VISA") as people read it ("Visa"). */
fun String.toCardTypeDisplayName(): String = lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) }

/** This amount in the device's currency ("$12.50"). */
fun Double.getCurrencyForLocale(): CharSequence = NumberFormat.getCurrencyInstance().format(this)

/** This price in US dollars ("$12.50"). */
fun Double.formatPrice(): String = StringUtils.formatPrice(this).toString()
