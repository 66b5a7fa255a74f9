/*
 * Each method answers one yes-or-no question; implementations decide where the answers come from.
 */
package app.remoteconfig

/**
 * The feature flags the screens ask about; RemoteConfigFeatureToggles reads them from Remote Config.
 */
interface FeatureToggles {
    fun isValetActiveTransactionEnabled(): Boolean

    fun isRateAppEnabled(): Boolean
}
