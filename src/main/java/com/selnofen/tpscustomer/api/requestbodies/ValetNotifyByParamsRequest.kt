/*
 * Request data pairing a valet ticket number with an Int facility ID.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class ValetNotifyByParamsRequest(
    val valetTicketNumber: String,
    val facilityID: Int
)
