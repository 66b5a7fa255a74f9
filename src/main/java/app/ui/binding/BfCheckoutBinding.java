/*
 * Binds a checkout layout to a MissingCreditsViewModel; the layout holds two included input
 * layouts, a button and a progress bar. Setters, observed-field callbacks and invalidateAll only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and pushes only the affected values to the views. The loading LiveData is
 * observed through local slot 0, and both included bindings are flushed at the end of each pass.
 * Button clicks go through a ClickHandler back into onClick, which submits through whichever view
 * model is set at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.di.MissingCreditsViewModel;
import app.forms.field.DropdownField;
import app.forms.field.FormField;

public class BfCheckoutBinding extends LoadingButtonBinding3 implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits: 1 loading LiveData, 2 address binding, 4 payment binding, 8 view model, 16 full
   * invalidation.
   */
  private long dirtyFlags;
  private final View.OnClickListener mCallback2;
  private final ConstraintLayout rootLayout;

  static {
    // Attaches two included layouts under the root at binding slots 3 and 4, with their layout
    // resource ids; no view needs an id-only lookup, so sViewsWithIds is null.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(
        0,
        new String[] { "bf_checkout_input", "bf_checkout_input_autocomplete" },
        new int[] { 3, 4 },
        new int[] { 2131558467,
            2131558468 });
    sViewsWithIds = null;
  }

  public BfCheckoutBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
  }

  /**
   * Reached from onFieldChange for slot 1; only fieldId 0 marks bit 2 and returns true, which
   * tells the framework to rebind; other ids are ignored.
   */
  private boolean onAddressChanged(TextInputBinding textInputBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onPaymentChanged(InputFieldBinding inputFieldBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 0 holds the LiveData registered in executeBindings; a value change sets bit 1, which lies
   * inside mask 25, so the loading value is read again.
   */
  private boolean onLoadingChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // The included bindings count as pending because their executeBindingsOn runs inside this
    // binding's pass.
    if (this.checkoutInput.hasPendingBindings()) {
      return true;
    }
    if (this.autocompleteInput.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the bits: bit 16 alone falls inside masks 25, 24 and 16, so every
      // value is reapplied and the listener and count are set.
      this.dirtyFlags = 16L;
    }
    this.checkoutInput.invalidateAll();
    this.autocompleteInput.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          return false;
        }
        return onPaymentChanged(
            (InputFieldBinding) object, fieldId);
      }
      return onAddressChanged(
          (TextInputBinding) object, fieldId);
    }
    // Slot 0 is the loading LiveData, slot 1 the autocomplete input and slot 2 the checkout input,
    // matching the three local slots given to the superclass.
    return onLoadingChanged((LiveData) object, fieldId);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.checkoutInput.setLifecycleOwner(lifecycleOwner);
    this.autocompleteInput.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(MissingCreditsViewModel missingCreditsViewModel) {
    this.viewModel = missingCreditsViewModel;
    synchronized (this) {
      // Example: dirty 8 gives 25&8 = 8 and 24&8 = 8, so loading and fields are refreshed, but
      // 16&8 = 0 leaves the click listener untouched.
      this.dirtyFlags |= 8L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // The view model is read at click time, so a click with no view model set does nothing.
    MissingCreditsViewModel missingCreditsViewModel = this.viewModel;
    if (missingCreditsViewModel != null) {
      missingCreditsViewModel.submitRequest();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MissingCreditsViewModel missingCreditsViewModel = this.viewModel;
    DropdownField dropdownField = null;
    // Mask 25 combines bits 1, 8 and 16: the loading value changed, the view model changed, or a
    // full refresh.
    long loadingFlags = 25 & dirtyFlags;
    Boolean bool = null;
    FormField formField = null;
    if (loadingFlags != 0) {
      LiveData isLoading = missingCreditsViewModel != null ? missingCreditsViewModel.getIsLoading() : null;
      // Re-points slot 0 at the current view model's loading LiveData so later changes reach
      // onLoadingChanged; with no view model, null is registered and bool stays null.
      updateLiveDataRegistration(0, isLoading);
      bool = isLoading != null ? (Boolean) isLoading.getValue() : null;
      // The fields depend only on the view model, so they are fetched on bits 8 or 16 and not for
      // a loading change alone; with no view model both stay null and the included bindings
      // receive null.
      if ((dirtyFlags & 24) != 0 && missingCreditsViewModel != null) {
        dropdownField = missingCreditsViewModel.getFacilityField();
        formField = missingCreditsViewModel.getSequenceNumberField();
      }
    }
    if ((dirtyFlags & 16) != 0) {
      this.actionButton.setOnClickListener(this.mCallback2);
      // Set only on full invalidation, because neither the listener nor the count ever changes
      // afterward.
      this.checkoutInput.setCount(23);
    }
    if (loadingFlags != 0) {
      // The button and the progress bar receive the same loading value.
      BindingAdaptersKt.bindVisibility(this.actionButton, bool);
      BindingAdaptersKt.setVisibleOrGone(this.progressBar, bool);
    }
    if ((dirtyFlags & 24) != 0) {
      this.autocompleteInput.setViewModel(dropdownField);
      this.checkoutInput.setInputViewModel(formField);
    }
    // Flushes the included bindings now, so the inputs handed to them above are applied in this
    // pass.
    ViewDataBinding.executeBindingsOn(this.checkoutInput);
    ViewDataBinding.executeBindingsOn(this.autocompleteInput);
  }

  private BfCheckoutBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Binding indexes 1, 4, 3 and 2 are the button, autocomplete include, checkout include and
    // progress bar; 3 is the number of local observed slots.
    super(bindingComponent, view, 3,
        (Button) bindings[1], (TextInputBinding) bindings[4],
        (InputFieldBinding) bindings[3], (ProgressBar) bindings[2]);
    // -1 marks every bit until invalidateAll, called last here, narrows the flags to 16.
    this.dirtyFlags = -1L;
    this.actionButton.setTag((Object) null);
    setContainedBinding(this.autocompleteInput);
    setContainedBinding(this.checkoutInput);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    this.rootLayout = constraintLayout;
    constraintLayout.setTag((Object) null);
    this.progressBar.setTag((Object) null);
    setRootTag(view);
    // Must exist before the first executeBindings pass attaches it to actionButton; source id 1
    // comes back to onClick as sourceId.
    this.mCallback2 = new ClickHandler(this, 1);
    invalidateAll();
  }
}
