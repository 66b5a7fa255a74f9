/*
 * Request payload that ties a customer to an opt-in; Gson writes its fields under the capitalized
 * keys shown.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id
import com.google.gson.annotations.SerializedName as c_2

data class AddCustomerToOptInBody(
    @c_2("CustomerID")
    val customerId: Int,
    @c_2("OptIn")
    val optInId: Id
)
