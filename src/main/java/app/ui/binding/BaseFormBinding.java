/*
 * Abstract data-binding base for a form screen. It holds final references to six views (title and
 * status text, an action button, an input field, a hint and a progress bar) plus a bindable
 * view-model field. A subclass resolves the views and passes them to the constructor with its
 * observed-field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.booking.SelectParkingViewModel;

public abstract class BaseFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView statusView;
    @Bindable
    protected SelectParkingViewModel viewModel;

    protected BaseFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleView, Button actionButton, EditText inputField, TextView hintView,
        ProgressBar progressBar, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.hintView = hintView;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }
}
