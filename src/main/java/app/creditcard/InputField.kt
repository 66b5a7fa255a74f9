package app.creditcard

/**
 * The fields of the card form; a field reported invalid shows its error from then on.
 */
enum class InputField {
    FULL_NAME,
    CARD_NUM,
    EXP_DATE,
    CVV,
    ZIP
}
