/*
 * Holds the airport, facility and airport content that AirportMarkersTask works from, with value
 * equality over all three.
 */
package airport.markers

import app.coupons2.Airport
import app.coupons2.AirportContent
import app.coupons2.Facility

class FacilityMarkersParams(
    val airport: Airport,
    val facility: Facility,
    val airportContent: AirportContent
) {
    /**
     * Instances are equal only when all three fields are equal by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacilityMarkersParams) {
            return false
        }
        if (this.airport != other.airport) {
            return false
        }
        if (this.facility != other.facility) {
            return false
        }
        if (this.airportContent != other.airportContent) {
            return false
        }
        return true
    }

    /**
     * Combines the three field hashes with multiplier 31 in field order, matching equals so that
     * equal parameters hash alike.
     */
    override fun hashCode(): Int = ((this.airport.hashCode() * 31 +
            this.facility.hashCode()) * 31 + this.airportContent.hashCode())

    override fun toString(): String {
        return "FacilityDetailsMarkersParams(airport=${this.airport}, facility=${this.facility}, airportContent=${this.airportContent})"
    }
}
