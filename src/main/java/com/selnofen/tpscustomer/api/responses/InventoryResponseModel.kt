/*
 * Carries an inventory answer as immutable data classes: a car-care flag, one nested parking
 * record that itself nests a parking type, and a rejection text that may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class InventoryResponseModel(
    val hasCarCare: Boolean,
    val facilityParking: Info,
    val rejectResult: String?
) {

    data class Info(
        val id: Int,
        val facilityID: Int,
        val sortOrder: Int,
        val customerMessage: String?,
        val parkingType: Type,
        val carInfoRequired: Boolean,
        val ccInfoRequired: Boolean,
        val usePointsOnline: Boolean,
        val parkingUnavailableMessage: String?,
        val isParkingPrepaid: Boolean
    ) {

        /**
         * Nested inside Info, so each parking record holds exactly one non-null type.
         */
        data class Type(
            val id: Int,
            val name: String,
            val isPremium: Boolean
        )
    }
}
