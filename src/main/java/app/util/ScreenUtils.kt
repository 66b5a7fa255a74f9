/*
 * Each action-bar helper goes through the fragment's AppCompatActivity and its support action bar.
 * It does nothing when the fragment has no activity, the activity is of another kind, or there is
 * no action bar.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * What a screen does to its activity's window and action bar: hide the keyboard, show the Up
 * button, set the title.
 */

fun Activity.hideKeyboard() {
    // With nothing focused, the window's decor view still supplies a token.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The extension and this function would compile to the same static method taking an Activity, so
 * the JvmName keeps their JVM signatures apart.
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Shows the Up button in the action bar of the fragment's activity, when it has one. */
fun showBackButton(fragment: Fragment) {
    (fragment.activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

fun Fragment.setupToolbar() = showBackButton(this)

/**
 * The JvmName separates this from the extension of the same name, which compiles to the same
 * parameters.
 */
@JvmName("setActionBarTitleOf")
fun setActionBarTitle(fragment: Fragment, titleRes: Int) {
    (fragment.activity as? AppCompatActivity)?.supportActionBar?.setTitle(titleRes)
}

fun Fragment.setActionBarTitle(titleRes: Int) = setActionBarTitle(this, titleRes)

@JvmName("setToolbarTitleOf")
fun setToolbarTitle(fragment: Fragment, titleRes: Int) = setActionBarTitle(fragment, titleRes)

fun Fragment.setToolbarTitle(titleRes: Int) = setActionBarTitle(this, titleRes)
