/*
 * Holds a member's current and next tier IDs and level names, stay and point totals with their
 * requirements, a highest-level flag and a rewards description.
 */
package com.selnofen.tpscustomer.api.responses

data class TierStatusResponseModel(
    val currentTierID: Int,
    val nextTierID: Int,
    val currentMembershipLevelName: String,
    val nextMembershipLevelName: String,
    val totalStays: Int,
    val totalStayRequired: Int,
    val totalStaysRequiredToQualify: Int,
    val totalPointsEarned: Int,
    val pointsRequired: Int,
    val totalPointsRequiredToQualify: Int,
    val isHighestLevel: Boolean,
    val membershipLevelRewardsDescription: String
)
