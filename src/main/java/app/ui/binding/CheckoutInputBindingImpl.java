/*
 * Keeps a form's edit text, action button, progress bar and hint text in step with four LiveData
 * values from a SelectParkingViewModel. Each LiveData sits in a numbered slot; when one changes,
 * onFieldChange routes the slot to a handler that sets that slot's dirty bit, and the next
 * executeBindings pass re-reads only the values whose bits are set. A tap on the action button
 * goes through one ClickHandler to the view model's triggerSubmit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.booking.SelectParkingViewModel;
import app.ui.binding.generated.callback.ClickHandler;

public class CheckoutInputBindingImpl extends BaseFormBinding implements ClickHandler.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	@NonNull
	private final View.OnClickListener mCallback1;

	@NonNull
	private final ConstraintLayout mboundView0;

	/**
	 * Bit layout: 0x1 to 0x8 stand for observed slots 0 to 3 (submit trigger, focus error, phone
	 * type, name valid) and 0x20 means rebind everything; the masks in executeBindings also
	 * include 0x10.
	 */
	private long mDirtyFlags;

	public CheckoutInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
		// The layout has seven view slots; sViewsWithIds adds indices 5 and 6 for views found
		// through their ids rather than through binding tags.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
	}

	private CheckoutInputBindingImpl(
			DataBindingComponent bindingComponent, View view, Object[] objects) {
		// The 4 is the number of observed fields, one per LiveData slot.
		super(bindingComponent, view, 4,  (TextView) objects[6], (Button) objects[2], (EditText) objects[1], (TextView) objects[4], (ProgressBar) objects[3], (TextView) objects[5]);
		// invalidateAll below replaces this -1 so that only the 0x20 bit is set.
		mDirtyFlags = -1L;
		actionButton.setTag(null);
		editText.setTag(null);
		hintText.setTag(null);
		mboundView0 = (ConstraintLayout) objects[0];
		mboundView0.setTag(null);
		progressBar.setTag(null);
		setRootTag(view);
		// onClick ignores the id passed back, since this is the only click callback.
		mCallback1 = new ClickHandler(this, 1);
		invalidateAll();
	}

	private boolean onChangeValidityLiveData(LiveData liveData, int n) {
		// Any property id other than 0 is ignored; only a whole-value change of the slot-0
		// LiveData marks bit 0x1 and asks for a rebind by returning true.
		if (n != 0) {
			return false;
		}
		{
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
	}

	private boolean onChangeErrorLiveData(LiveData liveData, int n) {
		if (n != 0) {
			return false;
		}
		{
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
	}

	private boolean onChangeEnabledLiveData(LiveData liveData, int n) {
		if (n != 0) {
			return false;
		}
		{
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
	}

	private boolean onChangeVisibilityLiveData(LiveData liveData, int n) {
		if (n != 0) {
			return false;
		}
		{
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		{
			synchronized (this) {
				if (mDirtyFlags == 0) {
					return false;
				}
			}
			return true;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int n, Object object, int n1) {
		// Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
		// slot returns false and schedules nothing.
		switch (n) {
			default: return false;
			case 3: return onChangeVisibilityLiveData((LiveData) object, n1);
			case 2: return onChangeErrorLiveData((LiveData) object, n1);
			case 1: return onChangeEnabledLiveData((LiveData) object, n1);
			case 0: break;
		}
		return onChangeValidityLiveData((LiveData) object, n1);
	}

	@Override
	public final void onClick(int n, View view) {
		SelectParkingViewModel submitTrigger = mViewModel;
		{
			if (submitTrigger != null) {
				submitTrigger.triggerSubmit();
			}
		}
	}


	@Override
	protected void executeBindings() {
		long l = 0;
		Boolean value = null;
		Boolean bool = null;
		Boolean bool2 = null;
		Integer value1 = null;
		// Copying and clearing the flags under the lock means a change arriving during this pass
		// sets fresh bits and triggers another pass instead of being lost.
		synchronized (this) {
			l = mDirtyFlags;
			mDirtyFlags = 0;
		}

		SelectParkingViewModel viewModel = mViewModel;
		// 0x3f covers every bit, so the block is skipped only when nothing is dirty; registering a
		// null LiveData, as happens without a view model, drops the observer held for that slot.
		if ((0x3fL & l) != 0) {
			if ((l & 0x31L) != 0) {
				LiveData SubmitTrigger = null;
				if (viewModel != null) {
					SubmitTrigger = viewModel.getSubmitTrigger();
				}
				updateLiveDataRegistration(0, SubmitTrigger);
				if (SubmitTrigger != null) {
					value = (Boolean) SubmitTrigger.getValue();
				}
			}
			if ((l & 0x32L) != 0) {
				LiveData FocusError = null;
				if (viewModel != null) {
					FocusError = viewModel.getFocusError();
				}
				updateLiveDataRegistration(1, FocusError);
				if (FocusError != null) {
					bool = (Boolean) FocusError.getValue();
				}
			}
			if ((l & 0x34L) != 0) {
				LiveData PhoneType = null;
				if (viewModel != null) {
					PhoneType = viewModel.getPhoneType();
				}
				updateLiveDataRegistration(2, PhoneType);
				if (PhoneType != null) {
					value1 = (Integer) PhoneType.getValue();
				}
			}
			if ((l & 0x38L) != 0) {
				LiveData NameValid = null;
				if (viewModel != null) {
					NameValid = viewModel.getNameValid();
				}
				updateLiveDataRegistration(3, NameValid);
				if (NameValid != null) {
					bool2 = (Boolean) NameValid.getValue();
				}
			}
		}

		// The click listener is attached only on a full rebind, because mCallback1 is final and
		// never changes.
		if ((l & 0x20L) != 0) {
			actionButton.setOnClickListener(this.mCallback1);
		}
		// Example: the submit LiveData emits, bit 0x1 is set, and only this block runs, passing
		// the new value to gone for the button and to setVisibleOrGone for the progress bar while
		// the other views keep their state.
		if ((l & 0x31L) != 0) {
			BindingAdaptersKt.gone(actionButton, value);
			BindingAdaptersKt.setVisibleOrGone(progressBar, value);
		}
		if ((l & 0x38L) != 0) {
			BindingAdaptersKt.setEnabledWithAlpha(actionButton, bool2, null);
		}
		if ((l & 0x34L) != 0) {
			BindingAdaptersKt.maxLength(editText, value1);
		}
		if ((l & 0x30L) != 0) {
			BindingAdaptersKt.bindTextReceiver(editText, viewModel);
		}
		if ((l & 0x32L) != 0) {
			BindingAdaptersKt.setVisibleOrGone(hintText, bool);
		}
	}


	static {
		sViewsWithIds.put(2131363176, 5);
		sViewsWithIds.put(2131361885, 6);
	}
}
