/*
 * Reports whether at least one whole year has passed since the stored
 * lastShownTrackingNoticeMillis, using dates in the device time zone.
 */
package app.home.cards

import javax.inject.Inject
import app.session.PreferenceStorage
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId

class MembershipAgeChecker @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) {
    fun isOneYearMember(): Boolean {
        val lastPurchaseDate = Instant.ofEpochMilli(preferenceStorage.lastShownTrackingNoticeMillis)
            .atZone(ZoneId.systemDefault()).toLocalDate()
        val today = LocalDate.now()
        // Period counts whole years, so a span one day short of a year gives 0.
        val period = Period.between(lastPurchaseDate, today)
        return period.years >= 1
    }
}
