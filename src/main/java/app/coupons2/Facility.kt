/*
 * Models a parking facility and builds it from a server response through the Factory's
 * fromResponse, which flattens the nested airport, state, market and content objects into plain
 * fields, using empty strings, -1 or 0.0 where a nested part is missing. Map helpers turn the
 * stored coordinates into LatLng points. BottomBanner works out from its optional date and time
 * strings whether the banner should show at the current moment.
 */
package app.coupons2

import app.helpers.FacilityTypes
import app.util.StringUtils
import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.api.responses.FacilityResponseModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Domain model for a parking facility.
 */
data class Facility(
    val id: Int,
    val name: String,
    val commonName: String,
    val address1: String,
    val city: String,
    val zip: String,
    val phone: String,
    val email: String,
    val stateName: String,
    val stateAbbreviation: String,
    val airportCode: String,
    val airportId: Int,
    val airportName: String,
    val marketId: Int,
    val marketName: String,
    val latitude: Double,
    val longitude: Double,
    val gpsId: Int,
    val hasParkings: Boolean,
    val sortOrder: Int,
    val visible: Boolean,
    val airportLatitude: Double,
    val airportLongitude: Double,
    val pickMeUpEnabled: Boolean,
    val notification: Notification?,
    val shuttleStatement: String,
    val shuttleAvailable: Boolean,
    val shuttleWaitTimes: String,
    val shuttleOnCallHours: String,
    val mapIconUrl: String?,
    val pinUrl: String?,
    val arrivalInfo: ArrivalInfo?,
    val pickupInfo: PickupInfo?,
    val bottomBanner: BottomBanner?,
) {
    fun toLatLng(): LatLng = LatLng(latitude, longitude)

    /**
     * The result comes only from FacilityTypes.forFacility keyed on the facility id; no other
     * field is used.
     */
    fun getAirportTimeZone(): Int = FacilityTypes.forFacility(id)

    /**
     * Leaves out the zip, while cityStateZip below leaves out the street. Both are rebuilt on
     * every read.
     */
    val fullAddress: String get() = "$address1, $city, $stateAbbreviation"

    val cityStateZip: String get() = "$city, $stateAbbreviation $zip"

    data class Notification(
        val title: String,
        val message: String
    )

    data class ArrivalInfo(
        val headLine: String?,
        val text: String?,
        val imageUrl: String?
    )

    data class PickupInfo(
        val headLine: String?,
        val text: String?,
        val imageUrl: String?
    )

    data class BottomBanner(
        val headLine: String?,
        val text: String?,
        val imageUrl: String?,
        val alwaysShow: Boolean?,
        val dateStart: String?,
        val dateEnd: String?,
        val dateStartTime: String?,
        val dateEndTime: String?
    ) {
        /**
         * Any time part of dateStart or dateEnd is cut off at 'T' and replaced by dateStartTime or
         * dateEndTime, or by a default. Parsing uses the default locale and time zone, and a
         * string that does not fit the pattern makes parse throw ParseException. Both bounds are
         * exclusive.
         */
        fun isActiveNow(isTaxiCall: Boolean): Boolean {
            val now = Date()
            val fFull = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)

            val dateStartOnly = dateStart?.substringBefore('T')
            val dateEndOnly = dateEnd?.substringBefore('T')
            // A banner without any date or time limits is always active
            if (dateStartOnly == null && dateEndOnly == null && dateStartTime == null && dateEndTime == null) {
                return true
            }
            val parsedDateStart = when {
                // A time with no date applies to today; for example, dateStartTime "08:00:00"
                // alone gives today at 08:00:00.
                dateStartOnly == null && dateStartTime != null -> fFull.parse("${todayStr}T$dateStartTime")
                dateStartOnly != null && dateStartTime != null -> fFull.parse("${dateStartOnly}T$dateStartTime")
                dateStartOnly != null -> fFull.parse("${dateStartOnly}T00:00:00")
                else -> null
            }
            val parsedDateEnd = when {
                dateEndOnly == null && dateEndTime != null -> fFull.parse("${todayStr}T$dateEndTime")
                dateEndOnly != null && dateEndTime != null -> fFull.parse("${dateEndOnly}T$dateEndTime")
                // An end date with no end time ends at noon of that day, not midnight, so the
                // banner stops at midday on its last date.
                dateEndOnly != null -> fFull.parse("${dateEndOnly}T12:00:00")
                else -> null
            }

            return when {
                // A null alwaysShow counts as false, so the banner shows only when alwaysShow is
                // true or isTaxiCall is true.
                alwaysShow != true && !isTaxiCall -> false
                // A one-sided window, with only a start or only an end, is never active.
                parsedDateStart == null || parsedDateEnd == null -> false
                else -> now.after(parsedDateStart) && now.before(parsedDateEnd)
            }
        }
    }

    /**
     * Converting a Facility to text gives only commonName, not the data-class dump of every field.
     */
    override fun toString(): String = commonName

    /**
     * Offsets are in degrees and are added directly. The LatLng constructor clamps latitude to ±90
     * and wraps longitude into range, so large offsets near a pole or the antimeridian do not move
     * the point linearly.
     */
    fun offsetLatLng(latitudeOffset: Double, longitudeOffset: Double): LatLng {
        return LatLng(latitude + latitudeOffset, longitude + longitudeOffset)
    }

    companion object Factory {
        fun fromResponse(response: FacilityResponseModel): Facility {
            // A notification is built only when both title and message are non-blank, and a single
            // trailing "<br>" is removed from the message.
            val notificationTitle = StringUtils.nullIfBlank(response.facilityNotificationTitle)
            val notificationMessage = StringUtils.nullIfBlank(response.facilityNotification)
            val notification =
                if (notificationTitle != null && notificationMessage != null) {
                    Notification(
                        title = notificationTitle,
                        message = notificationMessage.removeSuffix("<br>")
                    )
                } else {
                    null
                }

            // Only the first airport market is used. With no airport or no markets, marketId
            // becomes -1 and marketName becomes empty.
            val airportMarket = response.airport?.airportMarkets?.firstOrNull()

            // The shuttle fields and mapIconUrl are set to fixed empty values here, not read from
            // the response. hasParkings is false when the parkings list is null or empty, and the
            // airport coordinates fall back to 0.0 when there is no airport.
            return Facility(
                id = response.id,
                name = response.name,
                commonName = response.commonName,
                address1 = response.address1,
                city = response.city,
                zip = response.zip,
                phone = response.phone,
                email = response.email.orEmpty(),
                stateName = response.state?.name.orEmpty(),
                stateAbbreviation = response.state?.abbreviation.orEmpty(),
                airportId = response.airportID,
                airportCode = response.airport?.code.orEmpty(),
                airportName = response.airport?.name.orEmpty(),
                marketId = airportMarket?.market?.id ?: -1,
                marketName = airportMarket?.market?.name.orEmpty(),
                latitude = response.latitude,
                longitude = response.longitude,
                gpsId = response.gpsid,
                hasParkings = response.facilityParkings?.isNotEmpty() == true,
                sortOrder = response.sortOrder,
                visible = response.visible,
                airportLatitude = response.airport?.latitude ?: 0.0,
                airportLongitude = response.airport?.longitude ?: 0.0,
                pickMeUpEnabled = response.pickMeUpEnabled,
                notification = notification,
                shuttleStatement = "",
                shuttleAvailable = false,
                shuttleWaitTimes = "",
                shuttleOnCallHours = "",
                mapIconUrl = null,
                pinUrl = response.content?.pinUrl,
                arrivalInfo = response.content?.mobileAppArrivalInfo?.let {
                    ArrivalInfo(
                        headLine = it.headLine,
                        text = it.text,
                        imageUrl = it.image?.url
                    )
                },
                pickupInfo = response.content?.mobileAppShuttlePickUpLocation?.let {
                    PickupInfo(
                        headLine = it.headLine,
                        text = it.text,
                        imageUrl = it.image?.url
                    )
                },
                bottomBanner = response.content?.mobileAppBottomBanner?.let {
                    // Unlike ArrivalInfo and PickupInfo, the banner image comes from the content's
                    // icon, and alwaysShow is read from the response's awaysShow field.
                    BottomBanner(
                        headLine = it.headLine,
                        text = it.text,
                        imageUrl = it.icon?.url,
                        alwaysShow = it.awaysShow,
                        dateStart = it.startDate,
                        dateEnd = it.endDate,
                        dateStartTime = it.startTime,
                        dateEndTime = it.endTime
                    )
                }
            )
        }
    }
}
