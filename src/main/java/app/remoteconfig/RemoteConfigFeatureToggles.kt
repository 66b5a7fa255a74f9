/*
 * Answers feature-toggle queries from Firebase Remote Config booleans, reading each key only once
 * per instance.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigFeatureToggles(
    fbRemoteConfig: FirebaseRemoteConfig,
) : FeatureToggles {
    private val remoteConfig = fbRemoteConfig
    /**
     * Because the flag is lazy, it is fixed at the first query for the life of this instance.
     * Values fetched or activated after that are not seen.
     */
    private val rateAppEnabled: Boolean by lazy { remoteConfig.getBoolean(FEATURE_RATE_APP) }
    private val valetActiveTransactionEnabled: Boolean by lazy { remoteConfig.getBoolean(FEATURE_VALET_ACTIVE_TRANSACTION) }
    private val fingerprintEnabled: Boolean by lazy { remoteConfig.getBoolean(FEATURE_FINGERPRINT_AUTH) }

    override fun isValetActiveTransactionEnabled(): Boolean {
        return valetActiveTransactionEnabled
    }

    override fun isRateAppEnabled(): Boolean {
        return rateAppEnabled
    }

    companion object {
        private const val FEATURE_RATE_APP = "rateApp"
        private const val FEATURE_VALET_ACTIVE_TRANSACTION = "valetActiveTransactionATL2toBDL"
        private const val FEATURE_FINGERPRINT_AUTH = "fingerprint"
    }
}
