/*
 * Abstract data-binding holder for the settings_fragment layout, with ten view references and six
 * nullable variables whose abstract setters subclasses implement. The static inflate overloads
 * build the layout through ViewDataBinding.inflateInternal, and the shorter overload passes null
 * as the binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.R;
import app.listener.ItemListener;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final Barrier footerBarrier;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final Barrier headerBarrier;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView phoneText;
    // variables
    @Nullable
    protected String mCategory;
    @Nullable
    protected String mDescription;
    @Nullable
    protected String mLabel;
    @Nullable
    protected String mSubtitle;
    @Nullable
    protected String mTitle;
    @Nullable
    protected ItemListener mStatus;

    /**
     * The parameter order differs from the field order. Subclasses must pass views in this
     * parameter order, and each is stored in its same-named field.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier headerBarrier
        , TextView nameText
        , TextView emailText
        , TextView phoneText
        , TextView addressText
        , View divider
        , View footerDivider
        , ImageView avatar
        , TextView badgeText
        , Barrier footerBarrier
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.badgeText = badgeText;
        this.footerBarrier = footerBarrier;
        this.footerDivider = footerDivider;
        this.headerBarrier = headerBarrier;
        this.divider = divider;
        this.emailText = emailText;
        this.nameText = nameText;
        this.avatar = avatar;
        this.phoneText = phoneText;
    }
    /**
     * These setters are only declared here, and their effect on the views depends on the subclass.
     */
    public abstract void setName(@Nullable String name);
    public abstract void setEmail(@Nullable String email);
    public abstract void setPhone(@Nullable String phone);
    public abstract void setAddress(@Nullable String address);
    public abstract void setStatus(@Nullable ItemListener status);
    public abstract void setTitle(@Nullable String title);

    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The return value of getDefaultComponent is not used, and the four-argument overload then
        // receives null as the binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the layout must map to a subclass of
        // SettingsFragmentBinding or a ClassCastException follows.
        return (SettingsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, bindingComponent);
    }

}
