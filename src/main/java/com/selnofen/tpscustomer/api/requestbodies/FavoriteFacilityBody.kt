/*
 * Wraps one integer location ID; as a data class, equality compares that value.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class FavoriteFacilityBody(
        val favoriteLocationID: Int
)
