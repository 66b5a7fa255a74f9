/*
 * Describes a pick-up area: map pins plus optional terminal, gate, exit door, level and customer
 * message, read from capitalised JSON keys.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName as c_2

data class PickUpAreaResponseModel(
    @c_2("Pins") val pins: List<Pin>,
    @c_2("Terminal") val terminal: String?,
    @c_2("Gate") val gate: String?,
    @c_2("ExitDoor") val exitDoor: String?,
    @c_2("Level") val level: Int?,
    @c_2("CustomerMessage") val customerMessage: String?
) {
    /**
     * One map point; both coordinates are required doubles.
     */
    data class Pin(
        @c_2("Latitude") val latitude: Double,
        @c_2("Longitude") val longitude: Double
    )
}
