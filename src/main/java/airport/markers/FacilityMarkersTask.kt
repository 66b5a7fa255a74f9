/*
 * Builds map pins for every facility of an airport, plus one pin for the airport itself. fetch
 * passes the Parameters to buildMarkers, which sorts the facilities with FacilityComparator, makes
 * one density-sized pin per facility with its pin URL from the airport content, and appends the
 * airport pin last. Parameters holds the airport and its content with value equality. The class
 * and buildMarkers are open, so a subclass can change how the list is built.
 */
package airport.markers

import android.content.Context
import android.graphics.Bitmap
import app.executors.AppExecutors
import app.helpers.DrawableFactory
import app.helpers.FacilityTypes
import app.coupons2.Airport
import app.coupons2.AirportContent
import app.coupons2.Facility
import app.repository.ExecutorResultSource
import util.DimensionUtils
import x2.c_2
import x2.l_2

open class FacilityMarkersTask(
    private val context: Context,
    appExecutors: AppExecutors
) : ExecutorResultSource<FacilityMarkersTask.Parameters, List<MarkerOptionsWithPinUrl>>(appExecutors) {

    override fun fetch(parameters: Parameters): List<MarkerOptionsWithPinUrl> {
        return buildMarkers(parameters)
    }

    /** Orders facilities by their sort order. */
    class FacilityComparator: Comparator<Facility> {
        override fun compare(facility1: Facility, facility2: Facility): Int {
            // Sorts by ascending sortOrder; because sortedWith is stable, facilities with equal
            // sortOrder keep their order from airport.facilities.
            return compareValues(facility1.sortOrder, facility2.sortOrder)
        }
    }

    protected open fun buildMarkers(parameters: Parameters): MutableList<MarkerOptionsWithPinUrl> {
        val airport = parameters.airport
        val airportContent = parameters.airportContent

        val pinGeneric: Bitmap = DrawableFactory.createBitmap(context, R.drawable.map_pin_departure, 128, 128)
        val pinOptions: l_2 = l_2().U0(airport.name)
            .S0(airport.latLng)
            .T0(airport.address)
            .p0(c_2.a(pinGeneric))
            .E0(0.5f, 0f)
            .f(false)
            .V0(0f)

        // sortedWith returns a new list and leaves airport.facilities unchanged. The lazy sequence
        // runs once, in toMutableList, so each facility's bitmap is created a single time.
        val markerOptionsWithPinUrl = airport.facilities.sortedWith(FacilityComparator()).asSequence().map {
            facility ->
            val iconResource = FacilityTypes.getIconResource(facility.id)
            val width = DimensionUtils.dpToPx(40, context.resources)
            // Height is 1.23 times the width, truncated; for example, if 40 dp converts to 120 px,
            // the height is 147 px.
            val height = (DimensionUtils.dpToPx(40, context.resources) * 1.23).toInt()
            val pin: Bitmap = DrawableFactory.createBitmap(context, iconResource, width, height)
            val options = l_2().S0(facility.toLatLng())
                .U0(facility.name)
                .p0(c_2.a(pin))
                .T0(facility.fullAddress)
                .E0(0.5f, 0f)
                .f(false)
                .V0(0f)
            // Takes the first facility content whose facilityId, converted to Int, equals
            // facility.id; with no match the pin URL is null.
            val foundAirportContent = airportContent.facilityContents.firstOrNull { it.facilityId.toInt() == facility.id }
            MarkerOptionsWithPinUrl(options, foundAirportContent?.pinUrl)
        }
        .toMutableList()

        // Adding the airport pin after the map puts it last; when the airport has no facilities,
        // the list holds only this pin.
        markerOptionsWithPinUrl.add(MarkerOptionsWithPinUrl(pinOptions))

        return markerOptionsWithPinUrl
    }

    class Parameters(
        val airport: Airport,
        val airportContent: AirportContent
    ) {
        /**
         * Equality compares only the airport and the content, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Parameters) {
                return false
            }
            if (this.airport != other.airport) {
                return false
            }
            if (this.airportContent != other.airportContent) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = (this.airport.hashCode() * 31 +
                this.airportContent.hashCode())

        override fun toString(): String = "Parameters(airport=${this.airport}, airportContent=${this.airportContent})"
    }
}
