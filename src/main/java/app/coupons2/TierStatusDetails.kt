package app.coupons2

import com.selnofen.tpscustomer.api.responses.TierStatusDetailsResponse

import app.helpers.DateFormatter

import java.util.Calendar

data class TierStatusDetails(
    val customerId: Int,

    val currentTierID: Int,

    /**
     * True if this user is on the highest membership level possible
     */
    val isHighestLevel: Boolean,

    /**
     * The membership level name
     */
    val currentMembershipLevelName: String,

    /**
     * The title for the current level
     */
    val currentLevelSectionTitle: String,

    val nextTierID: Int,

    /**
     * The next membership level name for upgrading
     */
    val nextMembershipLevelName: String,

    /**
     *  The title for the next level
     */
    val nextLevelSectionTitle: String,

    /**
     *  The description of the next level. This can be HTML.
     */
    val nextLevelSectionDescriptionHtml: String,

    /**
     * The number of stays that a user has made
     */
    val totalStaysEarned: Int,

    /**
     * The required number of stays for this user to get to the next level
     */
    val totalStaysRequiredToQualify: Int,

    /**
     * The total number of points that a user has earned so far
     */
    val totalPointsEarned: Int,

    /**
     * The required number of points for this user to get to the next level
     */
    val totalPointsRequiredToQualify: Int,

    val pointsBalance: Int,

    val freeDaysEarned: Int,

    /**
     * The number of points earned toward one free day
     */
    val pointsEarnedForOneFreeDay: Int,

    /**
     * The number of total points required to redeem one free day
     */
    val totalPointsForOneFreeDay: Int,

    /**
     * The description for redeeming points for one free day. This can be HTML.
     */
    val pointsForFreeDayDescriptionHtml: String,

    val favoriteLocationName: String,

    /**
     * The date until which the current membership status is valid
     */
    val statusValidThroughDate: Long,
) {

    companion object {
        /**
         * Null text fields become empty strings so the model never holds null strings.
         */
        fun fromResponse(customerId: Int, response: TierStatusDetailsResponse) = TierStatusDetails(
            customerId,
            response.currentTierID,
            response.isHighestLevel,
            response.currentMembershipLevelName ?: "",
            response.currentLevelSectionTitle ?: "",
            response.nextTierID,
            response.nextMembershipLevelName ?: "",
            response.nextLevelSectionTitle ?: "",
            response.nextLevelSectionDescriptionHtml ?: "",
            response.totalStaysEarned,
            response.totalStaysRequiredToQualify,
            response.totalPointsEarned,
            response.totalPointsRequiredToQualify,
            response.pointsBalance,
            response.freeDaysEarned,
            response.pointsEarnedForOneFreeDay,
            response.totalPointsForOneFreeDay.toInt(),
            response.pointsForFreeDayDescriptionHtml ?: "",
            response.favoriteLocationName ?: "",
            DateFormatter.toMillis(
                response.statusValidThroughDate ?: defaultValidThroughDate(),
                "yyyy-MM-dd'T'HH:mm:ss"
            )
        )

        // January 31st of next year
        private fun defaultValidThroughDate(): String {
            // Uses the device's current year, so the default shifts when the calendar year
            // changes; in 2025 it yields 2026-01-31.
            val expireYear = Calendar.getInstance()[Calendar.YEAR] + 1
            // This string carries ".000" milliseconds that the parse pattern above omits, so it
            // must still be accepted by DateFormatter.toMillis.
            return "$expireYear-01-31T00:00:00.000"
        }
    }

    // drawable resource id for the current tier
    val tierIconResId: Int
        get() = when (currentTierID) {
            // Tiers other than 2, 3 and 4, including unknown ids, fall through to the same icon as
            // the base tier.
            2 -> 2131231149
            3 -> 2131231147
            4 -> 2131231148
            else -> 2131231146
        }
}
