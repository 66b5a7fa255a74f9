/*
 * Maps a facility to its name, giving an empty string when the facility or its name is null.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Facility

internal object StayNameMapper : (Facility?) -> String {
    override fun invoke(facility: Facility?): String = facility?.name.orEmpty()
}
