/*
 * Plain accessors for an activity's fragment manager and intent; @JvmStatic lets Java call them on
 * the class without INSTANCE.
 */
package com.selnofen.tpscustomer.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** What the host activities read when they place their screens: the fragment manager and the intent. */
object FragmentHelper {
    @JvmStatic
    fun fragmentManager(activity: FragmentActivity): FragmentManager = activity.supportFragmentManager

    /**
     * Same result as fragmentManager; the get-prefixed forms only delegate, as getActivityIntent
     * does to intent.
     */
    @JvmStatic
    fun getFragmentManager(activity: FragmentActivity): FragmentManager = fragmentManager(activity)

    @JvmStatic
    fun intent(activity: Activity): Intent = activity.intent

    @JvmStatic
    fun getActivityIntent(activity: Activity): Intent = intent(activity)
}
