/*
 * Wraps a layout whose root is itself a WebView, so getRoot and webView refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewBinding2 {
    @NonNull
    private final WebView rootView;
    
    @NonNull
    public final WebView webView;

    @NonNull
    public static WebViewBinding2 bind(@NonNull View rootView) {

        // The explicit check turns a null argument into a NullPointerException naming rootView,
        // before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed; a root that is not a WebView fails this cast.
        WebView webView = (WebView) rootView;

        return new WebViewBinding2((WebView) rootView, webView);
        
    }

    @NonNull
    public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // The view is inflated unattached and added to parent only when attachToParent is true.
        View root = inflater.inflate(2131558835, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
        
    }

    private WebViewBinding2(@NonNull WebView rootView,
            @NonNull WebView webView) {
        
        this.rootView = rootView;
        this.webView = webView;

    }

    

    @NonNull
    public WebView getRoot() {
        return rootView;
    }


}
