/*
 * Connects an airport-details layout to three variables: state, filter and presenter. Its root
 * ConstraintLayout wraps one included item-content binding, held as callbacks. Each setter stores
 * its value, sets one dirty bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the lock and passes only the changed values to the include. A click on the root goes
 * through ClickHandler id 1 to onClick, which gives the current state to the presenter.
 * Invalidation, pending checks and the lifecycle owner are passed on to the include so the two
 * stay in step.
 */
package app.ui.binding;

import android.view.View;

public class AirportDetailsBinding extends AirportDetailsBindingBase implements ClickHandler.Listener {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: slot 0 is the root and slot 1 is the included item-content layout, which
    // is registered as an include of the root.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"airport_details_item_content"},
            new int[] {1},
            new int[] {R.layout.airport_details_item_content});
    sViewsWithIds = null;
  }
  // views
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback1;
  /**
   * Every bit is set when the object is created. The constructor's invalidateAll then replaces
   * this with the single bit 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AirportDetailsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AirportDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field id 0 for watching the include; onFieldChange maps
    // that id to dirty bit 0x1.
    super(bindingComponent, root, 1
        , (app.ui.binding.AirportDetailsItemContentBinding) bindings[1]
        );
    // Makes this binding the container of the include, so the include's rebinds are driven from
    // this binding's pass.
    setContainedBinding(this.callbacks);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    // Only marks everything as changed. The views are written later, in executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so only 0x10 remains. That bit falls inside the masks 0x18,
        // 0x14 and 0x12, so one full invalidation pushes all three variables and attaches the
        // click listener.
        mDirtyFlags = 0x10L;
    }
    callbacks.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work is reported even when this binding's own bits are clear, as long as the include
    // still has unflushed changes.
    if (callbacks.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    callbacks.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemContent((app.ui.binding.AirportDetailsItemContentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemContent(app.ui.binding.AirportDetailsItemContentBinding ItemContent, int fieldId) {
    // Only a change to all of the include's properties (BR._all) sets bit 0x1. Any other field id
    // returns false and requests no rebind.
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setState(@androidx.annotation.Nullable app.coupons2.Facility State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // Notifies property id 33 and then schedules a pass. The state reaches the include only when
    // executeBindings sees bit 0x8.
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setFilter(@androidx.annotation.Nullable app.coupons2.AirportContent.CallbackHandler Filter) {
    this.mFilter = Filter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@androidx.annotation.Nullable airport.ui.ServiceInjector Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are read and cleared under the lock. A setter that runs during the pass therefore
      // sets new bits for the next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    airport.ui.ServiceInjector presenter = mPresenter;
    app.coupons2.AirportContent.CallbackHandler filter = mFilter;
    app.coupons2.Facility state = mState;



    // Example: after setState alone the flags are 0x8. Since 0x8 & 0x18 is non-zero, the model is
    // pushed, and the filter and presenter branches are skipped.
    if ((dirtyFlags & 0x18L) != 0) {

        this.callbacks.setModel(state);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        this.callbacks.setCallback(filter);
    }
    if ((dirtyFlags & 0x12L) != 0) {

        this.callbacks.setPresenter(presenter);
    }
    // Only invalidateAll sets bit 0x10, so the root click listener is attached only on a full
    // invalidation.
    if ((dirtyFlags & 0x10L) != 0) {

        this.mboundView0.setOnClickListener(mCallback1);
    }
    // Flushes the include's own pending bindings in the same pass, after its inputs were updated
    // above.
    androidx.databinding.ViewDataBinding.executeBindingsOn(callbacks);
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // presenter
    airport.ui.ServiceInjector presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // state
    app.coupons2.Facility state = mState;



    // The fields are read at click time, so the presenter and state current at that moment are
    // used. With no presenter the click does nothing, and a null state is passed on unchanged.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


        presenter.onFacilitySelected(state);
    }
  }
    /* flag mapping
        flag 0 (0x1L): itemContent
        flag 1 (0x2L): presenter
        flag 2 (0x4L): filter
        flag 3 (0x8L): state
        flag 4 (0x10L): null
    flag mapping end*/
}
