/*
 * Holds the access token read from the JSON key access_token.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class GpsTokenResponse(
    @SerializedName("access_token")
    val accessToken: String
)
