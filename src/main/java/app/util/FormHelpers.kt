/*
 * Thin forwarders to StringUtils, DimensionUtils and the ScreenUtils helpers, adding no checks of
 * their own.
 */
package app.util

import android.content.res.Resources
import androidx.fragment.app.Fragment

/** The forms' text checks and screen helpers under the names the sign-in and sign-up screens call them by. */
fun CharSequence?.isValidEmail(): Boolean = StringUtils.isValidEmail(this)

fun nullIfBlank(text: String?): String? = StringUtils.nullIfBlank(text)

fun Fragment.setupNavigation() = setupToolbar()

fun Fragment.setTitle(titleRes: Int) = setActionBarTitle(titleRes)

/**
 * The dp value is truncated to Int before conversion, so 1.5 dp converts as 1 dp.
 */
fun dpToPx(dp: Float, resources: Resources): Int = DimensionUtils.dpToPx(dp.toInt(), resources)
