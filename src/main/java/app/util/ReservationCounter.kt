/*
 * Keeps one count per customer in private shared preferences, under the key count_ followed by the
 * customer id. A customer without a count starts at 0, so the first call stores 1.
 */
package app.util

import android.content.Context
import app.session.PreferenceStorage
import com.selnofen.tpscustomer.TPSCustomerApplication

/**
 * Counts the reservations the signed-in customer made on this device.
 */
object ReservationCounter {
    private const val PREFS = "reservation_counter"

    fun increment(preferenceStorage: PreferenceStorage) {
        val prefs = TPSCustomerApplication.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "count_${preferenceStorage.customerId}"
        // apply writes to disk in the background, but reads see the new count at once.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }
}
