/*
 * Abstract base for a binding that holds one included ContactModel binding and a
 * FacilityDetailsViewModel2, leaving it to subclasses how setViewModel applies the model to the
 * views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import airport.ui.FacilityDetailsViewModel2;

public abstract class LoadingContentBinding2
		extends ViewDataBinding {

	@NonNull
	public final ContactModel contentInclude;

	protected FacilityDetailsViewModel2 viewModel;

	protected LoadingContentBinding2(Object _bindingComponent,
	                                 @NonNull View root,
	                                 int localFieldCount,
	                                 @NonNull ContactModel contentInclude) {
		super(_bindingComponent ,
		    root ,
		    localFieldCount);
		this.contentInclude =
			    contentInclude;
	}

	public abstract void setViewModel(@Nullable FacilityDetailsViewModel2 viewModel);
}
