/*
 * Abstract base for a header item layout bound to an OnboardingViewModel. It exposes three
 * TextViews, an ImageView and two included layouts, loadingStatus and header, as their own binding
 * objects. The three-argument inflate passes a null binding component to the four-argument one.
 * That overload casts the result of ViewDataBinding.inflateInternal for a fixed layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.onboarding.OnboardingViewModel;

public abstract class ItemHeaderBinding extends ViewDataBinding {

        @NonNull
    public final TextView titleText;
        @NonNull
    public final TextView subtitleText;
        @NonNull
    public final ImageView imageView;
        @NonNull
    public final TextView footerText;
        @NonNull
    public final ActionBinding2 loadingStatus;
        @NonNull
    public final SummaryBinding header;

            /**
             * Only a subclass's setItem assigns this field, and nothing in this class reads it.
             */
            protected OnboardingViewModel item;
    protected ItemHeaderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, TextView subtitleText, ImageView imageView,
        SummaryBinding header, ActionBinding2 loadingStatus, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.header = header;
        this.loadingStatus = loadingStatus;
        this.footerText = footerText;
    }

    public abstract void setItem(OnboardingViewModel welcomeViewModel);

        @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

        @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes inflateInternal returns a binding of this type for that layout. Any
        // other type throws a ClassCastException here.
        return (ItemHeaderBinding)ViewDataBinding.inflateInternal(inflater, 2131558570, root, attachToRoot, bindingComponent);
    }

}
