/*
 * Request payload that adds a phone to a customer; acceptSms is true unless set otherwise.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id

data class AddPhoneRequestBody(
    val customerId: Int,
    val phoneNumber: String,
    val acceptSms: Boolean = true,
    val phoneType: Id = Id(1)
)
