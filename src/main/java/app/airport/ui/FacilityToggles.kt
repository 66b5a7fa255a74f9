/*
 * Reduces a facility's feature state to the ints DISABLED and ENABLED. state never reads
 * facilityId, only the valet active-transaction toggle, so every facility gets the same answer at
 * a given moment; resolveFacilityId returns facilityId unchanged without reading the toggles.
 */
package app.airport.ui

import app.remoteconfig.FeatureToggles

/**
 * The state of a facility's features, read from the app's feature toggles. The one facility
 * toggle the app has is the valet active-transaction flag: a facility's features are enabled
 * while it is on.
 */
object FacilityToggles {
    const val DISABLED = 0
    const val ENABLED = 1

    val checker = FacilityToggleChecker

    object FacilityToggleChecker {
        fun state(facilityId: Int, toggleProvider: FeatureToggles): Int =
            if (toggleProvider.isValetActiveTransactionEnabled()) ENABLED else DISABLED

        /** The facility a scanned valet code is sent to: the one chosen (the code names no other). */
        fun resolveFacilityId(facilityId: Int, toggleProvider: FeatureToggles): Int = facilityId
    }
}
