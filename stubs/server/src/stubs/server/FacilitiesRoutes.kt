// Replaces the parking backend's facility pages (TpsServiceCoreAgent paths under /api/): a
// facility's page contents, its entry and exit procedures.
package stubs.server

fun facilitiesRoutes(s: Store) = routes("/api/") {
    get("content/facility") { c ->
        val facility = s.facility(c.qInt("facilityID") ?: throw bad("facilityID is required."))
        mapOf(
            "facilityEntryExitInstructions" to s.procedures.filter { it.facilityId == facility.id }.map {
                mapOf("id" to it.id, "facilityID" to it.facilityId, "title" to it.title, "subtitle" to "",
                    "description" to it.description, "icon" to "", "category" to it.category, "sortOrder" to it.sortOrder)
            },
            "facilityComingSoon" to null
        )
    }
}
