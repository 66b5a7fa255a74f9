/*
 * Wraps a layout whose root is a WebView, exposing that same view as both root and webView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewBinding {
    private final WebView rootView;

    public final WebView webView;

    private WebViewBinding(WebView rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    
    public WebView getRoot() {
        return rootView;
    }

    
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when asked; parent must then be
        // non-null.
        View root = inflater.inflate(2131558867, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static WebViewBinding bind(@NonNull View rootView) {
        // A null root is rejected, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a WebView fails this cast with a ClassCastException.
        WebView webView = (WebView) rootView;

        return new WebViewBinding((WebView) rootView, webView);
    }
}
