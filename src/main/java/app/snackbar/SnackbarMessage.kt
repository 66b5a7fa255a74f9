/*
 * Data for one snackbar: a message resource, an optional action resource, a long default duration,
 * and an id that SnackbarQueue uses to drop older unhandled messages with the same id.
 */
package app.snackbar

import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar.Duration
import com.google.android.material.snackbar.Snackbar

data class SnackbarMessage(
    @StringRes val messageId: Int,
    @StringRes val actionId: Int? = null,
    @Duration val duration: Int = Snackbar.LENGTH_LONG,
    val requestChangeId: String? = null
)
