/*
 * Holds the two buttons and two linear layouts of a pair of checkout actions, together with four
 * bindable values, an UpsellState, primary and secondary click listeners and an enabled flag,
 * which a concrete subclass takes in through its abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.checkout.UpsellState;

public abstract class CheckoutActionsBinding extends ViewDataBinding {
	@NonNull
	public final Button firstButton;
	@NonNull
	public final LinearLayout firstLayout;
	@NonNull
	public final LinearLayout secondLayout;
	@NonNull
	public final Button secondButton;
	@Bindable
	protected UpsellState viewModel;
	@Bindable
	protected View.OnClickListener primaryClickListener;
	@Bindable
	protected View.OnClickListener secondaryClickListener;
	/**
	 * A boxed Boolean, so besides true and false it can be null, which the setter's annotation
	 * allows.
	 */
	@Bindable
	protected Boolean enabled;

	/**
	 * Passes obj, view and i unchanged to ViewDataBinding and keeps the four views; the listeners,
	 * flag and state stay null until their setters run.
	 */
	protected CheckoutActionsBinding(Object obj, View view, int i,
	                                 Button firstButton,
	                                 LinearLayout firstLayout,
	                                 LinearLayout secondLayout, Button secondButton) {
		super(obj, view, i);
		this.firstButton = firstButton;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.secondButton = secondButton;
	}

	public abstract void setEnabled(@Nullable Boolean enabled);

	public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

	public abstract void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener);

	public abstract void setViewModel(@Nullable UpsellState viewModel);
}
