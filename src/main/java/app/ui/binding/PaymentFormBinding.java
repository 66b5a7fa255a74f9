/*
 * Binds a three-field form with show/hide toggles, per-field error views, a submit button and a
 * progress bar to a LoginModel. Each of the model's seven LiveData values is a local field whose
 * change sets one bit of dirtyFlags, while setModel and invalidateAll set bits 128 and 256.
 * executeBindings takes and clears the flags, re-reads only the LiveData whose masks match and
 * updates the views through binding adapters. Clicks on the two toggles and the submit button
 * return through onClick, which flips a shown flag or calls submit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.airport.ui.LoginModel;
import app.binding.BindingAdaptersKt;
import app.ui.bindingadapters.ViewBindingAdapters;
import app.ui.binding.generated.callback.ClickHandler;

public class PaymentFormBinding extends LoginFormBinding implements ClickHandler.Listener {

    /**
     * With no included layouts, mapBindings needs only the slot mapping below.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Three views with ids but no binding expressions get slots 11 to 13 and reach the
        // superclass as plain TextViews.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131362166, 11);
        VIEWS_WITH_IDS.put(2131362752, 12);
        VIEWS_WITH_IDS.put(2131362130, 13);
    }

    // One bit per observed field, plus one for the model and one for a full invalidation.
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    public PaymentFormBinding(DataBindingComponent bindingComponent, View view) {
        // 14 slots: 0 is the root layout, 1 to 10 the bound views, and 11 to 13 the views from
        // VIEWS_WITH_IDS.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private PaymentFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 7 is the number of observed local fields, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, view, 7, (Button) bindings[9], (TextView) bindings[13], (EditText) bindings[6], (TextView) bindings[11], (EditText) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[12], (EditText) bindings[3], (ProgressBar) bindings[10], (ImageView) bindings[4], (ImageView) bindings[7]);
        this.submitButton.setTag(null);
        // The three EditTexts keep string tags "0", "1" and "2" while the other bound views have
        // their tags cleared to null; the same three fields are later passed to
        // bindTaggedTextChange.
        this.thirdField.setTag("2");
        this.firstField.setTag("0");
        this.firstFieldError.setTag(null);
        this.secondFieldError.setTag(null);
        this.thirdFieldError.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondField.setTag("1");
        this.progressBar.setTag(null);
        this.secondFieldToggle.setTag(null);
        this.thirdFieldToggle.setTag(null);
        setRootTag(view);
        // ClickHandler ids pair with the cases in onClick: id 2 goes to thirdFieldToggle, id 1 to
        // secondFieldToggle and id 3 to submitButton, as attached in executeBindings.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        this.thirdClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 256, the full-invalidation bit, which every mask in
            // executeBindings contains, so the next pass refreshes every view and attaches the
            // click listeners.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included layouts, only this binding's own flags decide the answer.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field n sets bit 1 << n: 0 second-field validity (1), 1 first-field validity (2),
        // 2 third-field shown (4), 3 loading (8), 4 second-field shown (16), 5 submit enabled
        // (32), 6 third-field validity (64), as registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeThirdObservable((LiveData) observable, fieldId);
            case 1:
                return onChangeFirstObservable((LiveData) observable, fieldId);
            case 2:
                return onChangeFifthObservable((LiveData) observable, fieldId);
            case 3:
                return onChangeSecondObservable((LiveData) observable, fieldId);
            case 4:
                return onChangeSixthObservable((LiveData) observable, fieldId);
            case 5:
                return onChangeSeventhObservable((LiveData) observable, fieldId);
            case 6:
                return onChangeFourthObservable((LiveData) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFirstObservable(LiveData FirstObservable, int fieldId) {
        // Only fieldId 0 is a value change; every handler below follows this pattern with its own
        // bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeSecondObservable(LiveData SecondObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeThirdObservable(LiveData ThirdObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeFourthObservable(LiveData FourthObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onChangeFifthObservable(LiveData FifthObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeSixthObservable(LiveData SixthObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onChangeSeventhObservable(LiveData SeventhObservable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        return true;
    }

    @Override
    public void setModel(LoginModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 128 is in every mask except 256 alone, so a new model re-reads all seven
            // LiveData values and is handed to the text-change adapter again.
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    // Source ids: 1 toggles the second field, 2 toggles the third field, 3 is the submit button.
    @Override
    public final void onClick(int sourceView, View callbackArg_0) {
        switch (sourceView) {
            case 1: {
                LoginModel loginModel = this.model;
                if (loginModel != null) {
                    LiveData shownLiveData = loginModel.getSecondFieldTextShown();
                    if (shownLiveData != null) {
                        // Flips the current shown value and writes it back through the setter;
                        // with no model or no LiveData the click does nothing.
                        loginModel.setSecondFieldTextShown(!((Boolean) shownLiveData.getValue()).booleanValue());
                    }
                }
                break;
            }
            case 2: {
                LoginModel loginModel = this.model;
                if (loginModel != null) {
                    LiveData shownLiveData = loginModel.getThirdFieldTextShown();
                    if (shownLiveData != null) {
                        loginModel.setThirdFieldTextShown(!((Boolean) shownLiveData.getValue()).booleanValue());
                    }
                }
                break;
            }
            case 3: {
                LoginModel loginModel = this.model;
                if (loginModel != null) {
                    loginModel.submit();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen in one locked step, so a change arriving during this pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginModel loginModel = this.model;
        LiveData loginModelPhoneNumberError0 = null;
        LiveData loginModelPhoneNumberError1 = null;
        LiveData loginModelPhoneNumberVisible1 = null;
        LiveData loginModelFieldsEnabled0 = null;
        LiveData loginModelProgressVisible1 = null;
        LiveData loginModelGMProviderVisible1 = null;
        LiveData loginModelPasswordVisible0 = null;
        boolean modelPhoneNumberErrorVisible0 = false;
        boolean modelPhoneNumberVisible0 = false;
        Boolean loginModelPhoneNumberVisible2 = null;
        Boolean loginModelFieldsEnabled1 = null;
        Boolean loginModelFieldsEnabled2 = null;
        Boolean loginModelGMProviderVisible0 = null;
        boolean loginModelPasswordVisible1 = false;
        // 511 covers all nine bits; each inner mask is 384 (model plus full invalidation) plus one
        // field bit, for example 385 for field 0 and 448 for field 6.
        if ((dirtyFlags & 511) != 0) {
            if ((dirtyFlags & 385) != 0) {
                if (loginModel != null) {
                    loginModelPhoneNumberError0 = loginModel.getSecondFieldValid();
                } else {
                    loginModelPhoneNumberError0 = null;
                }
                updateLiveDataRegistration(0, loginModelPhoneNumberError0);
                // safeUnbox turns a null Boolean into false, so with no model, LiveData or value
                // the error flag becomes true; only a validity value of true makes it false.
                modelPhoneNumberErrorVisible0 = !ViewDataBinding.safeUnbox(loginModelPhoneNumberError0 != null ? (Boolean) loginModelPhoneNumberError0.getValue() : null);
            }
            if ((dirtyFlags & 386) != 0) {
                if (loginModel != null) {
                    loginModelPhoneNumberError1 = loginModel.getFirstFieldValid();
                } else {
                    loginModelPhoneNumberError1 = null;
                }
                updateLiveDataRegistration(1, loginModelPhoneNumberError1);
                modelPhoneNumberVisible0 = !ViewDataBinding.safeUnbox(loginModelPhoneNumberError1 != null ? (Boolean) loginModelPhoneNumberError1.getValue() : null);
            }
            if ((dirtyFlags & 388) != 0) {
                if (loginModel != null) {
                    loginModelPhoneNumberVisible1 = loginModel.getThirdFieldTextShown();
                } else {
                    loginModelPhoneNumberVisible1 = null;
                }
                updateLiveDataRegistration(2, loginModelPhoneNumberVisible1);
                loginModelPhoneNumberVisible2 = loginModelPhoneNumberVisible1 != null ? (Boolean) loginModelPhoneNumberVisible1.getValue() : null;
            }
            // Example: the loading LiveData changes, so bit 8 is set; 8 & 511 and 8 & 392 are
            // non-zero while every other mask gives 0, so only getLoading is re-read and only the
            // submit button and progress bar are updated.
            if ((dirtyFlags & 392) != 0) {
                if (loginModel != null) {
                    loginModelFieldsEnabled0 = loginModel.getLoading();
                } else {
                    loginModelFieldsEnabled0 = null;
                }
                updateLiveDataRegistration(3, loginModelFieldsEnabled0);
                loginModelFieldsEnabled1 = loginModelFieldsEnabled0 != null ? (Boolean) loginModelFieldsEnabled0.getValue() : null;
            }
            if ((dirtyFlags & 400) != 0) {
                if (loginModel != null) {
                    loginModelProgressVisible1 = loginModel.getSecondFieldTextShown();
                } else {
                    loginModelProgressVisible1 = null;
                }
                updateLiveDataRegistration(4, loginModelProgressVisible1);
                loginModelFieldsEnabled2 = loginModelProgressVisible1 != null ? (Boolean) loginModelProgressVisible1.getValue() : null;
            }
            if ((dirtyFlags & 416) != 0) {
                if (loginModel != null) {
                    loginModelGMProviderVisible1 = loginModel.getSubmitEnabled();
                } else {
                    loginModelGMProviderVisible1 = null;
                }
                updateLiveDataRegistration(5, loginModelGMProviderVisible1);
                loginModelGMProviderVisible0 = loginModelGMProviderVisible1 != null ? (Boolean) loginModelGMProviderVisible1.getValue() : null;
            }
            if ((dirtyFlags & 448) != 0) {
                if (loginModel != null) {
                    loginModelPasswordVisible0 = loginModel.getThirdFieldValid();
                } else {
                    loginModelPasswordVisible0 = null;
                }
                updateLiveDataRegistration(6, loginModelPasswordVisible0);
                loginModelPasswordVisible1 = !ViewDataBinding.safeUnbox(loginModelPasswordVisible0 != null ? (Boolean) loginModelPasswordVisible0.getValue() : null);
            }
        }
        if ((dirtyFlags & 256) != 0) {
            // Listeners are attached only on full invalidation; onClick reads the model when the
            // click happens, so a new model needs no new listeners.
            this.submitButton.setOnClickListener(this.thirdClickListener);
            this.secondFieldToggle.setOnClickListener(this.secondClickListener);
            this.thirdFieldToggle.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 392) != 0) {
            // One loading value drives both views: setGoneIf on the submit button and
            // setVisibleOrGone on the progress bar.
            BindingAdaptersKt.setGoneIf(this.submitButton, loginModelFieldsEnabled1);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, loginModelFieldsEnabled1);
        }
        if ((dirtyFlags & 416) != 0) {
            BindingAdaptersKt.setEnabledWithAlpha(this.submitButton, loginModelGMProviderVisible0, null);
        }
        if ((dirtyFlags & 384) != 0) {
            // Runs on a model change or full invalidation, so each of the three tagged fields is
            // bound to the current model.
            BindingAdaptersKt.bindTaggedTextChange(this.thirdField, loginModel);
            BindingAdaptersKt.bindTaggedTextChange(this.firstField, loginModel);
            BindingAdaptersKt.bindTaggedTextChange(this.secondField, loginModel);
        }
        if ((dirtyFlags & 388) != 0) {
            // The third field's shown flag (local field 2) is passed to both the field and its
            // toggle.
            ViewBindingAdapters.setTextShown(this.thirdField, loginModelPhoneNumberVisible2);
            ViewBindingAdapters.setToggleShown(this.thirdFieldToggle, loginModelPhoneNumberVisible2);
        }
        if ((dirtyFlags & 386) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.firstFieldError, modelPhoneNumberVisible0);
        }
        if ((dirtyFlags & 385) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.secondFieldError, modelPhoneNumberErrorVisible0);
        }
        if ((dirtyFlags & 448) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.thirdFieldError, loginModelPasswordVisible1);
        }
        if ((dirtyFlags & 400) != 0) {
            // The second field's shown flag (local field 4) is passed to both the field and its
            // toggle.
            ViewBindingAdapters.setTextShown(this.secondField, loginModelFieldsEnabled2);
            ViewBindingAdapters.setToggleShown(this.secondFieldToggle, loginModelFieldsEnabled2);
        }
    }
}
