/*
 * Holds a title and message for a corporate discount; either may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class CorporateDiscountResponseModel(
    val title: String?,
    val message: String?
)
