/*
 * Holds a facility page's entry and exit instructions, plus an optional coming-soon block that is
 * null when absent.
 */
package com.selnofen.tpscustomer.api.responses

data class FacilityPageContentsResponse(
    val facilityEntryExitInstructions : List<EntryExitProcedure>,
    val facilityComingSoon: ComingSoon?
) {
    /**
     * Every field is non-null, and nothing in this class applies sortOrder.
     */
    data class EntryExitProcedure(
        val id: Int,
        val facilityID: Int,
        val title: String,
        val subtitle: String,
        val description: String,
        val icon: String,
        val category: String,
        val sortOrder: Int
    )

    /**
     * Only id is required; title, subtitle and content may each be null.
     */
    data class ComingSoon(
        val id: Int,
        val title: String?,
        val subtitle: String?,
        val content: String?
    )
}
