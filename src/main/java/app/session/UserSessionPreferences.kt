/*
 * Keeps the user's session state and one-off app flags in the default SharedPreferences and
 * exposes each as a delegated property. Every get and set goes straight to storage, so this class
 * caches no values. Key names are mostly resolved from string resources once, at construction. The
 * agent token and customer id use literal constants instead. String values go through
 * StringPreference, and Boolean, Int and Long values use their matching delegates. The agent token
 * also feeds the authorization header.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class UserSessionPreferences(context: Context) : PreferenceStorage {

    /**
     * Literal keys, unlike the resource-based ones below; renaming either leaves values saved
     * under the old name unread.
     */
    companion object {
        private const val KEY_AGENT_TOKEN = "prefs_key_soa4_user_token"
        private const val KEY_CUSTOMER_ID = "prefs_key_soa4_customer_id"
    }

    /**
     * Key strings are read from resources here, so the Context passed in must be able to resolve
     * them when this object is built.
     */
    private val gpsTokenKey = context.getString(R.string.prefs_key_gps_token)
    private val gpsTokenValidKey = context.getString(R.string.prefs_key_gps_token_valid)

    private val privacyPolicyDateKey = context.getString(R.string.prefs_key_privacy_policy_date)

    private val userNameKey = context.getString(R.string.prefs_key_user_name)

    private val loggedInKey = context.getString(R.string.prefs_key_logged_in)
    private val loggedInAsGuestKey =
        context.getString(R.string.prefs_key_logged_in_as_guest)
    private val encryptedPasswordKey = context.getString(R.string.prefs_key_encrypted_password)
    private val possibleBadStateKey =
        context.getString(R.string.prefs_key_possible_bad_state)
    private val onboardingTutorialShownKey =
        context.getString(R.string.prefs_key_tutorial_shown)
    private val locationPermissionExplanationShownKey =
        context.getString(R.string.prefs_key_location_permission_explanation_shown)
    private val rateAppShownKey =
        context.getString(R.string.prefs_key_rate_app)
    private val parkingSpaceNumberKey = context.getString(R.string.prefs_key_space_number)
    private val parkingSpaceReminderKey = context.getString(R.string.prefs_key_space_reminder)
    private val parkingSpacePictureKey =
        context.getString(R.string.prefs_key_space_number_picture)
    private val lastValetCalledTransactionIdKey =
        context.getString(R.string.prefs_key_last_valet_call_transaction_id)
    private val lastNotifiedValetTicketNumberKey =
        context.getString(R.string.prefs_key_last_notified_valet_ticket_number)
    private val customerQrCodeKey =
        context.getString(R.string.prefs_key_customer_qr_code)

    private val fraudNumberOfTriesKey = context.getString(R.string.prefs_key_fraud_number_of_tries)
    private val fraudInitialAttemptDateKey =
        context.getString(R.string.prefs_key_fraud_initial_attempt_date)
    private val fraudBanDateKey = context.getString(R.string.prefs_key_fraud_ban_date)

    private val lastUpdatedNumOfGuestsInShuttleInMillisKey =
        context.getString(R.string.prefs_key_last_updated_num_of_guests_in_shuttle_in_millis)
    private val numOfGuestsInShuttleKey =
        context.getString(R.string.prefs_key_num_of_guests_in_shuttle)

    private val lastSelectedAirportKey =
        context.getString(R.string.prefs_key_last_selected_airport)

    private val lastShownTrackingNoticeMillisKey =
        context.getString(R.string.prefs_key_last_shown_tracking_notice_millis)

    /**
     * Declared after the key fields and before the delegates because Kotlin runs initializers in
     * source order, so every delegate below must find prefs and its key already set.
     */
    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Reads false until written, so a fresh install reads as logged out.
     */
    override var loggedIn: Boolean by BooleanPreference(
        preferences = prefs,
        key = loggedInKey,
        defaultValue = false
    )

    override var loggedInAsGuest: Boolean by BooleanPreference(
        preferences = prefs,
        key = loggedInAsGuestKey,
        defaultValue = false
    )

    /**
     * Empty by default; until a token is stored, getAuthorizationHeader returns the prefix
     * followed by a space and nothing more.
     */
    override var agentToken: String by StringPreference(
        preferences = prefs,
        name = KEY_AGENT_TOKEN,
        defaultValue = ""
    )

    /**
     * Reads -1 whenever nothing has been stored under this key.
     */
    override var customerId: Int by IntPreference(
        preferences = prefs,
        key = KEY_CUSTOMER_ID,
        defaultValue = -1,
    )

    override var customerQrCode: String by StringPreference(
        preferences = prefs,
        name = customerQrCodeKey,
        defaultValue = ""
    )

    override var gpsToken: String by StringPreference(
        preferences = prefs,
        name = gpsTokenKey,
        defaultValue = ""
    )

    override var gpsTokenValid: Boolean by BooleanPreference(
        preferences = prefs,
        key = gpsTokenValidKey,
        defaultValue = false
    )

    /**
     * Unlike the other strings, this one has a fixed timestamp text as its default, returned until
     * another date is saved.
     */
    override var privacyPolicyDate: String by StringPreference(
        preferences = prefs,
        name = privacyPolicyDateKey,
        defaultValue = "2015-09-23T00:00:00"
    )

    override var userName: String by StringPreference(
        preferences = prefs,
        name = userNameKey,
        defaultValue = ""
    )

    /**
     * Holds whatever string the caller stores; no encryption or decoding happens in this class.
     */
    override var encryptedPassword: String by StringPreference(
        preferences = prefs,
        name = encryptedPasswordKey,
        defaultValue = ""
    )

    /**
     * Like the other flags here, it starts false and changes only when a caller assigns it.
     */
    override var possibleBadState: Boolean by BooleanPreference(
        preferences = prefs,
        key = possibleBadStateKey,
        defaultValue = false
    )

    override var onboardingTutorialShown: Boolean by BooleanPreference(
        preferences = prefs,
        key = onboardingTutorialShownKey,
        defaultValue = false
    )

    override var locationPermissionExplanationShown: Boolean by BooleanPreference(
        preferences = prefs,
        key = locationPermissionExplanationShownKey,
        defaultValue = false
    )

    override var rateAppShown: Boolean by BooleanPreference(
        preferences = prefs,
        key = rateAppShownKey,
        defaultValue = false
    )

    override var parkingSpaceNumber: String by StringPreference(
        preferences = prefs,
        name = parkingSpaceNumberKey,
        defaultValue = ""
    )

    /**
     * Reads -1L when no reminder is stored, which sets it apart from the other Long values here,
     * whose default is 0.
     */
    override var parkingSpaceReminder: Long by LongPreference(
        preferences = prefs,
        key = parkingSpaceReminderKey,
        defaultValue = -1L
    )

    override var parkingSpacePicture: String by StringPreference(
        preferences = prefs,
        name = parkingSpacePictureKey,
        defaultValue = ""
    )

    override var lastValetCalledTransactionId: String by StringPreference(
        preferences = prefs,
        name = lastValetCalledTransactionIdKey,
        defaultValue = ""
    )

    override var lastNotifiedValetTicketNumber: String by StringPreference(
        preferences = prefs,
        name = lastNotifiedValetTicketNumberKey,
        defaultValue = ""
    )

    /**
     * Counter and both dates read 0 until written, so a fresh install shows no tries and no stored
     * dates.
     */
    override var fraudNumberOfTries: Int by IntPreference(
        preferences = prefs,
        key = fraudNumberOfTriesKey,
        defaultValue = 0
    )

    /**
     * The literal 0 becomes a Long here because the delegate's default is typed Long.
     */
    override var fraudInitialAttemptDate: Long by LongPreference(
        preferences = prefs,
        key = fraudInitialAttemptDateKey,
        defaultValue = 0
    )

    override var fraudBanDate: Long by LongPreference(
        preferences = prefs,
        key = fraudBanDateKey,
        defaultValue = 0
    )

    /**
     * Each of these two is stored under its own key, so writing the guest count does not update
     * this time, or the reverse.
     */
    override var lastUpdatedNumOfGuestsInShuttleInMillis: Long by LongPreference(
        preferences = prefs,
        key = lastUpdatedNumOfGuestsInShuttleInMillisKey,
        defaultValue = 0
    )

    override var numOfGuestsInShuttle: Int by IntPreference(
        preferences = prefs,
        key = numOfGuestsInShuttleKey,
        defaultValue = 0
    )

    /**
     * Reads empty until a value is assigned.
     */
    override var lastSelectedAirport: String by StringPreference(
        preferences = prefs,
        name = lastSelectedAirportKey,
        defaultValue = ""
    )

    /**
     * Millisecond value that reads 0 until written.
     */
    override var lastShownTrackingNoticeMillis: Long by LongPreference(
        preferences = prefs,
        key = lastShownTrackingNoticeMillisKey,
        defaultValue = 0
    )

    /**
     * Built from agentToken on each call, so it always reflects the latest stored token; for
     * example, token abc gives "Bearer AgentToken abc".
     */
    override fun getAuthorizationHeader(): String {
        return "Bearer AgentToken $agentToken"
    }
}
