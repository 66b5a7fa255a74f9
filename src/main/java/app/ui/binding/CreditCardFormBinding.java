/*
 * Binds a credit card and address form, with an included country picker, to a FormViewModel. Ten
 * LiveData sources from the view model are observed in local slots 0–5 and 7–10, and slot 6 is the
 * included picker. A change in one of them, a new view model or invalidateAll sets a bit and
 * requests a rebind. executeBindings then re-reads and re-registers only the sources whose own
 * bit, the view-model bit or the full-refresh bit is set, writes each value to its view and
 * flushes the picker. Input listeners and the picker's view model are attached only on a view
 * model change or a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.creditcard.CreditCardInputBindingsKt;
import app.creditcard.FormViewModel;

public class CreditCardFormBinding extends AddressFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits 1 through 1024 belong to slots 0 through 10, one bit per slot; 2048 is the view model and
   * 4096 full invalidation. Every mask in executeBindings is one slot bit plus 6144, which is
   * 2048+4096.
   */
  private long dirtyFlags;
  private final ConstraintLayout rootLayout;

  static {
    // 22 binding slots: index 0 is the root, index 14 the included card type layout, and indexes
    // 15–21 views found by id only.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(22);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(
        0,
        new String[] { "credit_card_input_card_type" },
        new int[] { 14 },
        new int[] { 2131558499 });
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(2131362044, 15);
    sparseIntArray.put(2131362450, 16);
    sparseIntArray.put(2131362047, 17);
    sparseIntArray.put(2131362359, 18);
    sparseIntArray.put(2131362175, 19);
    sparseIntArray.put(2131362158, 20);
    sparseIntArray.put(2131363345, 21);
  }

  public CreditCardFormBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
  }

  /**
   * Slot 6 is the included picker; its bit 64 lies outside the 8127 guard in executeBindings, so a
   * picker change alone re-reads no LiveData but still flushes the picker.
   */
  private boolean onCardTypeChanged(SpinnerBinding2 spinnerBinding2, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  private boolean onExpiryChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onSaveEnabledChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 256L;
      }
      return true;
    }
    return false;
  }

  private boolean onBusyChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 512L;
      }
      return true;
    }
    return false;
  }

  private boolean onNameChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onAmountChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onMessageChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1024L;
      }
      return true;
    }
    return false;
  }

  private boolean onZipChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  private boolean onCvvChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  private boolean onNumberChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  private boolean onErrorChanged(LiveData liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The included picker counts as pending too, since it is flushed inside this binding's pass.
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    if (this.countryPicker.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4096 alone is enough, because every mask in executeBindings contains it.
      this.dirtyFlags = 4096L;
    }
    this.countryPicker.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each handler only sets the bit of its slot. Which LiveData sits in which slot is decided in
    // executeBindings; for example, slot 0 holds cvvErrorLive, so its changes arrive at
    // onAmountChanged and set bit 1.
    switch (localFieldId) {
      case 0:
        return onAmountChanged((LiveData) object, fieldId);
      case 1:
        return onExpiryChanged((LiveData) object, fieldId);
      case 2:
        return onNumberChanged((LiveData) object, fieldId);
      case 3:
        return onNameChanged((LiveData) object, fieldId);
      case 4:
        return onCvvChanged((LiveData) object, fieldId);
      case 5:
        return onZipChanged((LiveData) object, fieldId);
      case 6:
        return onCardTypeChanged((SpinnerBinding2) object,
            fieldId);
      case 7:
        return onErrorChanged((LiveData) object, fieldId);
      case 8:
        return onSaveEnabledChanged((LiveData) object, fieldId);
      case 9:
        return onBusyChanged((LiveData) object, fieldId);
      case 10:
        return onMessageChanged((LiveData) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.countryPicker.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(FormViewModel formViewModel) {
    // Bit 2048 is in every mask, so all sources are re-read from the new model and re-registered,
    // and the listeners are attached again.
    this.viewModel = formViewModel;
    synchronized (this) {
      this.dirtyFlags |= 2048L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    FormViewModel formViewModel = this.viewModel;
    LiveData liveData = null;
    Integer num = null;
    String str = null;
    List list = null;
    Boolean bool = null;
    Boolean bool2 = null;
    Integer num2 = null;
    Boolean bool3 = null;
    Boolean bool4 = null;
    Integer num3 = null;
    Boolean bool5 = null;
    // 8127 covers every bit from 1 to 4096 except 64, so the whole LiveData block is skipped only
    // when the picker slot alone changed; for example, dirty 64 gives 8127&64 = 0.
    if ((8127 & dirtyFlags) != 0) {
      // Example: a new cvvErrorLive value sets bit 1 through slot 0; 6145&1 = 1, so this block
      // runs, while 6146&1 = 0 skips the next one.
      if ((dirtyFlags & 6145) != 0) {
        if (formViewModel != null) {
          liveData = formViewModel.cvvErrorLive();
        }
        // Registering on each pass re-points the slot at the current model's LiveData; with no
        // view model, null is registered and the value stays null.
        updateLiveDataRegistration(0, liveData);
        if (liveData != null) {
          bool5 = (Boolean) liveData.getValue();
        }
      }
      if ((dirtyFlags & 6146) != 0) {
        LiveData liveData2 = formViewModel != null ? formViewModel.cardNumberMaxLengthLive() : null;
        updateLiveDataRegistration(1, liveData2);
        if (liveData2 != null) {
          num = (Integer) liveData2.getValue();
        }
      }
      if ((dirtyFlags & 6148) != 0) {
        LiveData liveData3 = formViewModel != null ? formViewModel.zipErrorLive() : null;
        updateLiveDataRegistration(2, liveData3);
        if (liveData3 != null) {
          str = (String) liveData3.getValue();
        }
      }
      if ((dirtyFlags & 6152) != 0) {
        LiveData liveData4 = formViewModel != null ? formViewModel.availabilityLive() : null;
        updateLiveDataRegistration(3, liveData4);
        if (liveData4 != null) {
          list = (List) liveData4.getValue();
        }
      }
      if ((dirtyFlags & 6160) != 0) {
        LiveData liveData5 = formViewModel != null ? formViewModel.expiryErrorLive() : null;
        updateLiveDataRegistration(4, liveData5);
        if (liveData5 != null) {
          bool = (Boolean) liveData5.getValue();
        }
      }
      if ((6176 & dirtyFlags) != 0) {
        LiveData liveData6 = formViewModel != null ? formViewModel.fullNameErrorLive() : null;
        updateLiveDataRegistration(5, liveData6);
        if (liveData6 != null) {
          bool2 = (Boolean) liveData6.getValue();
        }
      }
      if ((6272 & dirtyFlags) != 0) {
        LiveData liveData7 = formViewModel != null ? formViewModel.cardNumberHintLive() : null;
        // Slot 7, not 6, because slot 6 is the included picker.
        updateLiveDataRegistration(7, liveData7);
        if (liveData7 != null) {
          num2 = (Integer) liveData7.getValue();
        }
      }
      if ((6400 & dirtyFlags) != 0) {
        LiveData liveData8 = formViewModel != null ? formViewModel.cardNumberErrorLive() : null;
        updateLiveDataRegistration(8, liveData8);
        if (liveData8 != null) {
          bool3 = (Boolean) liveData8.getValue();
        }
      }
      if ((6656 & dirtyFlags) != 0) {
        LiveData liveData9 = formViewModel != null ? formViewModel.statusMessageLive() : null;
        updateLiveDataRegistration(9, liveData9);
        if (liveData9 != null) {
          bool4 = (Boolean) liveData9.getValue();
        }
      }
      if ((7168 & dirtyFlags) != 0) {
        LiveData liveData10 = formViewModel != null ? formViewModel.cvvMaxLengthLive() : null;
        updateLiveDataRegistration(10, liveData10);
        if (liveData10 != null) {
          num3 = (Integer) liveData10.getValue();
        }
      }
    }
    // Mask 6144 means a new view model or a full refresh; focus and text listeners are attached
    // once per view model, not on each value change.
    if ((6144 & dirtyFlags) != 0) {
      CreditCardInputBindingsKt.onFocusChange(this.nameInput, formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.nameInput, formViewModel);
      CreditCardInputBindingsKt.onFocusChange(this.emailInput,
          formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.emailInput, formViewModel);
      // The included picker receives the same view model.
      this.countryPicker.setViewModel(formViewModel);
      CreditCardInputBindingsKt.onFocusChange(this.zipInput, formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.zipInput, formViewModel);
      CreditCardInputBindingsKt.onFocusChange(this.cityInput, formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.cityInput, formViewModel);
      CreditCardInputBindingsKt.onFocusChange(this.line2Input, formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.line2Input, formViewModel);
      CreditCardInputBindingsKt.onFocusChange(this.postalInput, formViewModel);
      CreditCardInputBindingsKt.addTextChangeListener(this.postalInput, formViewModel);
    }
    // Each view is written only under the same mask as the value it reads, so a value left null by
    // a skipped block never reaches a view. Here phoneLabel follows cardNumberErrorLive.
    if ((dirtyFlags & 6400) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.phoneLabel, bool3);
    }
    if ((dirtyFlags & 6146) != 0) {
      // emailInput's max length follows cardNumberMaxLengthLive (slot 1, bit 2).
      BindingAdaptersKt.setMaxLength(this.emailInput, num);
    }
    if ((6656 & dirtyFlags) != 0) {
      // addressLabel's visibility follows statusMessageLive (slot 9, bit 512).
      BindingAdaptersKt.setVisibleOrGone(this.addressLabel, bool4);
    }
    if ((dirtyFlags & 6152) != 0) {
      // The spinner also receives the view model; list is null when there is no view model or no
      // value yet.
      BindingAdaptersKt.setupSpinnerWithItems(this.stateSpinner, formViewModel, list, null);
    }
    if ((7168 & dirtyFlags) != 0) {
      // zipInput's max length follows cvvMaxLengthLive (slot 10, bit 1024).
      BindingAdaptersKt.setMaxLength(this.zipInput, num3);
    }
    if ((dirtyFlags & 6145) != 0) {
      // zipLabel follows cvvErrorLive, line1Label fullNameErrorLive and countryLabel
      // expiryErrorLive.
      BindingAdaptersKt.setVisibleOrGone(this.zipLabel, bool5);
    }
    if ((6176 & dirtyFlags) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.line1Label, bool2);
    }
    if ((6160 & dirtyFlags) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.countryLabel, bool);
    }
    if ((6272 & dirtyFlags) != 0) {
      // postalInput's max length follows cardNumberHintLive (slot 7, bit 128).
      BindingAdaptersKt.setMaxLength(this.postalInput, num2);
    }
    if ((dirtyFlags & 6148) != 0) {
      // errorLabel shows zipErrorLive's string, passed on as is, null included.
      TextViewBindingAdapter.setText(this.errorLabel, str);
    }
    // The picker is flushed last, so the view model handed to it above applies in this pass.
    ViewDataBinding.executeBindingsOn(this.countryPicker);
  }

  private CreditCardFormBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // The 11 local slots match onFieldChange cases 0–10; binding index 14 is the included picker
    // and the other indexes fill the superclass views in its parameter order.
    super(bindingComponent, view, 11,
        (EditText) bindings[1], (TextView) bindings[15], (TextView) bindings[9], (TextView) bindings[17],
        (EditText) bindings[3],
        (TextView) bindings[13], (SpinnerBinding2) bindings[14], (TextView) bindings[20],
        (Spinner) bindings[5],
        (EditText) bindings[4], (TextView) bindings[11], (TextView) bindings[19], (EditText) bindings[7],
        (TextView) bindings[10],
        (TextView) bindings[18], (EditText) bindings[2], (TextView) bindings[8], (TextView) bindings[16],
        (EditText) bindings[6],
        (TextView) bindings[12], (TextView) bindings[21]);
    // -1 marks every bit until invalidateAll, called last here, narrows the flags to 4096.
    this.dirtyFlags = -1L;
    this.nameInput.setTag((Object) null);
    this.phoneLabel.setTag((Object) null);
    this.emailInput.setTag((Object) null);
    this.addressLabel.setTag((Object) null);
    // Registers the picker as a contained binding, so invalidation, pending checks and lifecycle
    // owner reach it through this binding.
    setContainedBinding(this.countryPicker);
    this.stateSpinner.setTag((Object) null);
    this.zipInput.setTag((Object) null);
    this.zipLabel.setTag((Object) null);
    this.cityInput.setTag((Object) null);
    this.line1Label.setTag((Object) null);
    this.line2Input.setTag((Object) null);
    this.countryLabel.setTag((Object) null);
    ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
    this.rootLayout = constraintLayout;
    constraintLayout.setTag((Object) null);
    this.postalInput.setTag((Object) null);
    this.errorLabel.setTag((Object) null);
    setRootTag(view);
    invalidateAll();
  }
}
