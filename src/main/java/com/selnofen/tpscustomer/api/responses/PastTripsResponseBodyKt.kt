/*
 * Converts a past-trips response into a PastTripPage, copying each entry's fields in order into a
 * PastTrip and keeping totalCount.
 */
@file:JvmName("PastTripsResponseBodyKt")

package com.selnofen.tpscustomer.api.responses

import app.coupons2.PastTrip
import app.coupons2.PastTripPage

fun PastTripsResponseBody.toDomain() : PastTripPage {
    // A null page stays null rather than becoming an empty list.
    val page = this.page?.map {
        PastTrip(
            it.stayTransactionID,
            it.reservationID,
            it.facilityID,
            it.facilityName,
            it.entryDate,
            it.exitDate
        )
    }

    return PastTripPage(
        page,
        this.totalCount
    )
}
