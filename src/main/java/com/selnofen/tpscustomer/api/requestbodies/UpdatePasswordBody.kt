package com.selnofen.tpscustomer.api.requestbodies

/** A member's password change: the login, the password now in use and the new one. */
data class UpdatePasswordBody(
    val login: String,
    val oldPassword: String,
    val newPassword: String
)
