/*
 * Request body for updating a customer's phone number. Gson writes each property under the
 * capitalized JSON key in its aliased annotation.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id
import com.google.gson.annotations.SerializedName as c_2

data class UpdatePhoneBody(
    @c_2("Id")
    val id: Long,
    @c_2("CustomerID")
    val customerId: Int,
    @c_2("PhoneNumber")
    val phoneNumber: String,
    @c_2("AcceptSMS")
    val acceptSms: Boolean = true,
    @c_2("PhoneType")
    val phoneType: Id = Id(5)
)
