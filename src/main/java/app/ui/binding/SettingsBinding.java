/*
 * Abstract binding that holds final references to two included InputFieldBinding sections, a
 * CloseHeaderBinding summary, two buttons, a barrier, a content layout, three Flow helpers and
 * three text labels. A concrete subclass implements setViewModel for a CheckoutUiState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.checkout.CheckoutUiState;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * firstOption and secondOption wrap included layouts, so their own views are reached through
     * these binding objects.
     */
    @NonNull
    public final InputFieldBinding firstOption;
    @NonNull
    public final InputFieldBinding secondOption;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * The Flow helpers and the barrier only arrange other views, and nothing in this class binds
     * data to them.
     */
    @NonNull
    public final Flow firstFlow;
    @NonNull
    public final Flow secondFlow;
    @NonNull
    public final Flow thirdFlow;
    @NonNull
    public final CloseHeaderBinding summaryView;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    protected CheckoutUiState mViewModel;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull InputFieldBinding firstOption, @NonNull InputFieldBinding secondOption, @NonNull Barrier barrier, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull ConstraintLayout contentLayout, @NonNull Flow firstFlow, @NonNull Flow secondFlow, @NonNull Flow thirdFlow, @NonNull CloseHeaderBinding summaryView, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        // _localFieldCount is passed to ViewDataBinding, which sizes its tracking of observable
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.firstFlow = firstFlow;
        this.secondFlow = secondFlow;
        this.thirdFlow = thirdFlow;
        this.summaryView = summaryView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    /**
     * This field is separate from mViewModel, so a value written to one does not appear in the
     * other. The constructor sets neither, and both start null.
     */
    @Nullable
    protected CheckoutUiState viewModel;

    public abstract void setViewModel(@Nullable CheckoutUiState viewModel);
}
