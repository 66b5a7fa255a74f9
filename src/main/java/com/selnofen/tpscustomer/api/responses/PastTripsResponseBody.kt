/*
 * Carries one page of past trips plus a total count, where page may be null.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * Built without arguments, page is null and totalCount is zero.
 */
data class PastTripsResponseBody(
    val page: List<PastTripsResponsePage>? = null,
    val totalCount: Int = 0
        ) {
    /**
     * One trip entry; reservationID and facilityName may be null, and dates stay raw strings.
     */
    data class PastTripsResponsePage(
        val stayTransactionID: String,
        val reservationID: Long?,
        val facilityID: Long,
        val facilityName: String?,
        val entryDate: String,
        val exitDate: String
    )
}
