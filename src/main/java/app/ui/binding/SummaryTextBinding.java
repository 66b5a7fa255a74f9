/*
 * Holds one title TextView and three bindable values, a Facility, an ItemModel and a nullable
 * Boolean visibility flag, which a concrete subclass receives through the abstract setters; the
 * constructor forwards obj, view and i to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ItemModel;
import app.coupons2.Facility;

public abstract class SummaryTextBinding extends ViewDataBinding {
	@NonNull
	public final TextView titleText;
	@Bindable
	protected Facility uiState;
	@Bindable
	protected ItemModel itemState;
	@Bindable
	protected Boolean visible;

	protected SummaryTextBinding(Object obj, View view, int i, TextView titleText) {
		super(obj, view, i);
		this.titleText = titleText;
	}

	public abstract void setVisible(@Nullable Boolean visible);

	public abstract void setUiState(@Nullable Facility uiState);

	public abstract void setItemState(@Nullable ItemModel itemState);
}
