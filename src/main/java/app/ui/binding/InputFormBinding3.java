/*
 * Declares nine form views and a ReservationsViewModel variable for one layout, with static
 * inflate methods that create the concrete binding through ViewDataBinding. setModel is abstract,
 * while getModel returns whatever the field currently holds, which may be null before a model is
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservations.ReservationsViewModel;

public abstract class InputFormBinding3 extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView statusLabel;

    @Bindable
    protected ReservationsViewModel model;

    /**
     * bindingIndex is passed on unchanged, and each view argument is stored in its matching final
     * field.
     */
    protected InputFormBinding3(Object bindingComponent, View root, int bindingIndex, EditText firstInput, TextView firstLabel, TextView secondLabel, EditText secondInput, TextView thirdLabel, TextView fourthLabel, ProgressBar progressBar, Button submitButton, TextView statusLabel) {
        super(bindingComponent, root, bindingIndex);
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondInput = secondInput;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.statusLabel = statusLabel;
    }

    @NonNull
    public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component, which
        // is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with this resource id into root, attaching it only
        // when attachToRoot is true, and returns the binding created for it, typed by the explicit
        // type argument.
        return ViewDataBinding.<InputFormBinding3>inflateInternal(inflater, 2131558800, root, attachToRoot, component);
    }

    public abstract void setModel(@Nullable ReservationsViewModel model);

    @Nullable
    public ReservationsViewModel getModel() {
        return model;
    }
}
