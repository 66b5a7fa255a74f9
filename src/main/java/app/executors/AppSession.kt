package app.executors

import com.google.firebase.analytics.FirebaseAnalytics
import com.selnofen.tpscustomer.TPSCustomerApplication

/** This run of the app on this device: analytics collect once start-up is done. */
object AppSession {
    fun setActive(active: Boolean) =
        FirebaseAnalytics.getInstance(TPSCustomerApplication.appContext()).setAnalyticsCollectionEnabled(active)
}
