/*
 * A value object for one pick-up area; every descriptive field is nullable, so any of them may be
 * absent.
 */
package com.selnofen.tpscustomer.vo

/**
 * One place where the shuttle picks customers up, outlined by its pins.
 */
data class PickUpArea(
    val pins: List<Pin>,
    val terminal: String?,
    val gate: String?,
    val exitDoor: String?,
    val level: Int?,
    val customerMessage: String?
) {
    data class Pin(
        val latitude: Double,
        val longitude: Double
    )
}
