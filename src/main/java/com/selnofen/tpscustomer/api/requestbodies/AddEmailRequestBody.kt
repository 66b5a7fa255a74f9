/*
 * Request payload that adds an email to a customer; only customerId and email must be passed.
 */
package com.selnofen.tpscustomer.api.requestbodies

import com.selnofen.tpscustomer.api.Id

data class AddEmailRequestBody(
    val customerId: Int,
    val email: String,
    val isDefault: Boolean = false,
    val type: Id = Id(1)
)
