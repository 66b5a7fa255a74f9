/*
 * Abstract data binding for the main_panel layout that exposes its plain views and four
 * included-layout bindings as final fields and holds a bindable SearchParkingViewModel. Subclasses
 * implement setViewModel and pass the resolved views to the constructor. Both static inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.main_panel, and the
 * three-argument form supplies a null binding component.
 */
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
import app.airport3.SearchParkingViewModel;

public abstract class MainPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextInputBinding facilityInput;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CalendarBinding calendar;
    @NonNull
    public final HeaderItemBinding selectDates;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final InputFieldBinding promoCodeInput;
    @NonNull
    public final PickerBinding selectTimes;
    @Bindable
    protected SearchParkingViewModel mViewModel;

    protected MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputBinding facilityInput, TextView description, Button actionButton,
        CalendarBinding calendar, HeaderItemBinding selectDates, ProgressBar progressBar,
        InputFieldBinding promoCodeInput, PickerBinding selectTimes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facilityInput = facilityInput;
        this.description = description;
        this.actionButton = actionButton;
        this.calendar = calendar;
        this.selectDates = selectDates;
        this.progressBar = progressBar;
        this.promoCodeInput = promoCodeInput;
        this.selectTimes = selectTimes;
    }

    public abstract void setViewModel(@Nullable SearchParkingViewModel viewModel);

    @NonNull
    public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot) {
        // The default component is fetched here, but the overload below receives null as its
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and casts the result, so the
        // binding class registered for main_panel must be a MainPanelBinding.
        return ViewDataBinding.<MainPanelBinding>inflateInternal(inflater, R.layout.main_panel, root, attachToRoot, component);
    }
}
