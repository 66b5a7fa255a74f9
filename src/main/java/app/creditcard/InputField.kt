/*
 * Names each card-form field that reportInputError can flag.
 */
package app.creditcard

/**
 * The fields of the card form; a field reported invalid shows its error from then on.
 */
enum class InputField {
    CARD_TYPE,
    CARD_NAME,
    FULL_NAME,
    CARD_NUM,
    EXP_DATE,
    CVV,
    COUNTRY,
    ZIP
}
