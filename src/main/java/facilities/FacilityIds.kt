package facilities

/**
 * Facility ids the live shuttle map treats apart: the valet facility whose car is prepared only on
 * the member's request (the ticket prompt and the valet dialog). The code names no such facility,
 * so none is one.
 */
object FacilityIds {
    fun targetFacilityId(): Int = -1
}
