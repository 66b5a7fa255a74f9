/*
 * Declares the view references and bindable variables for a checkbox confirmation form, and leaves
 * the variable setters abstract for a concrete subclass to implement along with the binding logic.
 * The protected constructor receives every view already resolved and stores each one in a final
 * field, so the references never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.checkout.ConfirmationSectionState;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckboxFormBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView termsText;

    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final TextView footerLabel;

    @Bindable
    protected ConfirmationSectionState viewModel;

    @Bindable
    protected Boolean firstFlag;

    @Bindable
    protected Boolean secondFlag;

    /**
     * bindingIndex is handed to ViewDataBinding unchanged along with the component and root; the
     * remaining arguments map one to one onto the final view fields.
     */
    protected CheckboxFormBinding(Object bindingComponent, View root, int bindingIndex, Button actionButton, MaterialCheckBox checkBox, View divider, ProgressBar progressBar, ConstraintLayout rootLayout, TextView titleLabel, TextView termsText, TextView detailLabel, TextView footerLabel) {
        super(bindingComponent, root, bindingIndex);
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.divider = divider;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.titleLabel = titleLabel;
        this.termsText = termsText;
        this.detailLabel = detailLabel;
        this.footerLabel = footerLabel;
    }

    public abstract void setFirstFlag(@Nullable Boolean firstFlag);

    public abstract void setViewModel(@Nullable ConfirmationSectionState viewModel);

    public abstract void setSecondFlag(@Nullable Boolean secondFlag);
}
