/*
 * Reads one facility id from the JVM system properties.
 */
package facilities

/**
 * Facility ids the live shuttle map treats apart: the valet facility whose car is prepared only on
 * the member's request (the ticket prompt and the valet dialog). The code names no such facility:
 * it is the setting tps.valet.facility (a Java system property, as tps.server.url), else none.
 */
object FacilityIds {
    /**
     * Integer.getInteger also gives -1 when the property holds something that isn't a decimal int,
     * such as "abc".
     */
    fun targetFacilityId(): Int = Integer.getInteger("tps.valet.facility", -1)
}
