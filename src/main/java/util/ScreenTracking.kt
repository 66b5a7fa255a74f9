/*
 * Gives plain functions access to injected objects. The Hilt entry point exposes the singleton
 * component's AnalyticsLogger, and trackScreen fetches it through the fragment's application
 * context each time it is called.
 */
package util

import android.app.Activity
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AnalyticsEntryPoint {
    fun analyticsLogger(): AnalyticsLogger
}

/** Logs the fragment's screen under [screenName] to the app's analytics. */
fun trackScreen(fragment: Fragment, screenName: String) {
    // requireActivity throws when the fragment isn't attached, so trackScreen may be called only
    // while it is attached.
    val activity: Activity = fragment.requireActivity()
    EntryPointAccessors.fromApplication(activity.applicationContext, AnalyticsEntryPoint::class.java)
        .analyticsLogger()
        .logScreen(screenName, activity)
}

fun hideKeyboard(activity: Activity) = app.util.hideKeyboard(activity)
