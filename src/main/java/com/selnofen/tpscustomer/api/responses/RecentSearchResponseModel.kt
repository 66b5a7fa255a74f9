package com.selnofen.tpscustomer.api.responses

/* API Response Data Classes */
data class RecentSearchResponseModel(

    val airportID: Long = -1,

    val airportName: String? = null,

    val airportCode: String? = null,

    val facilityID: Long? = null,

    val facilityName: String? = null,

    val facilityParkingID: Long? = null,

    val facilityParkingName: String? = null,

    val checkInDate: String? = null,

    val checkOutDate: String? = null,

    val isPrepaid: Boolean? = null
)
