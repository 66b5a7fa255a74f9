/*
 * Immutable pair of a customer ID and a group code string.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class CorporateDiscountBody (val customerID: Int, val groupCode: String)
