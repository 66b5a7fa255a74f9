/*
 * Holds the service's points list for a facility unchanged, and fromResponse wraps it as is. Java
 * callers read the list through getInfo() because of the JvmName on its getter.
 */
package com.selnofen.tpscustomer.vo

import com.selnofen.tpscustomer.api.responses.FacilityPointsInfoResponseModel

/**
 * The points a stay earns per parking type, at the facility and at the others the service lists
 * with it; kept in the FacilityPoints table under the facility id.
 */
data class FacilityPoints(
    val facilityId: Int,
    @get:JvmName("getInfo")
    val facilities: List<FacilityPointsInfoResponseModel>
) {
    companion object {
        fun fromResponse(facilityId: Int, response: List<FacilityPointsInfoResponseModel>) =
            FacilityPoints(facilityId, response)
    }
}
