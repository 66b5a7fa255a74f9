/*
 * Holds one customer email address with disabled, default and receipt-sending flags.
 */
package com.selnofen.tpscustomer.api.responses

data class CustomerEmailResponseModel(
    val id : Long,
    val customerID : Long,
    val email : String,
    val disabled : Boolean,
    val isDefault : Boolean,
    val sendReceipts : Boolean
)
