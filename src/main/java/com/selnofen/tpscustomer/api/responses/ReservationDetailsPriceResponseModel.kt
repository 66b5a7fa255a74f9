/*
 * Holds a reservation price reply; the receipt text and extra information may each be null.
 */
package com.selnofen.tpscustomer.api.responses

data class ReservationDetailsPriceResponseModel(
    val additionalInformation: AdditionalInformation?,
    val receiptText: String?,
) {
    /**
     * Reuses the monthly subscription's confirm-text model.
     */
    data class AdditionalInformation(
        val confirmTexts: List<MonthlySubscriptionResponseModel.ConfirmTextResponseModel>?,
    )
}
