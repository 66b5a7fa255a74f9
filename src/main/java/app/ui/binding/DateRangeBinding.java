/*
 * Connects a LinearLayout holding two included rows: header, a TextPairBinding3 for check-in, and
 * footer, a BaseItemBinding for check-out. The data comes from a DateListItem model, an
 * ActionHandler view model and a title. Each setter stores its value, sets a bit and requests a
 * rebind. executeBindings reads the model fields once, sends check-in text and the extend flag to
 * the header, and sends check-out text, visibility, reservation id, handler and title to the
 * footer. Invalidation, pending checks and the lifecycle owner are passed on to both includes, and
 * both are flushed at the end of every pass.
 */
package app.ui.binding;

import android.view.View;

public class DateRangeBinding extends HeaderBinding2 {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the root, 1 and 2 are the two includes, and 3 is the space view found by
    // id.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"list_item_date_checkin", "list_item_date_checkout"},
            new int[] {1, 2},
            new int[] {R.layout.list_item_date_checkin, R.layout.list_item_date_checkout});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.space, 3);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DateRangeBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DateRangeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: id 0 watches header and id 1 watches footer, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (app.ui.binding.TextPairBinding3) bindings[1]
        , (app.ui.binding.BaseItemBinding) bindings[2]
        , (android.view.View) bindings[3]
        );
    setContainedBinding(this.header);
    setContainedBinding(this.footer);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 lies inside the masks 0x24, 0x28 and 0x30, so a full invalidation pushes the
        // model, the view model and the title together.
        mDirtyFlags = 0x20L;
    }
    header.invalidateAll();
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either include counts, even when this binding's own bits are clear.
    if (header.hasPendingBindings()) {
        return true;
    }
    if (footer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
    footer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Include changes set only bit 0x1 or 0x2. Both lie outside every mask in executeBindings,
        // so such a pass only flushes the includes.
        return onChangeCheckin((app.ui.binding.TextPairBinding3) object, fieldId);
      case 1 :
        return onChangeCheckout((app.ui.binding.BaseItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCheckin(app.ui.binding.TextPairBinding3 Checkin, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCheckout(app.ui.binding.BaseItemBinding Checkout, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable app.reservations.ActionHandler ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setTitle(@androidx.annotation.Nullable java.lang.CharSequence Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  public void setModel(@androidx.annotation.Nullable app.airport.ui.DateListItem Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.airport.ui.DateListItem model = mModel;
    app.reservations.ActionHandler viewModel = mViewModel;
    java.lang.CharSequence title = mTitle;

    // Defaults used when the model is null: id 0, extend false, null texts and visibility 0. These
    // defaults are still pushed to the includes.
    long modelReservationId = 0;
    boolean modelExtendReservation = false;
    java.lang.String modelCheckIn = null;
    java.lang.String modelCheckOut = null;
    int modelVisibility = 0;

    // Example: setModel alone leaves the flags at 0x4. Since 0x4 & 0x24 is non-zero, the model is
    // read and pushed, while the handler and title branches are skipped.
    if ((dirtyFlags & 0x24L) != 0) {

        if (model != null) {
            // read model.reservationId
            modelReservationId = model.getReservationId();
            // read model.extendReservation
            modelExtendReservation = model.getExtendReservation();
            // read model.checkIn
            modelCheckIn = model.getCheckIn();
            // read model.checkOut
            modelCheckOut = model.getCheckOut();
            // read model.visibility
            modelVisibility = model.getVisibility();
        }
    }


    if ((dirtyFlags & 0x24L) != 0) {

        this.header.setText(modelCheckIn);
        this.header.setChecked(modelExtendReservation);
        this.footer.setTitle(modelCheckOut);
        this.footer.setBadgeCount(modelVisibility);
        this.footer.setTimestamp(modelReservationId);
    }
    // The view model reaches the footer as its handler on bit 0x8 or a full invalidation.
    if ((dirtyFlags & 0x28L) != 0) {

        this.footer.setHandler(viewModel);
    }
    // The title goes to the footer's subtitle on bit 0x10 or a full invalidation.
    if ((dirtyFlags & 0x30L) != 0) {

        this.footer.setSubtitle(title);
    }
    // The includes are flushed after their inputs were set, so each one renders this pass's
    // values.
    androidx.databinding.ViewDataBinding.executeBindingsOn(header);
    androidx.databinding.ViewDataBinding.executeBindingsOn(footer);
  }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): footer
        flag 2 (0x4L): model
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): title
        flag 5 (0x20L): null
    flag mapping end*/
}
