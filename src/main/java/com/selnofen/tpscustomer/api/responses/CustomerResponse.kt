/*
 * Every field may be null except the membership flag.
 */
package com.selnofen.tpscustomer.api.responses

data class CustomerResponse(
    val customerID: Int?,
    val phoneID: Long?,
    val emailID: Long?,
    val error: String?,
    val isMember: Boolean
)
