/*
 * Only the abstract properties and getAuthorizationHeader() need an implementation. Every default
 * member reads or writes one of those properties, so the two names for a value always agree.
 * accessToken and tokenSaved store nothing of their own; they alias gpsToken and gpsTokenValid.
 */
package app.session

/**
 * The session and settings the app keeps on the device ([UserSessionPreferences] keeps them in
 * SharedPreferences). The functions below the properties are the names callers read and write
 * the same values by.
 */
interface PreferenceStorage {
    var loggedIn: Boolean
    var loggedInAsGuest: Boolean
    /** The token the server handed out at login; sent on each call (see [getAuthorizationHeader]). */
    var agentToken: String
    /** The signed-in customer's id, -1 when nobody is signed in. */
    var customerId: Int
    var customerQrCode: String
    var gpsToken: String
    var gpsTokenValid: Boolean
    var privacyPolicyDate: String
    var userName: String
    var encryptedPassword: String
    var possibleBadState: Boolean
    var onboardingTutorialShown: Boolean
    var locationPermissionExplanationShown: Boolean
    var rateAppShown: Boolean
    var parkingSpaceNumber: String
    var parkingSpaceReminder: Long
    var parkingSpacePicture: String
    var lastValetCalledTransactionId: String
    var lastNotifiedValetTicketNumber: String
    var fraudNumberOfTries: Int
    var fraudInitialAttemptDate: Long
    var fraudBanDate: Long
    var lastUpdatedNumOfGuestsInShuttleInMillis: Long
    var numOfGuestsInShuttle: Int
    var lastSelectedAirport: String
    var lastShownTrackingNoticeMillis: Long

    /** The value of the Authorization header of the calls to the server. */
    fun getAuthorizationHeader(): String

    /**
     * For example, setAuthToken("x") sets accessToken, which stores "x" in gpsToken, so gpsToken
     * then reads "x".
     */
    var accessToken: String
        get() = gpsToken
        set(value) {
            gpsToken = value
        }

    var tokenSaved: Boolean
        get() = gpsTokenValid
        set(value) {
            gpsTokenValid = value
        }

    fun isLoggedIn(): Boolean = loggedIn

    /**
     * Zero counts as no customer, just like the -1 of a signed-out session; only a positive id
     * passes.
     */
    fun hasCustomerId(): Boolean = customerId > 0

    /**
     * Returns the raw id, -1 included, without the hasCustomerId() check.
     */
    fun userId(): Int = customerId

    fun isGuest(): Boolean = loggedInAsGuest

    /**
     * The access token of the GPS service ([accessToken]), which the start clears and fetches anew;
     * the member's [agentToken] stays, so a signed-in member starts signed in.
     */
    fun setAuthToken(token: String) {
        accessToken = token
    }

    fun saveUsername(username: String) {
        userName = username
    }

    fun saveEncryptedPassword(password: String) {
        encryptedPassword = password
    }

    fun savedSpaceNumber(): String = parkingSpaceNumber

    fun saveSpaceNumber(number: String) {
        parkingSpaceNumber = number
    }

    fun savedPhotoUri(): String = parkingSpacePicture

    fun savePhotoUri(uri: String) {
        parkingSpacePicture = uri
    }

    /**
     * No default method here writes lastNotifiedValetTicketNumber; callers set the property
     * itself.
     */
    fun getSavedTicket(): String = lastNotifiedValetTicketNumber

    /**
     * No default method reads this value back; callers read lastValetCalledTransactionId directly.
     */
    fun savePreparedTransactionId(id: String) {
        lastValetCalledTransactionId = id
    }

    /**
     * The shuttle guest count and its update time in milliseconds are stored as separate values,
     * and writing one never touches the other.
     */
    fun readCount(): Int = numOfGuestsInShuttle

    fun writeCount(count: Int) {
        numOfGuestsInShuttle = count
    }

    fun readCountUpdatedAt(): Long = lastUpdatedNumOfGuestsInShuttleInMillis

    fun writeCountUpdatedAt(millis: Long) {
        lastUpdatedNumOfGuestsInShuttleInMillis = millis
    }
}
