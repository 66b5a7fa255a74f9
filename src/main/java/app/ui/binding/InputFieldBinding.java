/*
 * Abstract base for bindings of the bf_checkout_input layout. It exposes that layout's text input
 * layout and edit text and leaves setInputViewModel and setCount to subclasses. The static bind
 * methods attach a binding to a view that has already been inflated from that layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;
import app.forms.field.FormField;

public abstract class InputFieldBinding
		extends ViewDataBinding {

	@NonNull
	public final TextInputLayout inputLayout;
	@NonNull
	public final TextInputEditText inputEdit;

	protected FormField viewModel;
	protected Integer value;

	protected InputFieldBinding(Object _bindingComponent,
	                            @NonNull View root,
	                            int localFieldCount,
	                            @NonNull TextInputLayout inputLayout,
	                            @NonNull TextInputEditText inputEdit) {
		super(_bindingComponent ,
		    root ,
		    localFieldCount);
		this.inputLayout =
			    inputLayout;
		this.inputEdit =
			    inputEdit;
	}

	@NonNull
	public static InputFieldBinding bind(@NonNull View view) {
		// The default component's result is not used; a null component is what gets passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(view ,
		    null);
	}

	@NonNull
	public static InputFieldBinding bind(@NonNull View view,
	                                     @Nullable Object component) {
		// The layout id tells the binding library which layout the view must come from, and the
		// result is cast to this base type.
		return (InputFieldBinding) bind(component ,
			    view ,
			    R.layout.bf_checkout_input);
	}

	public abstract void setInputViewModel(@Nullable FormField inputViewModel);

	public abstract void setCount(@Nullable Integer count);
}
