/*
 * Sends messages and throwables to android.util.Log under one tag; every alias comes down to log,
 * error or d.
 */
package app.logging

import android.util.Log

/** Writes the app's diagnostics to the Android log. */
object Logger {
    private const val TAG = "TPS"

    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    fun log(message: Any?) {
        // A Throwable is logged as a warning with its stack trace; anything else is logged as info
        // text, and null as "null".
        if (message is Throwable) Log.w(TAG, message) else Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun logMessage(message: String) = log(message)

    @JvmStatic
    @JvmOverloads
    fun error(error: Throwable, message: String? = null) {
        Log.e(TAG, message ?: error.message, error)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(error: Throwable, message: String? = null) = error(error, message)

    @JvmStatic
    fun logException(error: Throwable) = error(error)

    @JvmStatic
    fun d(error: Throwable, message: String) {
        Log.d(TAG, message, error)
    }
}
