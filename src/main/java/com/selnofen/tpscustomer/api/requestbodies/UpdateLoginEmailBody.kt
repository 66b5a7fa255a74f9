/*
 * Gson-style request body carrying the new login email address.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class UpdateLoginEmailBody(val email: String)
