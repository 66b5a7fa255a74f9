/*
 * Pairs a login token with the customer info returned alongside it.
 */
package com.selnofen.tpscustomer.api.responses

data class LoginResponseModel(val token: String, val customer: CreateMemberCustomerInfo)
