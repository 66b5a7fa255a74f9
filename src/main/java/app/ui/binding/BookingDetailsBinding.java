/*
 * Connects a booking-details screen to a ReservationPaymentViewModel. Eight LiveData values from
 * the view model set the text and visibility of the title, subtitle, summary, header, description,
 * toolbar title and button. The included loading layout, sectionHeader, receives the view model
 * itself. Each LiveData is registered as an observed local field, so a new value sets only its own
 * dirty bit, and executeBindings re-reads only that source. setViewModel sets bit 0x200, which
 * re-reads all of them. Three ClickHandlers, ids 1 to 3, send toolbar-title, description and
 * button clicks to onClick, which forwards them to the view model when one is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import app.binding.BindingAdaptersKt;

public class BookingDetailsBinding extends BookingDetailsBindingBase implements ClickHandler.Listener {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Fifteen binding slots. Slot 10 is the included loading layout. Slots 8, 9 and 11 to 14 are
    // plain views found through the id map below.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(0, 
            new String[] {"loading_responsive"},
            new int[] {10},
            new int[] {R.layout.loading_responsive});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.titleLayout, 8);
    sViewsWithIds.put(R.id.cardLayout, 9);
    sViewsWithIds.put(R.id.infoView, 11);
    sViewsWithIds.put(R.id.iconView, 12);
    sViewsWithIds.put(R.id.listView, 13);
    sViewsWithIds.put(R.id.barrier, 14);
  }
  // views
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  // listeners
  private final android.view.View.OnClickListener mCallback3;
  private final android.view.View.OnClickListener mCallback1;
  private final android.view.View.OnClickListener mCallback2;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookingDetailsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private BookingDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The nine local fields, ids 0 to 8, match the cases in onFieldChange: eight LiveData sources
    // plus sectionHeader at id 4. Slots 8 and 9 are bound with their own bind methods only when
    // the view exists, so those two may be null.
    super(bindingComponent, root, 9
        , (androidx.constraintlayout.widget.Barrier) bindings[14]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , bindings[8] != null ? app.ui.binding.TitleBinding3.bind((android.view.View) bindings[8]) : null
        , bindings[9] != null ? app.ui.binding.CardBinding2.bind((android.view.View) bindings[9]) : null
        , (app.ui.binding.LoadingButtonBinding2) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.button.setTag(null);
    this.description.setTag(null);
    this.header.setTag(null);
    setContainedBinding(this.sectionHeader);
    // Slot 0 is the root layout.
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView1.setTag(null);
    this.summary.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    this.toolbarTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ClickHandler(this, 3);
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x400 is set. It lies inside 0x7ef and every 0x6xx or 0x7xx mask below, so a
        // full invalidation re-reads all eight LiveData sources, hands sectionHeader the view
        // model, and sets the static texts and listeners.
        mDirtyFlags = 0x400L;
    }
    sectionHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work while sectionHeader still has unflushed changes, even when this
    // binding's own bits are clear.
    if (sectionHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    sectionHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field id n always sets bit 1 << n, whatever the handler is called. For example, id 5 sets
    // 0x20 and id 8 sets 0x100. The flag mapping at the end tells which source each bit stands
    // for.
    switch (localFieldId) {
      case 0 :
        return onChangeError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeDate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeFooter((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeSummary((app.ui.binding.LoadingButtonBinding2) object, fieldId);
      case 5 :
        return onChangeButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeTitle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 7 :
        return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 8 :
        return onChangeIcon((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeError(androidx.lifecycle.LiveData<java.lang.String> ViewModelError, int fieldId) {
    // Only a BR._all notification counts. Any other field id returns false, so no rebind is
    // requested.
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDate(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelExtend, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableMap, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFooter(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableMenu, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSummary(app.ui.binding.LoadingButtonBinding2 sectionHeader, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelData, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelResultState, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSecondaryText, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIcon(androidx.lifecycle.LiveData<java.lang.String> data, int fieldId) {
    if (fieldId == app.offers.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable app.booking.ReservationPaymentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x200 is part of every LiveData mask and of 0x600, so a new view model re-reads every
      // source and is passed to sectionHeader.
      mDirtyFlags |= 0x200L;
    }
    // Notifies property id 90 and then schedules a pass. No view is touched until executeBindings
    // runs.
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Takes and clears the bits under the lock, so a change that arrives mid-pass sets fresh
      // bits for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSecondaryTextGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelSecondaryText = null;
    java.lang.Boolean viewModelEnablePayGetValue = null;
    app.booking.ReservationPaymentViewModel viewModel = mViewModel;
    java.lang.String viewModelErrorGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIcon = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnablePay = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelError = null;
    java.lang.Boolean viewModelRedeemValueGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInfoText = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRedeemValue = null;
    java.lang.Boolean viewModelIconGetValue = null;
    java.lang.Boolean viewModelInfoTextGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelData = null;
    java.lang.String viewModelDataGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResultState = null;
    java.lang.Boolean viewModelResultStateGetValue = null;

    // The outer mask 0x7ef covers every bit below 0x800 except 0x10. When only sectionHeader
    // changed, all LiveData reads are skipped, and only the flush at the end runs.
    if ((dirtyFlags & 0x7efL) != 0) {
        // Each block is guarded by its own bit plus 0x600. It runs when its LiveData emitted, or
        // when setViewModel or a full invalidation may have replaced that LiveData. Example: flags
        // of exactly 0x1 run this block alone.
        if ((dirtyFlags & 0x601L) != 0) {

            if (viewModel != null) {
                // read ViewModel.error
                viewModelError = viewModel.getError();
            }
            // Registers the current LiveData under field id 0 so that its later emissions reach
            // onFieldChange. With no view model, null is passed here and the value read below
            // stays null.
            updateLiveDataRegistration(0, viewModelError);


            if (viewModelError != null) {
                // read ViewModel.error.getValue()
                viewModelErrorGetValue = viewModelError.getValue();
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {

            if (viewModel != null) {
                // read ViewModel.enablePay
                viewModelEnablePay = viewModel.getEnablePay();
            }
            updateLiveDataRegistration(1, viewModelEnablePay);


            // getValue returns null while the LiveData holds no value, and that null is what the
            // visibility adapter receives.
            if (viewModelEnablePay != null) {
                // read ViewModel.enablePay.getValue()
                viewModelEnablePayGetValue = viewModelEnablePay.getValue();
            }
        }
        if ((dirtyFlags & 0x604L) != 0) {

            if (viewModel != null) {
                // read ViewModel.icon
                viewModelIcon = viewModel.getIcon();
            }
            updateLiveDataRegistration(2, viewModelIcon);


            if (viewModelIcon != null) {
                // read ViewModel.icon.getValue()
                viewModelIconGetValue = viewModelIcon.getValue();
            }
        }
        if ((dirtyFlags & 0x608L) != 0) {

            if (viewModel != null) {
                // read ViewModel.infoText
                viewModelInfoText = viewModel.getInfoText();
            }
            updateLiveDataRegistration(3, viewModelInfoText);


            if (viewModelInfoText != null) {
                // read ViewModel.infoText.getValue()
                viewModelInfoTextGetValue = viewModelInfoText.getValue();
            }
        }
        if ((dirtyFlags & 0x620L) != 0) {

            if (viewModel != null) {
                // read ViewModel.data
                viewModelData = viewModel.getData();
            }
            updateLiveDataRegistration(5, viewModelData);


            if (viewModelData != null) {
                // read ViewModel.data.getValue()
                viewModelDataGetValue = viewModelData.getValue();
            }
        }
        if ((dirtyFlags & 0x640L) != 0) {

            if (viewModel != null) {
                // read ViewModel.resultState
                viewModelResultState = viewModel.getResultState();
            }
            updateLiveDataRegistration(6, viewModelResultState);


            if (viewModelResultState != null) {
                // read ViewModel.resultState.getValue()
                viewModelResultStateGetValue = viewModelResultState.getValue();
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {

            if (viewModel != null) {
                // read ViewModel.redeemValue
                viewModelRedeemValue = viewModel.getRedeemValue();
            }
            updateLiveDataRegistration(7, viewModelRedeemValue);


            if (viewModelRedeemValue != null) {
                // read ViewModel.redeemValue.getValue()
                viewModelRedeemValueGetValue = viewModelRedeemValue.getValue();
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {

            if (viewModel != null) {
                // read ViewModel.secondaryText
                viewModelSecondaryText = viewModel.getSecondaryText();
            }
            updateLiveDataRegistration(8, viewModelSecondaryText);


            if (viewModelSecondaryText != null) {
                // read ViewModel.secondaryText.getValue()
                viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
            }
        }
    }
    // Work done only on a full invalidation: the three click listeners are attached and two fixed
    // texts are taken from string resources.
    if ((dirtyFlags & 0x400L) != 0) {

        this.button.setOnClickListener(mCallback3);
        this.description.setOnClickListener(mCallback2);
        TextView textView2 = this.description;
        BindingAdaptersKt.setDescriptionText(textView2, textView2.getResources().getString(R.string.invoices_label));
        this.toolbarTitle.setOnClickListener(mCallback1);
        TextView textView0 = this.toolbarTitle;
        BindingAdaptersKt.setDescriptionText(textView0, textView0.getResources().getString(R.string.booking_details_question));
    }
    if ((dirtyFlags & 0x640L) != 0) {

        // The button's visibility follows resultState, which is field 6 and bit 0x40. The Boolean
        // may be null when the LiveData has no value.
        BindingAdaptersKt.setVisibleOrGone(this.button, viewModelResultStateGetValue);
    }
    if ((dirtyFlags & 0x604L) != 0) {

        BindingAdaptersKt.setVisibleOrGone(this.description, viewModelIconGetValue);
    }
    if ((dirtyFlags & 0x608L) != 0) {

        BindingAdaptersKt.setVisibleOrGone(this.header, viewModelInfoTextGetValue);
    }
    // The 0x600 mask means sectionHeader gets the view model only from setViewModel or a full
    // invalidation, not on single LiveData emissions.
    if ((dirtyFlags & 0x600L) != 0) {

        this.sectionHeader.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x620L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, viewModelDataGetValue);
    }
    if ((dirtyFlags & 0x700L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSecondaryTextGetValue);
    }
    // The title takes its text from the error source (bit 0x1) and its visibility from redeemValue
    // (bit 0x80). An error emission therefore changes the text and leaves visibility alone.
    if ((dirtyFlags & 0x601L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelErrorGetValue);
    }
    if ((dirtyFlags & 0x680L) != 0) {

        BindingAdaptersKt.setVisibleOrGone(this.title, viewModelRedeemValueGetValue);
    }
    if ((dirtyFlags & 0x602L) != 0) {

        BindingAdaptersKt.setVisibleOrGone(this.toolbarTitle, viewModelEnablePayGetValue);
    }
    // Flushes sectionHeader after its view model was updated above, so the include renders in the
    // same pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(sectionHeader);
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    app.booking.ReservationPaymentViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Clicks are dropped when no view model is set. Otherwise the source id picks the handler, and
    // an id outside 1 to 3 does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        switch(sourceId) {
            case 1: {
                {
                    viewModel.onToolbarTitleClick();
                }
                break;
            }
            case 2: {
                {
                    viewModel.onDescriptionClick();
                }
                break;
            }
            case 3: {
                {
                    viewModel.onButtonClick();
                }
                break;
            }
        }
    }
  }
    /* flag mapping
        flag 0 (0x1L): viewModel.error
        flag 1 (0x2L): viewModel.enablePay
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel.infoText
        flag 4 (0x10L): sectionHeader
        flag 5 (0x20L): viewModel.data
        flag 6 (0x40L): viewModel.resultState
        flag 7 (0x80L): viewModel.redeemValue
        flag 8 (0x100L): viewModel.secondaryText
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
