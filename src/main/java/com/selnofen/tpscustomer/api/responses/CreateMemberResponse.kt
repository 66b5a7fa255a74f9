/*
 * Outcome of member creation: a success flag, optional error text, two boolean flags and optional
 * new member info.
 */
package com.selnofen.tpscustomer.api.responses

data class CreateMemberResponse(
    val success: Boolean,
    val errorMessage: String?,
    val askToLogin: Boolean,
    val aaaIsInvalid: Boolean,
    val newMemberInfo: CreateMemberInfo?
)
