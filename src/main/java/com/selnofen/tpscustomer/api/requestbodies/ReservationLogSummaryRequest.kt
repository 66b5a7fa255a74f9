/*
 * Carries the inputs for a reservation log summary: airport, facility and parking IDs, and
 * check-in and check-out dates as strings, plus nullable coupon, member, reservation, promo, AAA
 * and upsell values.
 */
package com.selnofen.tpscustomer.api.requestbodies

/**
 * Being a data class, it gets equals, hashCode, toString and copy built from every constructor
 * property listed here.
 */
data class ReservationLogSummaryRequest(
    val airportCode : String,
    val customerCouponID : Int?,
    val userOptsToSeePoints : Boolean,
    val facilityServiceId : Int?,
    val facilityServiceAwarded: Boolean,
    val goingToJoinSpotClub : Boolean,
    val facilityID : Int,
    val facilityParkingID : Int,
    val checkinDate : String,
    val checkoutDate : String,
    val couponIds : List<Int>?,
    val daysAwarded : List<Int>?,
    val memberID : Int?,
    val reservationID : Long?,
    val payNow : Boolean,
    val promoCampaignCode : String?,
    val aaaPan : String?,
    val aaaZip: String?,
    val upsellCampaignID : Int?,
    val waiveReservationFee : Boolean,
    val startingPoint : String
)
