/*
 * Abstract data-binding base holding a WebView bound to a TransactionReceiptViewModel. The static
 * inflate methods create the binding from its layout resource, and getViewModel returns the
 * currently bound model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.transactions.detail.TransactionReceiptViewModel;

public abstract class WebBinding extends ViewDataBinding {
    @Bindable
    protected TransactionReceiptViewModel webViewModel;
    @NonNull
    public final WebView webView;

    protected WebBinding(Object obj, View view, int localFieldCount, WebView webView2) {
        super(obj, view, localFieldCount);
        this.webView = webView2;
    }

    public static WebBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The default component's result is not used; the overload below is called with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast assumes the layout inflates to a WebBinding subclass; the boolean controls
        // whether the view is attached to viewGroup.
        return (WebBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558850, viewGroup, z, obj);
    }

    @Nullable
    public TransactionReceiptViewModel getViewModel() {
        return webViewModel;
    }

    public abstract void setViewModel(@Nullable TransactionReceiptViewModel transactionReceiptViewModel);
}
