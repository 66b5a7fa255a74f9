/*
 * Keeps a rolling count of refused card payments in preference storage and decides whether
 * payments are held back.
 */
package app.fraud

import app.session.PreferenceStorage
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Counts the card payments the server refused within a day; after [MAX_ATTEMPTS] of them card
 * payments are held back for a day as a card-testing attack. The counts are kept with the
 * preferences, so they outlive the checkout.
 */
class FraudProtector @Inject constructor(private val preferenceStorage: PreferenceStorage) {

    /**
     * True for one day after the ban date was set.
     */
    fun isEnabled(): Boolean = now() - preferenceStorage.fraudBanDate < WINDOW

    fun registerAttempt() {
        // The day window starts at the first refused attempt and restarts once it has passed.
        // Example: refusals at 9:00, 10:00 and 11:00 set the ban at 11:00, which holds until 11:00
        // the next day.
        if (now() - preferenceStorage.fraudInitialAttemptDate >= WINDOW) {
            preferenceStorage.fraudNumberOfTries = 0
            preferenceStorage.fraudInitialAttemptDate = now()
        }
        preferenceStorage.fraudNumberOfTries += 1
        // While the count stays at 3 or more, each further refusal moves the ban date forward by a
        // day.
        if (preferenceStorage.fraudNumberOfTries >= MAX_ATTEMPTS) {
            preferenceStorage.fraudBanDate = now()
        }
    }

    /** Forgets the attempts once their day is over and no ban holds. */
    fun dispose() {
        // The first-attempt date is left as it is, because registerAttempt restarts the window
        // itself.
        if (!isEnabled() && now() - preferenceStorage.fraudInitialAttemptDate >= WINDOW) {
            preferenceStorage.fraudNumberOfTries = 0
        }
    }

    private fun now() = System.currentTimeMillis()

    private companion object {
        const val MAX_ATTEMPTS = 3
        val WINDOW = TimeUnit.DAYS.toMillis(1)
    }
}
