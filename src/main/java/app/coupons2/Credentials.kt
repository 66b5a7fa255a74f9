package app.coupons2

/** A member's email and password, as stored (encrypted) after a sign-in with "remember me". */
data class Credentials(val email: String, val password: String)
