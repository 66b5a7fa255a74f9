/*
 * Builds the map pins for one airport and one of its facilities from a FacilityMarkersParams.
 * fetch passes the parameters to buildMarkers, which returns the pins in a fixed order: the
 * airport pin, then the facility pin, then a third pin for two facility ids. Only the facility pin
 * carries a pin URL, taken from the matching entry in the airport content.
 */
package airport.markers

import android.content.Context
import android.graphics.Bitmap
import app.executors.AppExecutors
import app.helpers.DrawableFactory
import app.repository.ExecutorResultSource
import util.DimensionUtils
import x2.c_2
import x2.l_2

class AirportMarkersTask(
    private val context: Context,
    appExecutors: AppExecutors
) : ExecutorResultSource<FacilityMarkersParams, List<MarkerOptionsWithPinUrl>>(appExecutors) {
    override fun fetch(parameters: FacilityMarkersParams): List<MarkerOptionsWithPinUrl> {
        return buildMarkers(parameters)
    }

    protected fun buildMarkers(parameters: FacilityMarkersParams): MutableList<MarkerOptionsWithPinUrl> {
        with(parameters) {
            val airport = this.airport
            val facility = this.facility
            val airportContent = this.airportContent
            val markers = mutableListOf<MarkerOptionsWithPinUrl>()

            // The airport pin bitmap is a fixed 128 by 128 pixels, while the facility pins below
            // are sized from dp through the context's resources.
            val pinGeneric: Bitmap = DrawableFactory.createBitmap(context, R.drawable.map_pin_departure, 128, 128)
            val pinOptions: l_2 = l_2().U0(airport.name)
                .S0(airport.latLng)
                .T0(airport.address)
                .p0(c_2.a(pinGeneric))
                .E0(0.5f, 0f)
                .f(false)
                .V0(0f)
            markers.add(MarkerOptionsWithPinUrl(pinOptions))

            val width = DimensionUtils.dpToPx(40, context.resources)
            // Height is 1.23 times the converted width, truncated by toInt; for example, if 40 dp
            // converts to 120 px, the height is 147 px.
            val height = (DimensionUtils.dpToPx(40, context.resources) * 1.23).toInt()
            val iconResource = facility.airportTimeZone
            val pin: Bitmap = DrawableFactory.createBitmap(context, iconResource, width, height)
            val options: l_2 = l_2().S0(facility.toLatLng())
                .U0(facility.name)
                .p0(c_2.a(pin))
                .T0(facility.fullAddress)
                .E0(0.5f, 0f)
                .f(false)
                .V0(0f)
            // The pin URL comes from the first facility content whose facilityId, converted to
            // Int, equals facility.id; with no match it stays null.
            val foundAirportContent = airportContent.facilityContents.firstOrNull { it.facilityId.toInt() == facility.id }
            markers.add(MarkerOptionsWithPinUrl(options, foundAirportContent?.pinUrl))

            // These two facilities get an extra, slightly offset bus pin
            if (facility.id == 59 || facility.id == 50062) {
                val shuttlePin: Bitmap = DrawableFactory.createBitmap(context, R.drawable.map_pin_facility_trn_bus, width, height)
                // The extra pin reuses the facility's name, address and pin size, but sits at the
                // facility position offset by 0.0025 and -0.0045 through offsetLatLng.
                val latLngBounds = facility.offsetLatLng(0.0025, -0.0045)
                val shuttleOptions: l_2 = l_2().S0(latLngBounds)
                    .U0(facility.name)
                    .p0(c_2.a(shuttlePin))
                    .T0(facility.fullAddress)
                    .E0(0.5f, 0f)
                    .f(false)
                    .V0(0f)
                // The extra pin gets no pin URL, so it always shows the bus bitmap.
                markers.add(MarkerOptionsWithPinUrl(shuttleOptions))
            }
            return markers
        }
    }

}
