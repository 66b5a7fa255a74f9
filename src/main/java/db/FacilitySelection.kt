package db

import app.coupons2.Facility

/** The facilities a picker offers and the one it starts on (the member's home facility). */
data class FacilitySelection(val facilities: List<Facility>, val selectedFacilityId: Int)
