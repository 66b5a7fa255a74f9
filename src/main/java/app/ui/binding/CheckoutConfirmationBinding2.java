/*
 * Binds a checkout contact and confirmation form to a ContactSectionState and an enabled flag. The
 * two setters store their value and set a dirty bit, and state flows exposed by the view model
 * report changes through onFieldChange, which sets one bit per local field ID. executeBindings
 * reads and clears these bits, re-reads only the flows and fields whose mask is hit, updates the
 * views and then runs the seven included input bindings. Invalidation, pending checks and the
 * lifecycle owner are passed on to those included bindings, and clicks and checkbox or switch
 * changes go back to the view model through onClick and onCheckedChanged.
 */
package app.ui.binding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.R;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.checkout.ContactSectionState;
import app.checkout.ExpandableItem;
import app.forms.field.CheckboxField;
import app.forms.field.DropdownField;
import app.forms.field.FormField;
import app.ui.binding.generated.callback.CheckedChangeHandler;
import app.ui.binding.generated.callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.functions.Function1;

public class CheckoutConfirmationBinding2 extends SettingsBinding2
    implements ClickHandler.Listener, CheckedChangeHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 23 binding slots. The root (slot 0) includes six layouts that fill slots 14 to 19,
    // and the view in slot 3 includes one more at slot 20. The names, slots and layout IDs must
    // match position by position.
    sIncludes = new ViewDataBinding.IncludedLayouts(
        23);
      sIncludes.setIncludes(
          0,
          new String[] {
              "bf_checkout_confirmation_section_header",
              "bf_checkout_input",
              "bf_checkout_input",
              "bf_checkout_input",
              "bf_checkout_input_autocomplete",
              "bf_checkout_input"
          },
          new int[] {
              14,
              15,
              16,
              17,
              18,
              19
          },
          new int[] {
              R.layout.bf_checkout_confirmation_section_header,
              R.layout.bf_checkout_input,
              R.layout.bf_checkout_input,
              R.layout.bf_checkout_input,
              R.layout.bf_checkout_input_autocomplete,
              R.layout.bf_checkout_input
          });
      sIncludes.setIncludes(
          3,
          new String[] {
              "bf_checkout_input"
          },
          new int[] {
              20
          },
          new int[] {
              R.layout.bf_checkout_input
          });
    // Two views that have IDs but no expressions get slots 21 and 22; they are passed to the
    // superclass as the Flow and the footer TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_top_border, 21);
    sViewsWithIds.put(R.id.footer_text_view, 22);
  }
  // views
  private final TextView mboundView13;
  /**
   * These views are used only by this class. middleBorder shares its visibility with agreeBorder,
   * and summaryLayout is a Group whose visibility follows the same flow that sets the switch's
   * checked state.
   */
  private final View middleBorder;
  private final Group summaryLayout;
  // listeners
  private final View.OnClickListener mCallback2;
  /**
   * The checked-change callbacks use source 2 for vatSwitch and source 3 for agreementCheckBox,
   * and the click callback (source 1) goes on bookButton; onCheckedChanged dispatches on these
   * source numbers.
   */
  private final CompoundButton.OnCheckedChangeListener mCallback1;
  private final CompoundButton.OnCheckedChangeListener mCallback3;

  /**
   * Maps the root's view tree into the 23-slot array, which the private constructor then unpacks
   * by index.
   */
  public CheckoutConfirmationBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private CheckoutConfirmationBinding2(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    // Slot 0 is contentView, the root. The value 17 is the number of local field IDs that
    // onFieldChange handles, 0 to 16.
    super(bindingComponent, root, 17
        , (View) bindings[12]
        , (Button) bindings[2]
        , (CheckBox) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (TextInputBinding) bindings[18]
        , (InputFieldBinding) bindings[17]
        , (InputFieldBinding) bindings[15]
        , (Flow) bindings[21]
        , (TextView) bindings[1]
        , (CloseHeaderBinding) bindings[14]
        , (TextView) bindings[10]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[22]
        , (InputFieldBinding) bindings[20]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (InputFieldBinding) bindings[16]
        , (InputFieldBinding) bindings[19]
        , (SwitchCompat) bindings[4]
        );
    // setTag(null) clears the tags that mapBindings used to find each plain view. Included
    // bindings are linked with setContainedBinding instead, so their rebind requests go through
    // this binding.
    this.agreeBorder.setTag(null);
    this.bookButton.setTag(null);
    this.agreementCheckBox.setTag(null);
    this.contentView.setTag(null);
    setContainedBinding(this.street);
    setContainedBinding(this.state);
    setContainedBinding(this.country);
    this.detailView.setTag(null);
    setContainedBinding(this.headerLayout);
    this.priceView.setTag(null);
    this.progressContainer.setTag(null);
    setContainedBinding(this.progressBar);
    this.titleView.setTag(null);
    this.upsellTitleView.setTag(null);
    this.upsellView1.setTag(null);
    setContainedBinding(this.upsellView2);
    // Slot 11 is held as mboundView13 and slot 13 as middleBorder; executeBindings sets both the
    // text and the visibility of mboundView13.
    this.mboundView13 = (TextView) bindings[11];
    this.mboundView13.setTag(null);
    this.middleBorder = (View) bindings[13];
    this.middleBorder.setTag(null);
    this.summaryLayout = (Group) bindings[5];
    this.summaryLayout.setTag(null);
    setContainedBinding(this.vatDropdown);
    this.vatSwitch.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback2 = new ClickHandler(this, 1);
    this.mCallback1 = new CheckedChangeHandler(this, 2);
    this.mCallback3 = new CheckedChangeHandler(this, 3);
    // Replaces the all-ones start value with only the full-rebind bit, so the first pass sets
    // every view and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit layout: 0x1 to 0x10000 are local fields 0 to 16, 0x20000 is the enabled flag,
        // 0x40000 is the view model and 0x80000 is a full rebind. Most masks in executeBindings
        // include 0xc0000, so a full rebind or a new view model refreshes everything tied to the
        // model.
        mDirtyFlags = 0x80000L;
    }
    // Each included binding is invalidated as well, so a full rebind also redraws their contents.
    this.headerLayout.invalidateAll();
    this.country.invalidateAll();
    this.upsellView2.invalidateAll();
    this.state.invalidateAll();
    this.street.invalidateAll();
    this.vatDropdown.invalidateAll();
    this.progressBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any included binding counts too, because executeBindings runs all of them at
    // its end.
    if (this.headerLayout.hasPendingBindings()) {
        return true;
    }
    if (this.country.hasPendingBindings()) {
        return true;
    }
    if (this.upsellView2.hasPendingBindings()) {
        return true;
    }
    if (this.state.hasPendingBindings()) {
        return true;
    }
    if (this.street.hasPendingBindings()) {
        return true;
    }
    if (this.vatDropdown.hasPendingBindings()) {
        return true;
    }
    if (this.progressBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The owner is passed to every included binding as well, since their state-flow observation
    // also depends on a lifecycle owner.
    super.setLifecycleOwner(lifecycleOwner);
    this.headerLayout.setLifecycleOwner(lifecycleOwner);
    this.country.setLifecycleOwner(lifecycleOwner);
    this.upsellView2.setLifecycleOwner(lifecycleOwner);
    this.state.setLifecycleOwner(lifecycleOwner);
    this.street.setLifecycleOwner(lifecycleOwner);
    this.vatDropdown.setLifecycleOwner(lifecycleOwner);
    this.progressBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(ContactSectionState UserProfile) {
    // A new model sets 0x40000 and requests a rebind; the flows it exposes are registered only
    // inside executeBindings, not here.
    this.mUserProfile = UserProfile;
    synchronized(this) {
        mDirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(81);
    super.requestRebind();
  }
  @Override
  public void setEnabled(Boolean Subscribed) {
    // The enabled flag sets 0x20000; together with the full-rebind bit it forms the 0xa0000 mask
    // that updates bookButton and vatSwitch.
    this.mSubscribed = Subscribed;
    synchronized(this) {
        mDirtyFlags |= 0x20000L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a local field ID to its handler, and each handler sets bit 1 << localFieldId only
        // when fieldId is 0. For example, a change on local field 11 sets 0x800, which the 0xc0800
        // mask turns into a new summaryLayout visibility and vatSwitch state. IDs above 16 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserProfileTitle((StateFlow) object, fieldId);
            case 1 :
                return onChangeUserProfileLabel((StateFlow) object, fieldId);
            case 2 :
                return onChangeUserProfileFlag((StateFlow) object, fieldId);
            case 3 :
                return onChangeUserProfileInt2((StateFlow) object, fieldId);
            case 4 :
                return onChangeUserProfileCount((StateFlow) object, fieldId);
            case 5 :
                return onChangeUserProfileFieldC((InputFieldBinding) object, fieldId);
            case 6 :
                return onChangeUserProfileFieldA((InputFieldBinding) object, fieldId);
            case 7 :
                return onChangeUserProfileInt((StateFlow) object, fieldId);
            case 8 :
                return onChangeUserProfileFieldB((InputFieldBinding) object, fieldId);
            case 9 :
                return onChangeUserProfileFlag2((StateFlow) object, fieldId);
            case 10 :
                return onChangeUserProfileSectionState((CloseHeaderBinding) object, fieldId);
            case 11 :
                return onChangeUserProfileString((StateFlow) object, fieldId);
            case 12 :
                return onChangeUserProfileViewModelState((TextInputBinding) object, fieldId);
            case 13 :
                return onChangeUserProfileZipCodeState((InputFieldBinding) object, fieldId);
            case 14 :
                return onChangeUserProfileZipCodeError((InputFieldBinding) object, fieldId);
            case 15 :
                return onChangeUserProfileValue((StateFlow) object, fieldId);
            case 16 :
                return onChangeUserProfileError((StateFlow) object, fieldId);
            default :
                return false;
        }
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeUserProfileTitle(StateFlow UserProfileTitle, int fieldId) {
        if (fieldId == 0) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // mDirtyFlags; returning true tells the caller that a rebind is needed.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileLabel(StateFlow UserProfileLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileFlag(StateFlow UserProfileFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileInt2(StateFlow UserProfileInt2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileCount(StateFlow UserProfileCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileFieldC(InputFieldBinding UserProfileFieldC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileFieldA(InputFieldBinding UserProfileFieldA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileInt(StateFlow UserProfileInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileFieldB(InputFieldBinding UserProfileFieldB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileFlag2(StateFlow UserProfileFlag2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileSectionState(CloseHeaderBinding UserProfileSectionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileString(StateFlow UserProfileString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileViewModelState(TextInputBinding UserProfileViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileZipCodeState(InputFieldBinding UserProfileZipCodeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileZipCodeError(InputFieldBinding UserProfileZipCodeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileValue(StateFlow UserProfileValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeUserProfileError(StateFlow UserProfileError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both setter fields are read once into locals, so the whole pass works with one model and
        // one flag value.
        Boolean subscribed = mSubscribed;
        ContactSectionState userProfile = mUserProfile;
        // 0xa0000 is the enabled bit plus the full-rebind bit. safeUnbox turns a null flag into
        // false, so a missing value disables vatSwitch.
        long subscribedDirty = 0xa0000L & dirtyFlags;
        boolean subscribedEnabled = subscribedDirty != 0L ? ViewDataBinding.safeUnbox(subscribed) : false;
        boolean agreementChecked;
        String detailText;
        Boolean labelVisible;
        FormField countryField;
        Integer upsellTitleColor;
        Boolean detailVisible;
        boolean vatEnabledValue;
        Boolean bookButtonVisible;
        FormField stateField;
        Integer titleColor;
        Boolean vatEnabled;
        DropdownField vatDropdownField;
        String agreementLabel;
        Function1 agreementAction;
        Boolean bordersVisible;
        FormField progressBarField;
        Integer upsellColor;
        FormField streetField;
        FormField upsellField;
        Boolean progressVisible;
        SpannedString priceText;
        ExpandableItem headerItem;

        // 0xd8a9f joins every flow-backed local field bit (0 to 4, 7, 9, 11, 15 and 16) with the
        // view-model and full-rebind bits. When none of them is set, the else branch nulls every
        // value, and every later block that reads those values is skipped because its mask lies
        // inside this one.
        if ((dirtyFlags & 0xd8a9fL) != 0) {
            // The plain getters are read only when the model or a full rebind is dirty; each flow
            // below is also re-read when its own bit is set.
            long userProfileDirty = dirtyFlags & 0xc0000L;
            // A null model, or a pass with no model bits, leaves all eight values null, which
            // clears the matching views and included inputs in the 0xc0000 block.
            if (userProfileDirty != 0L && userProfile != null) {
                headerItem = userProfile.getInfoMessage();
                priceText = userProfile.getTermsAndPrivacyText();
                detailText = userProfile.getDisplayName();
                vatDropdownField = userProfile.getSelectionField();
                progressBarField = userProfile.getPasswordField();
                countryField = userProfile.getFirstField();
                stateField = userProfile.getSecondField();
                upsellField = userProfile.getPhoneNumberField();
            } else {
                headerItem = null;
                priceText = null;
                detailText = null;
                vatDropdownField = null;
                progressBarField = null;
                countryField = null;
                stateField = null;
                upsellField = null;
            }
            // Each flow block fetches the flow from the model, registers it under its local field
            // ID and reads its current value. For example, a change on the title flow sets 0x1,
            // this 0xc0001 mask is hit, and the new color reaches titleView near the end of the
            // pass.
            if ((dirtyFlags & 0xc0001L) != 0) {
                StateFlow userProfileTitle;
                if (userProfile != null) {
                    userProfileTitle = userProfile.getLengthRuleColor();
                } else {
                    userProfileTitle = null;
                }
                // Registration runs every time this block runs, so a new model's flow replaces the
                // old one under local field ID 0; a null flow drops the observation.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, userProfileTitle);
                if (userProfileTitle != null) {
                    titleColor = (Integer) userProfileTitle.getValue();
                } else {
                    titleColor = null;
                }
            } else {
                titleColor = null;
            }
            // This mask pairs the email field lookup with local field 9; the flow's Boolean later
            // sets bookButton's visibility in the 0xc0200 block.
            if ((dirtyFlags & 0xc0200L) != 0) {
                if (userProfile != null) {
                    streetField = userProfile.getEmailField();
                } else {
                    streetField = null;
                }
                StateFlow userProfileFlag2;
                // The flow is fetched only when the email field exists. A non-null streetField
                // comes only from a non-null userProfile, so this call always has a model.
                if (streetField != null) {
                    userProfileFlag2 = userProfile.getConfirmEnabledFlow();
                } else {
                    userProfileFlag2 = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, userProfileFlag2);
                if (userProfileFlag2 != null) {
                    bookButtonVisible = (Boolean) userProfileFlag2.getValue();
                } else {
                    bookButtonVisible = null;
                }
            } else {
                bookButtonVisible = null;
                streetField = null;
            }
            if ((dirtyFlags & 0xc0008L) != 0) {
                CheckboxField agreementField;
                if (userProfile != null) {
                    // The newly added email field supplies an error-state flow, observed as local
                    // field 3, whose String becomes mboundView13's text; on model or full-rebind
                    // changes it also supplies the focus listener and checked state for
                    // agreementCheckBox.
                    agreementField = userProfile.getNewlyAddedEmailField();
                } else {
                    agreementField = null;
                }
                StateFlow userProfileInt2;
                if (agreementField != null) {
                    userProfileInt2 = agreementField.getErrorState();
                } else {
                    userProfileInt2 = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, userProfileInt2);
                if (userProfileInt2 != null) {
                    agreementLabel = (String) userProfileInt2.getValue();
                } else {
                    agreementLabel = null;
                }
                // userProfileDirty is reused here, so the listener and checked state change only
                // with the model, not when the error flow changes on its own.
                if (userProfileDirty != 0L && agreementField != null) {
                    agreementAction = agreementField.getFocusListener();
                    agreementChecked = agreementField.isChecked();
                } else {
                    agreementAction = null;
                    agreementChecked = false;
                }
            } else {
                agreementAction = null;
                agreementChecked = false;
                agreementLabel = null;
            }
            // Local field 1 sets upsellView1's text color through setTextColorRes.
            if ((dirtyFlags & 0xc0002L) != 0) {
                StateFlow userProfileLabel;
                if (userProfile != null) {
                    userProfileLabel = userProfile.getDigitRuleColor();
                } else {
                    userProfileLabel = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, userProfileLabel);
                if (userProfileLabel != null) {
                    upsellColor = (Integer) userProfileLabel.getValue();
                } else {
                    upsellColor = null;
                }
            } else {
                upsellColor = null;
            }
            // Local field 2's Boolean shows or hides progressContainer; the vatSwitch callback
            // (source 2) writes the same model state back.
            if ((dirtyFlags & 0xc0004L) != 0) {
                StateFlow userProfileFlag;
                if (userProfile != null) {
                    userProfileFlag = userProfile.getJoinSpotClubExpanded();
                } else {
                    userProfileFlag = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, userProfileFlag);
                if (userProfileFlag != null) {
                    progressVisible = (Boolean) userProfileFlag.getValue();
                } else {
                    progressVisible = null;
                }
            } else {
                progressVisible = null;
            }
            // Local field 4 sets upsellTitleView's text color.
            if ((dirtyFlags & 0xc0010L) != 0) {
                StateFlow userProfileCount;
                if (userProfile != null) {
                    userProfileCount = userProfile.getLetterRuleColor();
                } else {
                    userProfileCount = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, userProfileCount);
                if (userProfileCount != null) {
                    upsellTitleColor = (Integer) userProfileCount.getValue();
                } else {
                    upsellTitleColor = null;
                }
            } else {
                upsellTitleColor = null;
            }
            // Local field 7's Boolean shows or hides both agreeBorder and middleBorder.
            if ((dirtyFlags & 0xc0080L) != 0) {
                StateFlow userProfileInt;
                if (userProfile != null) {
                    userProfileInt = userProfile.getJoinSpotClubVisibleFlow();
                } else {
                    userProfileInt = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, userProfileInt);
                if (userProfileInt != null) {
                    bordersVisible = (Boolean) userProfileInt.getValue();
                } else {
                    bordersVisible = null;
                }
            } else {
                bordersVisible = null;
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                StateFlow userProfileString;
                if (userProfile != null) {
                    userProfileString = userProfile.getJoinSpotClubVisibleFlow();
                } else {
                    userProfileString = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, userProfileString);
                if (userProfileString != null) {
                    vatEnabled = (Boolean) userProfileString.getValue();
                } else {
                    vatEnabled = null;
                }
                // The same Boolean sets summaryLayout's visibility as it is, and the switch's
                // checked state once unboxed, where null becomes false.
                vatEnabledValue = ViewDataBinding.safeUnbox(vatEnabled);
            } else {
                vatEnabled = null;
                vatEnabledValue = false;
            }
            // Local field 15 decides whether mboundView13 is shown, while local field 3 above
            // supplies its text.
            if ((dirtyFlags & 0xc8000L) != 0) {
                StateFlow userProfileValue;
                if (userProfile != null) {
                    userProfileValue = userProfile.getCombinedRequirementFlow();
                } else {
                    userProfileValue = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, userProfileValue);
                if (userProfileValue != null) {
                    labelVisible = (Boolean) userProfileValue.getValue();
                } else {
                    labelVisible = null;
                }
            } else {
                labelVisible = null;
            }
            // Local field 16 decides detailView's visibility; detailView's text comes from the
            // display-name getter in the 0xc0000 block.
            if ((dirtyFlags & 0xd0000L) != 0) {
                StateFlow userProfileError;
                if (userProfile != null) {
                    userProfileError = userProfile.getFirstNameEnabledFlow();
                } else {
                    userProfileError = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, userProfileError);
                if (userProfileError != null) {
                    detailVisible = (Boolean) userProfileError.getValue();
                } else {
                    detailVisible = null;
                }
            } else {
                detailVisible = null;
            }
        } else {
            countryField = null;
            headerItem = null;
            detailText = null;
            stateField = null;
            bordersVisible = null;
            bookButtonVisible = null;
            priceText = null;
            agreementChecked = false;
            agreementAction = null;
            streetField = null;
            vatEnabledValue = false;
            vatEnabled = null;
            labelVisible = null;
            agreementLabel = null;
            upsellColor = null;
            upsellTitleColor = null;
            titleColor = null;
            progressVisible = null;
            detailVisible = null;
            vatDropdownField = null;
            upsellField = null;
            progressBarField = null;
        }
        // The view updates that follow are each guarded by the mask of the value they use, so only
        // views whose inputs changed are touched.
        if ((dirtyFlags & 0xc0080L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.agreeBorder, bordersVisible);
            BindingAdaptersKt.setVisibleOrGone(this.middleBorder, bordersVisible);
        }
        // Listeners and fixed settings are applied only on a full rebind, because none of them
        // depends on model state: setCount(100) on country and upsellView2, and link movement on
        // priceView.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.bookButton.setOnClickListener(mCallback2);
            this.agreementCheckBox.setOnCheckedChangeListener(mCallback3);
            this.country.setCount(100);
            BindingAdaptersKt.setLinkMovement(this.priceView, true);
            this.upsellView2.setCount(100);
            this.vatSwitch.setOnCheckedChangeListener(mCallback1);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.bookButton, bookButtonVisible);
        }
        if (subscribedDirty != 0) {
            // bookButton gets the nullable flag through setEnabledWithAlpha, while vatSwitch gets
            // the unboxed value.
            BindingAdaptersKt.setEnabledWithAlpha(this.bookButton, subscribed, null);
            this.vatSwitch.setEnabled(subscribedEnabled);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {
            // Every plain model value is applied together here; with a null model, each view and
            // included binding receives null or false.
            CompoundButtonBindingAdapter.setChecked(this.agreementCheckBox, agreementChecked);
            // applyReceiver hands the focus listener function to agreementCheckBox and receives
            // null when the model or the field is missing.
            BindingAdaptersKt.applyReceiver(this.agreementCheckBox, agreementAction);
            this.street.setInputViewModel(streetField);
            this.state.setInputViewModel(stateField);
            this.country.setInputViewModel(countryField);
            TextViewBindingAdapter.setText(this.detailView, detailText);
            this.headerLayout.setItem(headerItem);
            TextViewBindingAdapter.setText(this.priceView, priceText);
            this.progressBar.setInputViewModel(progressBarField);
            this.upsellView2.setInputViewModel(upsellField);
            this.vatDropdown.setViewModel(vatDropdownField);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.detailView, detailVisible);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.progressContainer, progressVisible);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            BindingAdaptersKt.setTextColorRes(this.titleView, titleColor);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            BindingAdaptersKt.setTextColorRes(this.upsellTitleView, upsellTitleColor);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            BindingAdaptersKt.setTextColorRes(this.upsellView1, upsellColor);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, agreementLabel);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.mboundView13, labelVisible);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.summaryLayout, vatEnabled);
            CompoundButtonBindingAdapter.setChecked(this.vatSwitch, vatEnabledValue);
        }
        // Included bindings run last, after their input models were set above, so they bind the
        // new values in this same pass.
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.country);
        executeBindingsOn(this.upsellView2);
        executeBindingsOn(this.state);
        executeBindingsOn(this.street);
        executeBindingsOn(this.vatDropdown);
        executeBindingsOn(this.progressBar);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The click on bookButton reaches the model only when one is set; otherwise it is dropped.
        ContactSectionState userProfile = mUserProfile;
        if (userProfile != null) {
            userProfile.onAddEmailClicked();
        }
    }
    @Override
    public final void onCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Source 2 comes from vatSwitch and updates the model's expanded state; source 3 comes
        // from agreementCheckBox and updates the new email's validity. Other IDs do nothing.
        switch(sourceId) {
            case 2: {
                ContactSectionState userProfile = mUserProfile;
                if (userProfile != null) {
                    userProfile.setJoinSpotClubExpanded(callbackArg_1);
                }
                break;
            }
            case 3: {
                ContactSectionState userProfile = mUserProfile;
                if (userProfile != null) {
                    userProfile.updateNewEmailValidity(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
