/*
 * Input to the points table mapper: the member's points and the facilities' points.
 */
package app.airport2

import com.selnofen.tpscustomer.vo.FacilityPoints

data class FacilityPointsTableParams(
    val memberPoints: Int,
    val facilityPoints: FacilityPoints
)
