/*
 * Carries a customer's new zip code, and Gson writes the keys as CustomerID and Zip.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.google.gson.annotations.SerializedName as c_2

data class UpdateAddressBody (
    @c_2("CustomerID")
    val customerId: Int,
    @c_2("Zip")
    val zip: String
)
