package com.selnofen.tpscustomer.util

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The fragment manager an activity places its screens with.
 */
object FragmentHelper {
    @JvmStatic
    fun getFragmentManager(activity: FragmentActivity): FragmentManager = activity.supportFragmentManager
}
