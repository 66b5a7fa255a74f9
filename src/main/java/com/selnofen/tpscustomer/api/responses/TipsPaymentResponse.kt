/*
 * Carries a tips payment's result code, payment id and optional message.
 */
package com.selnofen.tpscustomer.api.responses

data class TipsPaymentResponse(
    val resultCode: Int,
    val tipsPaymentId: Int,
    val message: String?
)
