/*
 * Gson parses a JSON response into a single time string.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson fills time from the JSON key "result".
 */
data class ProfileUpdateTime(
    @SerializedName("result")
    val time: String
)
