/*
 * Holds a transactions response decoded by Gson, in which the list under the JSON key "page"
 * becomes transactions, each with a numeric status and optional valet card details.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName as c_2

data class TransactionsResponse(
    @field:c_2("page")
    val transactions: List<Transaction>,
) {
    /**
     * Reservation, subscription, valet card and entry time are nullable, so a transaction need not
     * carry them.
     */
    data class Transaction(
        val id: String,
        val status: Status,
        val customerID: Int,
        val facilityID: Int,
        val reservationID: Long?,
        val monthlySubscriptionID: Long?,
        val isValetTransaction: Boolean,
        val valetDefaultCreditCard: ValetCreditCard?,
        val entryDateTime: String?,
    ) {
        data class Status(
            val id: Int,
        )

        data class ValetCreditCard(
            val type: String?,
            val lastFour: String?,
        )
    }
}
