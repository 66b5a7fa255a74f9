/*
 * Holds a token response: a status string and a nested token value.
 */
package com.selnofen.tpscustomer.api.responses

data class PayeezyTokenResponse(val status: String, val token: Token) {
    data class Token(val value: String)
}
