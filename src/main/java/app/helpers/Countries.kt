/*
 * Builds the same two countries anew on each call: the United States with id 1 and Canada with id
 * 2, each typed "country".
 */
package app.helpers

import app.coupons2.CarMake

/**
 * The countries a vehicle's plate may come from, by the ids the server gives states' countries.
 */
object Countries {
    fun list(): List<CarMake> = listOf(
        CarMake(1, "United States", "country"),
        CarMake(2, "Canada", "country"),
    )
}
