package com.selnofen.tpscustomer.api.requestbodies

/**
 * A tip for an employee, paid with a saved card ([creditCardID]), a newly tokenised card or a
 * Google Pay token.
 */
data class TipsPaymentRequestBody(
    val employeeID: Int,
    val amount: Double,
    val email: String?,
    val creditCardID: Int?,
    val tokenizedCreditCard: TokenizedCreditCardPayeezy?,
    val fiservCreditCard: TokenizedCreditCardFiserv?,
    val googlePayToken: String?
)
