/*
 * Two extensions for fragments and web views that sit outside app.util.
 */
package app.utils

import android.webkit.WebView
import androidx.fragment.app.Fragment

/** Shows [title] as the title of the screen's activity. */
fun Fragment.setActionBarTitle(title: String?) {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    requireActivity().title = title
}

/** Shows the HTML page held in [html] (UTF-8). */
fun WebView.loadData(html: ByteArray) {
    // The bytes are decoded as UTF-8 text before loading.
    loadDataWithBaseURL(null, String(html, Charsets.UTF_8), "text/html", "UTF-8", null)
}
