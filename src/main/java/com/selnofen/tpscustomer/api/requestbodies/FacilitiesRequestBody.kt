/*
 * Seven boolean flags for a facilities request; none has a default, so each must be given.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class FacilitiesRequestBody(
	val preferredLocationsOnly: Boolean,
	val withFacilityParkings: Boolean,
	val withParkingTypes: Boolean,
	val withAirport: Boolean,
	val withState: Boolean,
	val withMarket: Boolean,
	val withContent: Boolean,
)
