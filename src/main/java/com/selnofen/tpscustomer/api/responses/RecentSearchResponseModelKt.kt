/*
 * Copies every recent search API field, in the same order, into a RecentSearch entity.
 */
package com.selnofen.tpscustomer.api.responses

import app.coupons2.RecentSearch

fun RecentSearchResponseModel.toEntity(): RecentSearch {
    // Null fields and the -1 airportID default are passed through unchanged.
    return RecentSearch(
        airportID,
        airportName,
        airportCode,
        facilityID,
        facilityName,
        facilityParkingID,
        facilityParkingName,
        checkInDate,
        checkOutDate,
        isPrepaid
    )
}
