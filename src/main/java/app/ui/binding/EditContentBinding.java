/*
 * Abstract data-binding holder for form content, exposing two bindings of included layouts next to
 * the input fields and labels. It keeps the view model that concrete subclasses receive through
 * setViewModel. EditFragmentBinding pushes its own view model into an instance of this class
 * during its bind pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.coupon.ui.PartnerJoinViewModel;

public abstract class EditContentBinding extends ViewDataBinding {

    /**
     * These two are nested bindings for included layouts, not views, so each carries its own
     * variables and pending work.
     */
    @NonNull
    public final ListItemDetailBinding buttonBinding;
    @NonNull
    public final StatusBinding includeBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView actionText;

    @Nullable
    protected PartnerJoinViewModel viewModel;

    /**
     * The parameter order differs from the field order, starting with editText and ending with
     * actionText, so subclass calls must follow this signature.
     */
    protected EditContentBinding(Object bindingComponent, View root, int localFieldCount
            , EditText editText, TextView errorText, StatusBinding includeBinding
            , ListItemDetailBinding buttonBinding, TextView label, EditText inputText
            , TextView counterText, TextView hintText, TextView titleText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.errorText = errorText;
        this.includeBinding = includeBinding;
        this.buttonBinding = buttonBinding;
        this.label = label;
        this.inputText = inputText;
        this.counterText = counterText;
        this.hintText = hintText;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable PartnerJoinViewModel ViewModel);

}
