/*
 * Turns each Retrofit outcome into one of four subclasses, so callers can branch on the kind of
 * result. create(Throwable) covers failures where no response arrived; create(Response) sorts HTTP
 * responses into success, empty body, 401, or any other error.
 */
package com.selnofen.tpscustomer.api

import com.google.gson.JsonParser
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * What a call to the server gave: a body, no body, an error, or a refused authorisation.
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * A throwable without a message still yields an error, with fixed text.
         */
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(error.message ?: "unknown error")

        /** The "message" of a JSON error body, or the body as it is. */
        private fun messageOf(body: String): String = runCatching {
            // Any failure here, such as a non-JSON or non-object body or neither field present,
            // makes runCatching fall back to the raw text; message wins over Message when both
            // exist.
            val json = JsonParser.parseString(body).asJsonObject
            (json.get("message") ?: json.get("Message")).asString
        }.getOrNull() ?: body

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body()
                // Any 2xx response without a body, such as a 204, becomes the empty response.
                return if (body == null || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body)
                }
            }
            // string() consumes the error body's stream, so it is read exactly once here.
            val text = response.errorBody()?.string()
            // A blank or missing body falls back to the HTTP reason phrase.
            val message = if (text.isNullOrBlank()) response.message() else messageOf(text)
            // Only 401 becomes the auth error; 403 and every other failure stay plain errors.
            return if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                ApiAuthErrorResponse(response.code(), message)
            } else {
                ApiErrorResponse(message)
            }
        }
    }
}

/** A success without a body (e.g. 204). */
class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()

/** The server refused the token (401). */
data class ApiAuthErrorResponse<T>(val code: Int, val errorMessage: String) : ApiResponse<T>()
