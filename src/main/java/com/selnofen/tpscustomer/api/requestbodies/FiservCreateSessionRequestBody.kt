/*
 * Session request fields; only email must be passed, and it may be null.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class FiservCreateSessionRequestBody(
	val email: String?,
	val isTipping: Boolean = false,
	val reCaptchaToken: String? = null,
	val returnURL: String? = null,
	val tokenize: Boolean? = null
)
