/*
 * Describes a facility by ID, airport code and name, with a points figure for each parking type.
 */
package com.selnofen.tpscustomer.api.responses

data class FacilityPointsInfoResponseModel (
    val id: Int,
    val airportCode: String,
    val name: String,
    val parkings: List<Parking>
) {
    data class Parking (
        val parkingTypeID: Int,
        val parkingTypeName:  String,
        val points: Int
    )
}
