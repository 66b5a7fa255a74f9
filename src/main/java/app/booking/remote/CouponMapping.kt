package app.booking.remote

import app.coupons2.Facility

/**
 * comingSoon is true when the facility has no parkings.
 */
internal fun Facility.toCouponItem() = AirportPlaceholder(
        airportId,
        airportName,
        airportCode,
        airportLatitude,
        airportLongitude,
        !hasParkings()
)

/**
 * Each facility becomes an airport entry holding every facility with the same airportId.
 */
internal fun List<Facility>.groupCouponsById(): List<AirportPlaceholder> {
    val groups = groupBy { it.airportId }
    // distinctBy on comingSoon keeps at most two entries, the first with parkings and the first
    // without.
    return map { item ->
        item.toCouponItem().withFacilities(groups[item.airportId].orEmpty())
    }.distinctBy { it.comingSoon }
}
