/*
 * Carries a payment session response and maps it onto PaymentConfig, passing every field through
 * unchanged except the card capture URL.
 */
package com.selnofen.tpscustomer.api.responses

import app.coupons2.PaymentConfig

data class FiservCreateSessionResponseModel(
    val apiKey: String?,
    val cardCaptureApiUrl: String?,
    val httpStatusCode: Int,
    val keyID: String?,
    val publicKey: String?,
    val accessToken: String?,
    val merchantID: String?,
    val terminalID: String?,
    val sessionID: String?,
) {
    /**
     * A null cardCaptureApiUrl becomes an empty string, while the other nullable values stay null.
     */
    fun toDomain(): PaymentConfig =
        PaymentConfig(
            apiKey,
            cardCaptureApiUrl ?: "",
            httpStatusCode,
            keyID,
            publicKey,
            accessToken,
            merchantID,
            terminalID,
            sessionID,
        )
}
