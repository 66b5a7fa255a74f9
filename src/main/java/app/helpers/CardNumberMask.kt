package app.helpers

/**
 * The input mask for a card number: American Express numbers (34, 37) group 4-6-5, all others in
 * blocks of four with up to ten digits in the last.
 */
object CardNumberMask {
    private const val AMEX = "[0000] [000000] [00000]"
    private const val DEFAULT = "[0000] [0000] [0000] [0000999999]"

    fun forNumber(number: String): String {
        val digits = number.filter { it.isDigit() }
        return if (digits.startsWith("34") || digits.startsWith("37")) AMEX else DEFAULT
    }
}
