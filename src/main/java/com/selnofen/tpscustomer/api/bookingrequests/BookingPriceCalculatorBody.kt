/*
 * Carries the inputs for a booking price quote: facility, parking spot and check-in and check-out
 * dates, plus optional member, reservation, coupon and promo data.
 */
package com.selnofen.tpscustomer.api.bookingrequests

/**
 * Nullable fields without defaults, such as memberID and waiveReservationFee, must still be passed
 * explicitly, even if only as null.
 */
class BookingPriceCalculatorBody (
        var facilityServiceId: Int?,
        var facilityServiceAwarded : Boolean,
        var goingToJoinSpotClub: Boolean,
        var facilityID: Int,
        var facilityParkingID: Int,
        var checkinDate: String,
        var checkoutDate: String,
        var couponIds: List<Int>? = null,
        var daysAwarded: List<Int>? = null,
        var memberID: Int?,
        var reservationID: Long? = null,
        var payNow: Boolean,
        var promoCampaignCode: String? = null,
        var aaaPan: String? = null,
        var aaaZip: String? = null,
        var upsellCampaignID: Int?,
        var waiveReservationFee: Boolean?
)
