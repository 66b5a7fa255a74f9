/*
 * Maps seven views, one of them an included credit_card_input binding, and binds them to four
 * LiveData streams of the view model, registered under local field ids 0 to 3. Any change marks
 * its bit and schedules a rebind; executeBindings then rereads all four values and runs the
 * included binding with the same model. Only the default-card box writes back to the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.creditcard.CardPaymentViewModel;

/**
 * Binds the add-card screen (layout fragment_add_credit_card) to its CardPaymentViewModel: the
 * card form, the default-card box (offered when the customer may save it), the confirm button
 * (enabled once every field is valid, labelled for checkout or not) and the progress while the
 * card is tokenised and saved. The screen handles the confirm click itself.
 */
public class CheckoutFooterBinding2Impl extends CheckoutFooterBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 1 is the container view, and slot 2 receives the included binding, which the
        // constructor passes on as footerInfo.
        sIncludes.setIncludes(1, new String[]{"credit_card_input"}, new int[]{2}, new int[]{R.layout.credit_card_input});
    }

    /**
     * All bits are set, so the first executeBindings runs and hasPendingBindings reports true
     * until then.
     */
    private long mDirtyFlags = -1L;

    public CheckoutFooterBinding2Impl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private CheckoutFooterBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four ids, 0 to 3, that read() registers.
        super(bindingComponent, root, 4, (ProgressBar) bindings[6], (Button) bindings[5], (CheckBox) bindings[3],
            (AddressFormBinding) bindings[2], (TextView) bindings[4]);
        setContainedBinding(footerInfo);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        progressBar.setTag(null);
        confirmButton.setTag(null);
        termsCheckBox.setTag(null);
        statusText.setTag(null);
        // The check flows only from view to model: executeBindings never sets the checked state,
        // only whether the box is enabled.
        termsCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (viewModel != null) {
                viewModel.setDefaultCardBoxChecked(checked);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CardPaymentViewModel variable) {
        viewModel = variable;
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its own LiveData registrations follow that
        // lifecycle too.
        super.setLifecycleOwner(lifecycleOwner);
        footerInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        footerInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return footerInfo.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // One bit per field: a change in formValidLive, registered as id 1, ORs in 0x2.
            // Returning true makes the library schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before reading, so a change that lands during this pass sets a bit
            // again and causes another pass. The bits are never tested, so every pass rebinds all
            // four values.
            mDirtyFlags = 0;
        }
        CardPaymentViewModel model = viewModel;
        // With no model, each read() call unregisters its id and yields null.
        Object loading = read(0, model != null ? model.loadingFlagLive() : null);
        Object formValid = read(1, model != null ? model.formValidLive() : null);
        Object canSave = read(2, model != null ? model.defaultCardBoxEnabledLive() : null);
        Object buttonText = read(3, model != null ? model.checkoutButtonTextLive() : null);
        BindingAdaptersKt.setVisibleOrGone(progressBar, (Boolean) loading);
        BindingAdaptersKt.setEnabledWithAlpha(confirmButton, (Boolean) formValid, 0.5f);
        // Boolean.TRUE.equals keeps a null or unset value as disabled.
        termsCheckBox.setEnabled(Boolean.TRUE.equals(canSave));
        // A null text leaves the previous label in place rather than clearing it.
        if (buttonText != null) {
            confirmButton.setText((String) buttonText);
        }
        // The model is handed on only when it differs. The included binding is then executed
        // synchronously, so both finish in the same pass.
        if (footerInfo.viewModel != model) {
            footerInfo.setViewModel(model);
        }
        ViewDataBinding.executeBindingsOn(footerInfo);
    }

    private Object read(int localFieldId, LiveData<?> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }
}
