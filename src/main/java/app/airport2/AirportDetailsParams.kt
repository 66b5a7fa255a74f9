/*
 * Bundles the facilities to show with optional airport content supplying their handlers.
 */
package app.airport2

import app.coupons2.AirportContent
import app.coupons2.Facility

data class AirportDetailsParams(
    val facilities: List<Facility>, val content: AirportContent?)
