package app.util

import android.webkit.WebView

/** Shows HTML (receipts, confirmations) in a web view. */
object WebViewUtils {
    fun loadData(webView: WebView, html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    fun loadHtml(webView: WebView, html: String?) {
        if (!html.isNullOrBlank()) loadData(webView, html)
    }
}
