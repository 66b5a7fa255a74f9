/*
 * Wraps two app-wide device settings that go through the application context. deviceId reads the
 * customer id from a new UserSessionPreferences on every call.
 */
package app.executors

import com.google.firebase.analytics.FirebaseAnalytics
import com.selnofen.tpscustomer.TPSCustomerApplication
import app.session.UserSessionPreferences

/** This run of the app on this device: analytics collect once start-up is done. */
object AppSession {
    /**
     * Turns Firebase Analytics collection on or off for the whole app.
     */
    fun setActive(active: Boolean) =
        FirebaseAnalytics.getInstance(TPSCustomerApplication.appContext()).setAnalyticsCollectionEnabled(active)

    /** The signed-in customer, whom the GPS service's location reports name. */
    fun deviceId(): Int = UserSessionPreferences(TPSCustomerApplication.appContext()).customerId
}
