package com.selnofen.tpscustomer.api.requestbodies

/** The contact form's message to customer support. */
data class CustomerSupportMessageRequestBody(
    val facilityID: Int,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String?,
    val topic: String,
    val comments: String
)
