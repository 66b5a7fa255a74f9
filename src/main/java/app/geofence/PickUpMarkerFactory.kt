/*
 * Builds the Google Maps markers for a facility's pickup view from one PickUpMarkersParams. fetch
 * hands the parameters to buildMarkers. buildMarkers assembles the facility marker, one marker per
 * pickup area with an optional outline pair, and one drawn pin per shuttle. Icons are made from
 * the application context's drawables and colors, or painted onto bitmaps at runtime.
 */
package app.geofence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.toColorInt
import app.coupons2.Facility
import app.coupons2.Shuttle
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.vo.PickUpArea
import app.util.StringUtils
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PickUpMarkerFactory @Inject constructor(
    appExecutors: AppExecutors,
    @ApplicationContext private val context: Context
) : ExecutorResultSource<PickUpMarkersParams, List<MapMarker>>(appExecutors) {
    public override fun fetch(params: PickUpMarkersParams): List<MapMarker> {
        return buildMarkers(params)
    }

    // /////////////////////////////////////////////////////////
    //
    // Markers
    //
    // /////////////////////////////////////////////////////////

    protected fun buildMarkers(parameters: PickUpMarkersParams): List<MapMarker> =
        with(parameters) {
            // The list order is fixed: the facility marker is first, then the area markers in
            // input order, then the shuttle markers in input order.
            mutableListOf<MapMarker>().also { markers ->
                markers.add(buildMainMarker(facility))
                markers.addAll(buildAreaMarkers(facility.airportCode, pickUpAreas))
                markers.addAll(buildPinMarkers(shuttles))
            }
        }

    /**
     * The icon is the drawable whose resource id comes from facility.getAirportTimeZone(), scaled
     * to 124x160 px. The `!!` throws if that drawable cannot be loaded.
     */
    private fun buildMainMarker(facility: Facility): MapMarker.FacilityMarker {
        val drawable = ContextCompat.getDrawable(context, facility.getAirportTimeZone())!!
        val bitmap = drawable.toBitmap(124, 160)
        return MarkerOptions()
            .position(facility.toLatLng())
            .title(facility.name)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .snippet(facility.fullAddress)
            .run { MapMarker.FacilityMarker(this) }
    }

    private fun buildAreaMarkers(
        airportCode: String,
        pickUpAreas: List<PickUpArea>
    ): List<MapMarker.PickUpAreaMarker> {
        // With no areas, the printer drawable is never loaded.
        if (pickUpAreas.isEmpty()) return emptyList()
        // Level text is shown either for every area that has a level or for none of them. It is
        // shown only when at least one area has a level above zero. For example, levels [null, 0,
        // 2] give true, so the area with level 0 also shows "Level 0".
        val hasLevel = pickUpAreas.any { (it.level ?: -1) > 0 }
        // One bitmap is decoded here and reused as the icon of every area marker.
        val drawable = ContextCompat.getDrawable(context, R.drawable.printer)!!
        val bitmap = drawable.toBitmap(124, 160)
        val markers = mutableListOf<MapMarker.PickUpAreaMarker>()
        pickUpAreas.forEach { area ->
            val snippet = buildSnippet(area, hasLevel)
            val location = averageLocation(area)
            val title = buildTitle(airportCode, area)
            val marker = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .title(context.getString(R.string.coupon_info_window_title))
                .snippet(snippet)
                .position(location)
            // Each area marker carries its short title separately from the marker. The marker
            // itself uses the shared info-window title string and the area's snippet.
            val pickUpMapMarker = MapMarker.PickUpAreaMarker(
                marker = marker,
                polyLine = buildPolyline(area.pins.map { LatLng(it.latitude, it.longitude) }),
                areaTitle = title
            )

            markers.add(pickUpMapMarker)
        }
        return markers
    }

    /**
     * The marker sits at the arithmetic mean of the area's pins. For example, pins at (10, 20) and
     * (12, 24) give (11, 22).
     */
    private fun averageLocation(area: PickUpArea): LatLng =
        area.pins
            .let { pins ->
                val lat = pins.map { it.latitude }.average()
                val lng = pins.map { it.longitude }.average()
                LatLng(lat, lng)
            }

    /**
     * Parts are appended with a trailing ", " that is removed at the end. Terminal "B", gate "12",
     * blank door and no level give "Terminal B, Gate 12". Adding hasLevel with level 2 gives
     * "Terminal B, Gate 12, Level 2".
     */
    private fun buildSnippet(area: PickUpArea, hasLevel: Boolean): String =
        StringBuilder().also { sb ->
            if (!area.terminal.isNullOrBlank()) {
                sb.append("Terminal ${area.terminal}, ")
            }
            if (!area.gate.isNullOrBlank()) {
                sb.append("Gate ${area.gate}, ")
            }
            if (!area.exitDoor.isNullOrBlank()) {
                sb.append("Door ${area.exitDoor}, ")
            }
            if (hasLevel && area.level != null) {
                sb.append("Level ${area.level}")
            }
        }.toString()
            .removeSuffix(", ")

    /**
     * Blank or null terminal and gate become "n/a". For example, code "ABC" with terminal "2" and
     * no gate gives "ABC - T:2 - G:n/a".
     */
    private fun buildTitle(airportCode: String, area: PickUpArea): String =
        StringBuilder("$airportCode - ").also { sb ->
            sb.append("T:${StringUtils.nullIfBlank(area.terminal) ?: "n/a"} - ")
            sb.append("G:${StringUtils.nullIfBlank(area.gate) ?: "n/a"}")
        }.toString()

    /**
     * Returns two polylines over the same points. The first is a thick light-blue line with
     * rounded caps and joints. The second is a black dash-gap-dot-gap line.
     */
    private fun buildPolyline(pickUpPin: List<LatLng>): Pair<PolylineOptions, PolylineOptions>? {
        // A polyline needs at least two points, so a single-pin or empty area gets no outline.
        if (pickUpPin.size < 2) return null
        return PolylineOptions()
            .addAll(pickUpPin)
            .color(ContextCompat.getColor(context, R.color.transit_blue_light))
            .width(POLYLINE_STROKE_WIDTH)
            .startCap(RoundCap()) // start cap
            .endCap(RoundCap()) // end cap
            .jointType(JointType.ROUND)
            .to(PolylineOptions()
                .addAll(pickUpPin)
                .color(Color.BLACK)
                .pattern(listOf(
                    Dash(20.0f),
                    Gap(10f),
                    Dot(),
                    Gap(10f)
                )))

    }

    private fun buildPinMarkers(shuttles: List<Shuttle>): List<MapMarker.ShuttleMarker> {
        if (shuttles.isEmpty()) return emptyList()
        // The pin size is 37dp converted to pixels. For example, at density 2.0 this gives 74 px,
        // and the bitmap is px by px.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            37f,
            context.resources.displayMetrics
        ).toInt()
        val listOfNotNull: List<Pair<Shuttle, Bitmap>> = shuttles
            .mapNotNull { shuttle ->
                val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // outer pin color
                val outerCircle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                }
                // The black circle fills the whole bitmap. The smaller colored circle drawn over
                // it leaves a black ring.
                canvas.drawCircle(px / 2f, px / 2f, px / 2f, outerCircle)

                // inner pin color
                val innerCircle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    // A null or unparseable shuttleColor falls back to R.color.black.
                    color = try {
                        shuttle.shuttleColor!!.toColorInt()
                    } catch (t: Throwable) {
                        ContextCompat.getColor(context, R.color.black)
                    }
                }
                // The inner radius is px/2.4. At 74 px that is about 30.8 against an outer 37,
                // leaving a ring about 6 px wide.
                val innerCircleSize = px / 2.4f
                canvas.drawCircle(px / 2f, px / 2f, innerCircleSize, innerCircle)

                // Number

                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f,
                        context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT_BOLD
                }
                val bounds = Rect()
                paint.getTextBounds(
                    shuttle.shuttleNumber,
                    0,
                    shuttle.shuttleNumber.length,
                    bounds
                )
                // Integer division centers the text box. The baseline sits half the text height
                // below the middle. For example, px 74 with bounds 20x14 gives x 27 and y 44.
                val x = (px - bounds.width()) / 2
                val y = (px + bounds.height()) / 2
                canvas.drawText(shuttle.shuttleNumber, x.toFloat(), y.toFloat(), paint)
                shuttle to bitmap
            }

        // A second pass pairs each drawn bitmap with a marker at the shuttle's position. The title
        // is formatted with the shuttle number.
        return listOfNotNull
            .mapNotNull { (shuttle, bitmap) ->
                val marker = MarkerOptions()
                    .position(shuttle.latLng)
                    .title(context.getString(R.string.shuttle_n_title, shuttle.shuttleNumber))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                MapMarker.ShuttleMarker(shuttle, marker)
            }
    }

    companion object {
        /**
         * The width of the light-blue outline polyline, in pixels.
         */
        private const val POLYLINE_STROKE_WIDTH = 30f
    }
}
