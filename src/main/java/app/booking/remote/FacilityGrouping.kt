package app.booking.remote

import app.coupons2.Airport
import app.coupons2.Facility

/** The airports these facilities serve, each with its facilities, as [FacilityRepository] stores them. */
fun List<Facility>.groupCouponsById(): List<Airport> = groupBy { it.airportId }.map { (airportId, facilities) ->
    val first = facilities.first()
    Airport(airportId, first.airportName, first.airportCode, first.airportLatitude, first.airportLongitude, false, facilities)
}

/** Airports are listed by name. */
val Airport.sortKey: String get() = name
