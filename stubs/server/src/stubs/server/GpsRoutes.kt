// Replaces the GPS / shuttle-tracking service the app calls through GpsService (under <url>/gps/):
// access tokens, GPS facilities, geofences, pick-up areas, shuttle positions (moving along their
// loop with the clock) and the customer's location reports.
package stubs.server

import java.time.LocalDateTime
import kotlin.math.abs
import kotlin.math.cos

/**
 * Paths (relative to <url>/gps/), every call but the token's carrying "Authorization: Bearer <token>":
 *   POST or GET token                      -> GpsTokenResponse
 *   GET  geofences                         -> List<GeoFenceResponseModel> (one row per polygon point)
 *   GET  facilities/{gpsId}                -> GpsFacilityResponseModel
 *   GET  facilities/{gpsId}/pickupareas    -> List<PickUpAreaResponseModel>
 *   GET  facilities/{gpsId}/shuttles       -> List<ShuttleResponseModel>
 *   POST userlocation (LocationRequestBody) -> {"success": true, ...}
 */
fun gpsRoutes(s: Store) = routes("/gps/") {
    val tokens = mutableMapOf<String, LocalDateTime>()
    fun auth(c: Call) {
        val until = c.token?.let { tokens[it] }
        if (until == null || until.isBefore(s.now)) throw ApiError(401, "The GPS access token is missing or expired.")
    }
    fun facility(c: Call): Facility {
        auth(c)
        val id = c.pathInt("gpsId")
        return s.facilities.values.firstOrNull { it.gpsId == id } ?: throw notFound("GPS facility $id")
    }
    val issue: (Call) -> Any? = { _ -> mapOf("access_token" to s.newToken().also { tokens[it] = s.now.plusHours(1) }) }
    post("token", issue)
    get("token", issue)

    get("geofences") { c ->
        auth(c)
        s.facilities.values.flatMap { f ->
            val d = 0.004
            listOf(-d to -d, -d to d, d to d, d to -d).mapIndexed { i, (dLat, dLng) ->
                mapOf("FacilityID" to f.gpsId, "Latitude" to "%.6f".format(f.lat + dLat), "Longitude" to "%.6f".format(f.lng + dLng),
                    "Color" to if (f.pickMeUp) "#2E7D32" else "#9E9E9E", "SequenceNumber" to i + 1)
            }
        }
    }

    get("facilities/{gpsId}") { c ->
        val f = facility(c)
        val a = s.airports.getValue(f.airportId)
        // DistanceToPickup: how near (metres) to a pick-up area a customer counts as in it.
        mapOf("Id" to f.gpsId, "Name" to f.name, "AirportId" to a.id, "CenterLatitude" to f.lat.toString(), "CenterLongitude" to f.lng.toString(),
            "CustomerAppEnabled" to f.pickMeUp, "DistanceToPickup" to 61)
    }

    // Pick-up areas are at the airport's terminal curb, one per door the shuttle serves.
    get("facilities/{gpsId}/pickupareas") { c ->
        val f = facility(c)
        val a = s.airports.getValue(f.airportId)
        (1..2).map { door ->
            val lat = a.lat + 0.0008 * door
            mapOf("Pins" to listOf(lat to a.lng, lat to a.lng + 0.0006, lat + 0.0004 to a.lng + 0.0006, lat + 0.0004 to a.lng).map { mapOf("Latitude" to it.first, "Longitude" to it.second) },
                "Terminal" to "Main", "Gate" to null, "ExitDoor" to "Door ${door * 2}", "Level" to 1,
                "CustomerMessage" to "Wait at door ${door * 2} for the ${f.name} shuttle.")
        }
    }

    // Each shuttle runs a 20-minute loop facility -> terminal -> facility; its place follows the clock.
    get("facilities/{gpsId}/shuttles") { c ->
        val f = facility(c)
        if (!f.pickMeUp) return@get emptyList<Any>()
        val a = s.airports.getValue(f.airportId)
        val loop = 20 * 60.0
        val legMetres = metres(f.lat, f.lng, a.lat, a.lng)
        (1..2).map { n ->
            val t = ((System.currentTimeMillis() / 1000.0 + n * loop / 2) % loop) / loop
            val k = 1 - abs(1 - 2 * t)
            mapOf("latitude" to f.lat + (a.lat - f.lat) * k, "longitude" to f.lng + (a.lng - f.lng) * k, "Altitude" to 0.0,
                "speed" to 2 * legMetres / loop, "ShuttleID" to f.gpsId * 10 + n, "ShuttleNumber" to "${f.id}-$n",
                "ShuttleColor" to if (n == 1) "#1565C0" else "#EF6C00", "DriverID" to 900 + n, "DeviceID" to 800 + n, "CustomerAppEnabled" to true)
        }
    }

    post("userlocation") { c ->
        auth(c)
        val b = c.body
        val id = b.needInt("facilityid")
        val f = s.facilities.values.firstOrNull { it.gpsId == id || it.id == id } ?: throw notFound("GPS facility $id")
        val people = b.int("numberofpeople") ?: 1
        // 0: the member has not said yet (the app sends 0 until the guests are given).
        if (people !in 0..15) throw bad("numberofpeople must be between 0 and 15.")
        val lat = b.el("latitude")?.asDouble ?: throw bad("latitude is required.")
        val lng = b.el("longitude")?.asDouble ?: throw bad("longitude is required.")
        s.logs += "location ${b.int("customerid")} $lat,$lng at ${f.name} for $people"
        mapOf("success" to true, "message" to "${f.name} knows you are waiting with $people guest(s).")
    }
}

private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dy = (lat2 - lat1) * 111_320.0
    val dx = (lng2 - lng1) * 111_320.0 * cos(Math.toRadians((lat1 + lat2) / 2))
    return Math.sqrt(dx * dx + dy * dy)
}
