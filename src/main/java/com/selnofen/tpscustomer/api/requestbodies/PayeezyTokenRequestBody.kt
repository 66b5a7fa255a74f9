/*
 * Builds a token request that wraps nested card details; taToken, type and auth have defaults, so
 * only creditCard must be given.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.PayeezyConstant
import com.google.gson.annotations.SerializedName as c_2

data class PayeezyTokenRequestBody(
    @c_2("credit_card")
    val creditCard: CreditCard,
    @c_2("ta_token")
    val taToken: String = PayeezyConstant.taToken,
    val type: String = "FDToken",
    val auth: Boolean = false,
) {
    /**
     * Card fields; type and cvv have no c_2, so they keep their property names as keys.
     */
    data class CreditCard(
        @c_2("card_number")
        val cardNumber: String,
        @c_2("exp_date")
        val expDate: String,
        @c_2("cardholder_name")
        val cardholderName: String,
        val type: String,
        val cvv: String

    )
}
