/*
 * Decodes a list of transactions from the JSON key "page" into Models.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class ParkingTransactionsResponse(
    @SerializedName("page")
    val transactions: List<Model>
) {
    /**
     * date is read from the key strDISTransactionDate, and the payment number and message may be
     * null.
     */
    data class Model(
        @SerializedName("strDISTransactionDate")
        val date: String,
        val facilityName: String,
        val strPPAPaymentTransactionNumber: String?,
        val pricePaid: Double,
        val points: Int,
        val message: String?
    )
}
