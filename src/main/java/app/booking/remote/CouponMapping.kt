package app.booking.remote

import app.coupons2.Airport
import app.coupons2.Facility

/**
 * comingSoon is true when the facility has no parkings.
 */
internal fun Facility.toCouponItem() = AirportPlaceHolder(
        airportId,
        airportName,
        airportCode,
        airportLatitude,
        airportLongitude,
        !hasParkings
)

/**
 * Each facility becomes an airport entry holding every facility with the same airportId.
 */
internal fun List<Facility>.groupCouponsById(): List<Airport> {
    val groups = groupBy { it.airportId }
    // distinctBy on the airport id keeps one entry per airport, made from its first facility.
    return map { item ->
        item.toCouponItem().withFacilities(groups[item.airportId].orEmpty())
    }.distinctBy { it.id }
}
