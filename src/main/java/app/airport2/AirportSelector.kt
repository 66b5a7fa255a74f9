/*
 * Decides whether the user can be given an airport selection, using per-facility feature toggles.
 * select succeeds if any of three checks passes, tried in order: an open paid transaction at an
 * enabled facility, an enabled favorite location, or being in range of the first enabled facility.
 * Apart from success, it reports the gpsId of the first enabled facility, or -1 when there is
 * none.
 */
package app.airport2

import javax.inject.Inject
import android.location.Location
import app.airport.ui.FacilityToggles
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.Transaction
import app.helpers.LocationGateway
import app.remoteconfig.FeatureToggles

class AirportSelector @Inject constructor(private val toggleProvider: FeatureToggles) {

    private fun findActiveFacility(facilities: List<Facility>): Facility? {
        return facilities.find { isFacilityActive(it.id) }
    }

    private fun isFacilityActive(facilityId: Int): Boolean {
        // A facility counts as active only when its toggle state equals ENABLED; any other state
        // leaves it out.
        return FacilityToggles.checker.state(facilityId, toggleProvider) == FacilityToggles.ENABLED
    }

    // ensure that one facility of the airport is active
    // and that user is near to that airport
    private fun isNearActiveFacility(location: Location?, facilities: List<Facility>): Boolean {
        // Only the first enabled facility is measured, so a nearer enabled one later in the list
        // is ignored; a null location always fails.
        val facility: Facility = findActiveFacility(facilities) ?: return false
        return location != null && isWithinRange(location, facility)
    }

    private fun isWithinRange(location: Location, facility: Facility): Boolean {
        return LocationGateway
            .isWithinRadius(location, facility.latitude, facility.longitude, DISTANCE_TO_AIRPORT)
    }

    fun select(
        transactions: List<Transaction>,
        member: Member,
        location: Location?,
        facilities: List<Facility>,
    ): SelectionResult {
        val firstActiveTransaction: Transaction? =
            transactions.find { transaction ->
                // Paid: the stay is covered by a reservation or a subscription; active: still open
                // (status 1).
                (transaction.reservationId != null || transaction.monthlySubscriptionID != null)
                        && transaction.statusId == 1
                        && isFacilityActive(transaction.facilityID)
            }
        // The || chain short-circuits, so the favorite and distance checks run only while earlier
        // checks fail.
        val success: Boolean = firstActiveTransaction != null
                || isFacilityActive(member.favoriteLocationId)
                || isNearActiveFacility(location, facilities)
        val firstActiveFacility: Facility? = findActiveFacility(facilities)
        // gpsId is -1 whenever no facility is enabled, even when success came from a transaction
        // or the favorite location.
        return SelectionResult(success, firstActiveFacility?.gpsId ?: -1)

    }

    data class SelectionResult(val success: Boolean, val gpsId: Int) {
        override fun toString(): String {
            return "Result(success=$success, gpsId=$gpsId)"
        }
    }

    companion object {
        private const val DISTANCE_TO_AIRPORT = 20000f
    }
}
