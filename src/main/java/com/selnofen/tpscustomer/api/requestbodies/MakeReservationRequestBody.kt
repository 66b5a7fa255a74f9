package com.selnofen.tpscustomer.api.requestbodies

/**
 * Not a data class, so equals compares identity; the LongArray and IntArray fields would compare
 * by reference anyway. Service and awarded arrays are passed only for matching perks; fromApp
 * defaults to true.
 */
class MakeReservationRequestBody(
    val customerId: Int,
    val checkIn: String,
    val checkOut: String,
    val facilityParkingId: Int,
    val contactEmailId: Long,
    val contactPhoneId: Long,
    val doPayNow: Boolean,
    val creditCardId: Long? = null,
    // Only pass if reservation to be made with Services
    val facilityServices: LongArray? = null,
    // Only pass if reservation to be made with Services AwardPerks
    val facilityServicesAwarded: LongArray? = null,
    // Only pass if reservation to be made with Days AwardPerks
    val parkingDaysAwarded: IntArray? = null,
    val carId: Long? = null,
    val couponCode: String? = null,
    val aaaMembershipNumber: String? = null,
    val aaaMemberZipCode: String? = null,
    val fromApp: Boolean = true,
    val promoCampaignCode: String? = null
)
