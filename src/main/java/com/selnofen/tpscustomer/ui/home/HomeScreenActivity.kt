package com.selnofen.tpscustomer.ui.home

import android.content.Context
import android.content.Intent

/**
 * The home screen after start-up, login or sign-up. [createHomeIntent] names the destination to
 * open: home itself, or a screen that opens over home.
 */
class HomeScreenActivity : HomeScreenHiltActivity() {

    companion object {
        private const val DESTINATION_KEY = "destinationIdKey"

        fun createHomeIntent(context: Context, destinationId: Int): Intent =
            Intent(context, HomeScreenActivity::class.java)
                .putExtra(DESTINATION_KEY, destinationId)

        /** [key] and [value] are handed on to the destination's screen. */
        fun createHomeIntentWithExtra(context: Context, destinationId: Int, key: String, value: Long): Intent =
            createHomeIntent(context, destinationId).putExtra(key, value)

        fun newIntent(context: Context, destinationId: Int): Intent =
            createHomeIntent(context, destinationId)
    }
}
