/*
 * Wraps loadDataWithBaseURL with a null base URL, so the HTML is shown as given with no base for
 * relative links. loadHtml skips null or blank input and leaves the page unchanged.
 */
package app.util

import android.view.View
import android.webkit.WebView

/** Shows HTML (receipts, confirmations) in a web view. */
object WebViewUtils {
    fun loadData(webView: WebView, html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    fun loadHtml(webView: WebView, html: String?) {
        if (!html.isNullOrBlank()) loadData(webView, html)
    }

    /** Shows a trip's QR code again, growing from its centre to full size. */
    fun enlargeQrCode(qrCode: View) {
        // Scaling up from 0 around the view's default pivot, its centre, makes the code grow from
        // the middle.
        qrCode.scaleX = 0f
        qrCode.scaleY = 0f
        qrCode.visibility = View.VISIBLE
        qrCode.animate().scaleX(1f).scaleY(1f)
    }
}
