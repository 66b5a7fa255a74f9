/*
 * Maps every facility id to one placeholder pin drawable, and names the facility the scanner
 * treats as issuing short codes.
 */
package app.helpers

import androidx.annotation.DrawableRes
import facilities.FacilityIds

/** How facilities are told apart on the map. */
object FacilityTypes {

    /** The pin drawn for a facility on the map; every facility has the same pin. */
    @JvmStatic
    @DrawableRes
    fun getIconResource(facilityId: Int): Int = R.drawable.ic_facility_pin_placeholder

    /**
     * Both aliases give that same placeholder, whatever the id.
     */
    @JvmStatic
    @DrawableRes
    fun getMarkerResource(facilityId: Int): Int = getIconResource(facilityId)

    @JvmStatic
    @DrawableRes
    fun forFacility(facilityId: Int): Int = getIconResource(facilityId)

    /** Facility settings that the scanner reads. */
    object ToggleStates {
        /** The facility whose valet tickets carry short codes: the valet facility, whose tickets are typed. */
        @JvmStatic
        fun shortCodeFacilityId(): Int = FacilityIds.targetFacilityId()
    }
}
