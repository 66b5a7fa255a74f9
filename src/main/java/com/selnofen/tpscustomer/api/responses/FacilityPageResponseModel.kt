/*
 * Carries the facility page header texts and reserve button label, each of which may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class FacilityPageResponseModel (
    val facilityPageHeaderH1: String?,
    val facilityPageHeaderH2: String?,
    val facilityPageShortPositioningStatement: String?,
    val reserveButtonText: String?
)
