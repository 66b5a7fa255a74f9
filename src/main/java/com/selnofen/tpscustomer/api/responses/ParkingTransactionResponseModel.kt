/*
 * Holds one parking transaction parsed by Gson; only date is read from a differently named JSON
 * key.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName as c_2

data class ParkingTransactionResponseModel(
    @c_2("strDISTransactionDate")
    val date: String,
    val facilityName: String,
    val strPPAPaymentTransactionNumber: String?,
    val pricePaid: Double,
    val points: Int,
    val message: String?
)
