/*
 * Identifies the member to Firebase Analytics, so that later events are tied to their email.
 */
package app.tracking

import com.google.firebase.analytics.FirebaseAnalytics
import com.selnofen.tpscustomer.TPSCustomerApplication

/** Ties the analytics events to the member: the signed-in member's email is the user id. */
object Analytics {
    val tracker: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(TPSCustomerApplication.appContext())

    fun identifyUser(email: String?) = tracker.setUserId(email)

    /**
     * A login only sets the user id; no separate event is logged.
     */
    fun trackLogin(email: String?) = identifyUser(email)
}
