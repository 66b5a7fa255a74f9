/*
 * Immutable car record holding make, color and plate-state IDs, model year and plate number; only
 * customerID is nullable.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class Car (val carMakeID: Int,
                val colorID: Int,
                val customerID: Int?,
                val modelYear: Int,
                val plateNumber: String,
                val plateStateID: Int)
