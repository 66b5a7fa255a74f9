/*
 * Holds one response describing a customer's current tier, the next tier, progress toward
 * qualifying by stays and points, and free-day earnings.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * Counts and IDs are non-null, while every name, title, HTML description and the valid-through
 * date may be null; only the free-day points total is a Double.
 */
data class TierStatusDetailsResponse (
    val currentTierID: Int,
    val isHighestLevel:Boolean,
    val currentMembershipLevelName: String?,
    val currentLevelSectionTitle: String?,
    val nextTierID: Int,
    val nextMembershipLevelName: String?,
    val nextLevelSectionTitle: String?,
    val nextLevelSectionDescriptionHtml: String?,
    val totalStaysEarned:Int,
    val totalStaysRequiredToQualify: Int,
    val totalPointsEarned: Int,
    val totalPointsRequiredToQualify: Int,
    val pointsBalance: Int,
    val freeDaysEarned:Int,
    val pointsEarnedForOneFreeDay: Int,
    val totalPointsForOneFreeDay:Double,
    val pointsForFreeDayDescriptionHtml: String?,
    val favoriteLocationName: String?,
    val statusValidThroughDate: String?
)
