/*
 * Turns the app's analytics calls into Firebase Analytics events and user properties. Variants
 * that take a resource id first resolve their string through the context. Every event then goes
 * through the two-argument logEvent. Collection can be switched off, and that on/off state is also
 * kept locally so isAnalyticsEnabled can answer without asking Firebase. setTrackingEnabled is
 * just a second route to the same switch.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.coupons2.RecentSearch
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.TripStateTracker

/** The app's analytics, sent to Firebase Analytics. */
class FirebaseAnalyticsLogger(private val context: Context) : AnalyticsLogger {
    private val analytics = FirebaseAnalytics.getInstance(context)
    /**
     * Starts true and changes only through setAnalyticsEnabled, so isAnalyticsEnabled reports what
     * this logger last asked for, not what Firebase is doing.
     */
    private var analyticsEnabled = true
    private var tripStatus: TripStateTracker.TripStatus? = null

    override fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)

    /**
     * The screen class is the activity's simple class name, so a MainActivity instance is logged
     * as "MainActivity".
     */
    override fun logScreen(screenName: String, activity: Activity) = logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenName,
            FirebaseAnalytics.Param.SCREEN_CLASS to activity.javaClass.simpleName
        )
    )

    override fun logEvent(eventRes: Int) = logEvent(context.getString(eventRes), null)

    /**
     * The argument order flips here because Firebase takes the property name first and the value
     * second.
     */
    override fun setUserProperty(value: String?, name: String) = analytics.setUserProperty(name, value)

    /**
     * Falls back to the airport name when the search has no facility name; if both are null, the
     * search term goes in as null.
     */
    override fun logSearch(search: RecentSearch) = logEvent(
        FirebaseAnalytics.Event.SEARCH,
        bundleOf(FirebaseAnalytics.Param.SEARCH_TERM to (search.facilityName ?: search.airportName))
    )

    override fun setAnalyticsEnabled(enabled: Boolean) {
        analyticsEnabled = enabled
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    override fun isAnalyticsEnabled(): Boolean = analyticsEnabled

    /**
     * Stored as the text "true" or "false" under the logged_in property.
     */
    override fun setLoggedIn(loggedIn: Boolean) = setUserProperty(loggedIn.toString(), "logged_in")

    /**
     * All three values are sent as strings, so method 2 arrives as "2" and a successful login as
     * "true".
     */
    override fun logLogin(success: Boolean, method: Int, rememberMe: Boolean) = logEvent(
        FirebaseAnalytics.Event.LOGIN,
        bundleOf(
            FirebaseAnalytics.Param.METHOD to method.toString(),
            FirebaseAnalytics.Param.SUCCESS to success.toString(),
            "remember_me" to rememberMe.toString()
        )
    )

    override fun logScreen(screenRes: Int) =
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to context.getString(screenRes)))

    override fun logError(errorRes: Int) = logEvent("error", bundleOf("message" to context.getString(errorRes)))

    /**
     * A null id puts a null item id into the bundle rather than leaving the key out.
     */
    override fun logSelectItem(position: Int, id: Long?) = logEvent(
        FirebaseAnalytics.Event.SELECT_ITEM,
        bundleOf(FirebaseAnalytics.Param.INDEX to position, FirebaseAnalytics.Param.ITEM_ID to id?.toString())
    )

    override fun logContent(type: String, id: String) = logEvent(
        FirebaseAnalytics.Event.SELECT_CONTENT,
        bundleOf(FirebaseAnalytics.Param.CONTENT_TYPE to type, FirebaseAnalytics.Param.ITEM_ID to id)
    )

    override fun setEventListener(listener: TripStateTracker.TripStatus?) {
        tripStatus = listener
    }

    override fun logSelectMainContent(position: Int, id: Long?) = logEvent(
        FirebaseAnalytics.Event.SELECT_CONTENT,
        bundleOf(FirebaseAnalytics.Param.CONTENT_TYPE to context.getString(position), FirebaseAnalytics.Param.ITEM_ID to id?.toString())
    )

    override fun setTrackingEnabled(enabled: Boolean) = setAnalyticsEnabled(enabled)
}
