/*
 * Connects an account form layout to an AccountViewModel. Four LiveData values from the model
 * control whether the title text, the leading frame, the label text and the password field with
 * its trailing icon are visible. Two click handlers send taps back to the model. Setters and
 * LiveData observers only OR bits into dirtyFlags and request a rebind. executeBindings later
 * copies and clears those bits and refreshes only the views whose bits are set. Every read and
 * write of dirtyFlags happens under the instance lock, so a setter or observer firing while a pass
 * is pending cannot lose a bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.booking.AccountViewModel;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

public class AccountActionsBinding extends AccountFormBinding2 implements ClickHandler.Listener {

  /**
   * There are no included layouts, so mapBindings fills every slot from layout tags or from
   * viewIdMap.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    includes = null;
  }
  /**
   * Maps view IDs to binding array slots 7 through 11; slots 0 to 6 come from tags on the root and
   * on the bound views.
   */
  private static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.label_text, 7);
    viewIdMap.put(R.id.container_frame, 8);
    viewIdMap.put(R.id.icon_frame, 9);
    viewIdMap.put(R.id.button_frame, 10);
    viewIdMap.put(R.id.secondary_icon, 11);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Bits 0x1 to 0x8 mark changes to the LiveData in local fields 0 to 3, 0x10 marks a new view
   * model, and 0x20 marks a full rebind that also attaches the click listeners; 0x3f covers all
   * six.
   */
  private long dirtyFlags;

  private final View.OnClickListener onPrimaryClick;

  private final View.OnClickListener onSecondaryClick;

  public AccountActionsBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // The 12 is the size of the bindings array, one past the highest slot used (11).
    this(component, root, ViewDataBinding.mapBindings(component, root, 12, includes, viewIdMap));
  }

  private AccountActionsBinding(@NonNull DataBindingComponent component, @NonNull View root,
      @NonNull final Object[] bindings) {
    // The 4 reserves local field slots 0 to 3 for the LiveData registered in executeBindings. Slot
    // order in bindings differs from argument order, so each cast must match the view type found
    // at that slot.
    super(component, root, 4, (EditText) bindings[1], (TextView) bindings[4],
        (TextView) bindings[7], (ConstraintLayout) bindings[8], (FrameLayout) bindings[2],
        (ImageView) bindings[9], (FrameLayout) bindings[11], (EditText) bindings[3],
        (TextView) bindings[5], (TextView) bindings[10], (ImageView) bindings[6]);
    // Starts with every bit set. invalidateAll at the end of the constructor overwrites this with
    // 0x20 instead of ORing, and 0x20 alone still makes the first pass run every branch.
    this.dirtyFlags = -1L;
    // Views found through layout tags have their tags cleared once mapped; the ID-mapped views in
    // slots 7 to 11 are left as they are.
    this.emailInput.setTag(null);
    this.titleText.setTag(null);
    this.leadingFrame.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.passwordInput.setTag(null);
    this.labelText.setTag(null);
    this.trailingIcon.setTag(null);
    setRootTag(root);
    // Source IDs 1 and 2 tell onClick which view was tapped: 1 is the leading frame and 2 is the
    // trailing icon.
    onPrimaryClick = new ClickHandler(this, 1);
    onSecondaryClick = new ClickHandler(this, 2);
    invalidateAll();
  }

  /**
   * Handles local field 1, which executeBindings registers with getLeadingFrameVisible(). Only the
   * whole-object id BR._all sets bit 0x2; any other id returns false and requests no rebind.
   */
  private boolean onChangeTitleState(final LiveData object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Handles local field 0, which executeBindings registers with getTitleVisible(), so bit 0x1
   * refreshes the title text visibility.
   */
  private boolean onChangeEmailState(final LiveData object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Handles local field 2, which holds getLabelVisible(); bit 0x4 refreshes the label text
   * visibility.
   */
  private boolean onChangeSubtitleState(final LiveData object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Handles local field 3, which holds getPasswordVisible(); bit 0x8 refreshes both the password
   * input and the trailing icon.
   */
  private boolean onChangePasswordState(final LiveData object, final int fieldId) {
    switch (fieldId) {
    case BR._all: {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops any finer bits already set. This loses nothing,
      // because 0x20 alone satisfies every mask in executeBindings.
      dirtyFlags = 0x20L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // Routes the observed slot to its handler; an unknown slot returns false, so no rebind is
    // requested.
    switch (localFieldId) {
      case 0 :
        return onChangeEmailState((LiveData) object, fieldId);
      case 1 :
        return onChangeTitleState((LiveData) object, fieldId);
      case 2 :
        return onChangeSubtitleState((LiveData) object, fieldId);
      case 3 :
        return onChangePasswordState((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable AccountViewModel ViewState) {
    // Bit 0x10 makes the next pass fetch all four LiveData again from the new model and re-run
    // bindField. The click listeners are not attached again; they read this.viewModel at tap time.
    this.viewModel = ViewState;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // viewState
    AccountViewModel viewModel = this.viewModel;
    // passwordVisible.getValue() ? false : true
    boolean passwordVisiblePasswordVisibleGetValueFalseTrue = false;

    // With a null view model, both cases do nothing.
    switch (sourceId) {
      case 1: {
        if (viewModel != null) {
          viewModel.onLeadingFrameClick();
        }
        break;
      }
      case 2: {
        if (viewModel != null) {
          // read passwordVisible
          LiveData passwordVisible_0 = viewModel.getPasswordVisible();

          // Inverts the current value and passes it to setPasswordVisible; for example, true
          // becomes false.
          if (passwordVisible_0 != null) {
            // read passwordVisible.getValue() ? false : true
            passwordVisiblePasswordVisibleGetValueFalseTrue =
                ((Boolean) passwordVisible_0.getValue()).booleanValue() ? false : true;
            viewModel.setPasswordVisible(passwordVisiblePasswordVisibleGetValueFalseTrue);
          }
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copies and clears the bits under the lock. A change that arrives during this pass sets new
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewState
    AccountViewModel viewModel = this.viewModel;
    // viewState != null ? viewState.getTitleVisible() : null
    LiveData titleState = null;
    // passwordState0 != null ? passwordState0.getValue() : null
    Boolean titleStateGetValue = null;
    // viewState != null ? viewState.getLeadingFrameVisible() : null
    LiveData passwordState = null;
    // subtitleState != null ? subtitleState.getValue() : null
    Boolean subtitleStateGetValue = null;
    // viewState != null ? viewState.getLabelVisible() : null
    LiveData subtitleState = null;
    // viewState != null ? viewState.getPasswordVisible() : null
    LiveData passwordState0 = null;
    // titleState != null ? titleState.getValue() : null
    Boolean titleStateGetValue0 = null;
    // passwordState != null ? passwordState.getValue() : null
    Boolean passwordStateGetValue = null;

    // Skips every LiveData read when none of the six bits is set.
    if ((dirtyFlags & 0x3fL) != 0) {

      // Mask 0x31 covers bit 0x1, a new model or a full rebind. Registering slot 0 again replaces
      // any earlier observer; registering null when the model is null drops it.
      if ((dirtyFlags & 0x31L) != 0) {

        if (viewModel != null) {
          titleState = viewModel.getTitleVisible();
        }
        updateLiveDataRegistration(0, titleState);

        if (titleState != null) {
          // read titleState.getValue()
          titleStateGetValue0 = (Boolean) titleState.getValue();
        }
      }
      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          passwordState = viewModel.getLeadingFrameVisible();
        }
        updateLiveDataRegistration(1, passwordState);

        if (passwordState != null) {
          // read passwordState.getValue()
          passwordStateGetValue = (Boolean) passwordState.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {

        if (viewModel != null) {
          subtitleState = viewModel.getLabelVisible();
        }
        updateLiveDataRegistration(2, subtitleState);

        if (subtitleState != null) {
          // read subtitleState.getValue()
          subtitleStateGetValue = (Boolean) subtitleState.getValue();
        }
      }
      if ((dirtyFlags & 0x38L) != 0) {

        if (viewModel != null) {
          passwordState0 = viewModel.getPasswordVisible();
        }
        updateLiveDataRegistration(3, passwordState0);

        if (passwordState0 != null) {
          // read passwordState0.getValue()
          titleStateGetValue = (Boolean) passwordState0.getValue();
        }
      }
    }
    // bindField runs only for a new model or a full rebind, never for a LiveData change alone.
    if ((dirtyFlags & 0x30L) != 0) {
      app.binding.ViewBindingAdapters.bindField(this.emailInput, viewModel);
      app.binding.ViewBindingAdapters.bindField(this.passwordInput, viewModel);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.leadingFrame, passwordStateGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.labelText, subtitleStateGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      BindingAdaptersKt.setVisibleOrGone(this.titleText, titleStateGetValue0);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      app.binding.ViewBindingAdapters.setPasswordVisibility(this.passwordInput, titleStateGetValue);
      app.binding.ViewBindingAdapters.setIconVisibility(this.trailingIcon, titleStateGetValue);
    }
    // Listeners are attached once per full rebind and look up the view model only when a tap
    // happens.
    if ((dirtyFlags & 0x20L) != 0) {
      this.leadingFrame.setOnClickListener(onPrimaryClick);
      this.trailingIcon.setOnClickListener(onSecondaryClick);
    }
  }

}
