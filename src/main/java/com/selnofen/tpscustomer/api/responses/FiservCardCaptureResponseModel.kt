/*
 * Wraps a card capture result whose nested gateway response may be absent.
 */
package com.selnofen.tpscustomer.api.responses

data class FiservCardCaptureResponseModel(
    val gatewayResponse: GatewayResponse?
) {
    data class GatewayResponse(val transactionState: String)
}
