/*
 * Displays a page in a WebView, taking its URL and title from the fragment arguments that
 * newInstance sets.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.WebViewBinding

/**
 * Shows one web page, with its title as the screen title. Links the page opens load in the same
 * view.
 */
class WebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WebViewBinding.inflate(inflater, container, false)
        binding.webView.webViewClient = WebViewClient()
        // requireArguments throws IllegalStateException when the fragment wasn't created through
        // newInstance; a missing URL loads the empty string.
        binding.webView.loadUrl(requireArguments().getString(URL_KEY).orEmpty())
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title comes back whenever the fragment becomes visible again.
        requireActivity().title = requireArguments().getString(TITLE_KEY)
    }

    companion object {
        private const val URL_KEY = "urlKey"
        private const val TITLE_KEY = "titleKey"

        fun newInstance(url: String, title: String): WebViewFragment {
            return WebViewFragment().apply {
                // Arguments survive the fragment being recreated, which constructor fields would
                // not.
                arguments = bundleOf(URL_KEY to url, TITLE_KEY to title)
            }
        }
    }
}
