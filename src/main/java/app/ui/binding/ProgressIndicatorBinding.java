/*
 * Abstract base for a binding with an included ButtonsBinding and a progress bar, driven by a
 * DeleteAaaViewModel that subclasses apply through setViewModel. Both inflate overloads create the
 * layout and return its binding, and the shorter one supplies a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon.ui.DeleteAaaViewModel;

public abstract class ProgressIndicatorBinding
		extends ViewDataBinding {

	@NonNull
	public final ButtonsBinding loadingStatus;
	@NonNull
	public final ProgressBar progressBar;

	protected DeleteAaaViewModel viewModel;

	protected ProgressIndicatorBinding(Object _bindingComponent,
	                                   @NonNull View root,
	                                   int localFieldCount,
	                                   @NonNull ButtonsBinding loadingStatus,
	                                   @NonNull ProgressBar progressBar) {
		super(_bindingComponent ,
		    root ,
		    localFieldCount);
		this.loadingStatus =
			    loadingStatus;
		this.progressBar =
			    progressBar;
	}

	@NonNull
	public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
	                                               @Nullable ViewGroup root,
	                                               boolean attachToRoot) {
		// The default component is fetched but not used; null is what the four-argument overload
		// receives.
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater ,
		    root ,
		    attachToRoot ,
		    null);
	}

	@NonNull
	public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
	                                               @Nullable ViewGroup root,
	                                               boolean attachToRoot,
	                                               @Nullable Object component) {
		// The layout is chosen by a fixed resource id, and attachToRoot is forwarded, so when it
		// is true the new view is added to root.
		return ViewDataBinding.inflateInternal(inflater ,
			    2131558502 ,
			    root ,
			    attachToRoot ,
			    component);
	}

	public abstract void setViewModel(@Nullable DeleteAaaViewModel viewModel);
}
