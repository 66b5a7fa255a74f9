package app.coupons2

/**
 * Reservation fraud-protection settings kept in the AppSettings table, one row per id: how many
 * reserve attempts are allowed within the attempts period, and how long a ban from reserving lasts
 * (periods in minutes).
 */
data class AppSettings(
    val id: String,
    @get:JvmName("isEnableCreditCardFraudProtection")
    val enableCreditCardFraudProtection: Boolean,
    val numberOfAllowedAttemptsToReserve: Int,
    val attemptsPeriodMinutes: Int,
    val banPeriodMinutesFromReserve: Int
)
