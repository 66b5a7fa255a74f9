/*
 * Checks that MembershipAgeChecker reads lastShownTrackingNoticeMillis from
 * UserSessionPreferences. The notice counts as due when nothing is stored or when a full year has
 * passed.
 */
package app.home.cards

import app.session.UserSessionPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId

/** The tracking notice comes back once a year after it was last acknowledged. */
@RunWith(RobolectricTestRunner::class)
class MembershipAgeCheckerTest {
    private val preferences = UserSessionPreferences(RuntimeEnvironment.getApplication())
    private val checker = MembershipAgeChecker(preferences)

    /**
     * Stores the start of that day, in the system zone, as epoch millis, which is the value the
     * checker reads back.
     */
    private fun acknowledged(date: LocalDate) {
        preferences.lastShownTrackingNoticeMillis =
            date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @Test
    fun noticeIsDueWhenNeverShownOrAYearAgoButNotWithinTheYear() {
        assertTrue(checker.isOneYearMember())

        acknowledged(LocalDate.now().minusYears(1))
        // A date exactly one year back already counts as due, so the boundary is inclusive.
        assertTrue(checker.isOneYearMember())

        acknowledged(LocalDate.now().minusMonths(11))
        assertFalse(checker.isOneYearMember())
    }
}
