package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.airport3.ParkingSearchViewModel;

/**
 * Abstract data-binding base for main_panel; the concrete subclass supplies setViewModel and the
 * binding logic.
 */
public abstract class MainPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextInputBinding labelView;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CalendarBinding toggleView;
    @NonNull
    public final HeaderItemBinding inputView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final InputFieldBinding statusView;
    @NonNull
    public final PickerBinding errorView;
    @Bindable
    protected ParkingSearchViewModel mViewModel;

    protected MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputBinding labelView, TextView description, Button actionButton,
        CalendarBinding toggleView, HeaderItemBinding inputView, ProgressBar progressBar,
        InputFieldBinding statusView, PickerBinding errorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.description = description;
        this.actionButton = actionButton;
        this.toggleView = toggleView;
        this.inputView = inputView;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.errorView = errorView;
    }

    public abstract void setViewModel(@Nullable ParkingSearchViewModel viewModel);

    @NonNull
    public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // The return value is discarded, and a null component is passed on below either way.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal picks the concrete generated subclass for R.layout.main_panel; the cast
        // fails if the layout's root is not bound to this type.
        return ViewDataBinding.<MainPanelBinding>inflateInternal(inflater, R.layout.main_panel, root, attachToRoot, component);
    }
}
