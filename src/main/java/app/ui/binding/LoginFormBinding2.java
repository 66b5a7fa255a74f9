/*
 * Binds a ResetPasswordViewModel to a form with an input field, an action button and a loading
 * bar, and routes button clicks to performReset. Two LiveData are observed through local slots 0
 * (loading) and 1 (email validation), and their changes set dirty bits 0x1 and 0x2. setModel sets
 * bit 0x4 and invalidateAll sets bit 0x8. executeBindings re-registers the LiveData for whichever
 * bits changed and then updates only the views whose inputs are dirty.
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

import app.airport.ui.ResetPasswordViewModel;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.R;

public class LoginFormBinding2 extends InputFormBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // loginBody and loginForm are mapped by id into slots 4 and 5 and handed to the
        // superclass, but this class binds no data to them.
        sViewsWithIds.put(R.id.loginBody, 4);
        sViewsWithIds.put(R.id.loginForm, 5);
    }
    // views
    private final ConstraintLayout mRootLayout;
    @Nullable
    private final View.OnClickListener mClickCallback;

    // dirty flag
    private long mDirtyFlags = -1L;

    public LoginFormBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    private LoginFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two observer slots that updateLiveDataRegistration
        // fills for the LiveData.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.actionButton.setTag(null);
        this.inputField.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is the full-invalidation bit. Every mask below includes it, so the next pass
            // refreshes all views and attaches the click listener.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 is the loading LiveData
        // and 1 is the email validation LiveData. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeMessage((LiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingState(LiveData<?> LoadingState, int fieldId) {
        // fieldId 0 signals that the LiveData value changed. Any other id is ignored and returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(LiveData<?> Message, int fieldId) {
        // This works like onChangeLoadingState, but it sets bit 0x2 so that only the views
        // depending on validation are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ResetPasswordViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a model set after binding is the one used. With no
        // model the click does nothing.
        ResetPasswordViewModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.performReset();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<?> modelLoadingState = null;
        java.lang.Boolean modelLoadingStateGet = null;
        java.lang.Boolean modelMessageGet = null;
        LiveData<?> modelMessage = null;
        app.airport.ui.ResetPasswordViewModel model = this.model;

        // 0xf covers all four bits. The inner masks choose which LiveData to read again: 0xd (bits
        // 0x1, 0x4 and 0x8) for loading and 0xe (bits 0x2, 0x4 and 0x8) for validation.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        // read model.getLoading()
                        modelLoadingState = null;
                        if (model != null) {
                            modelLoadingState = model.getLoading();
                        }
                    // This runs even when the value is null, so the observer moves to the new
                    // model's LiveData or is dropped when there is none.
                    updateLiveDataRegistration(0, modelLoadingState);

                    // A LiveData with no value yet yields a null Boolean, which is passed on to
                    // the adapters unchanged.
                    if (modelLoadingState != null) {
                        // read model.getLoading().getValue()
                        modelLoadingStateGet = (java.lang.Boolean) modelLoadingState.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // read model.getEmailValidation()
                        modelMessage = null;
                        if (model != null) {
                            modelMessage = model.getEmailValidation();
                        }
                    updateLiveDataRegistration(1, modelMessage);

                    if (modelMessage != null) {
                        // read model.getEmailValidation().getValue()
                        modelMessageGet = (java.lang.Boolean) modelMessage.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mClickCallback);
        }
        // Loading drives the two views in opposite directions: when it is true, the button goes
        // gone and the progress bar becomes visible.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setGoneIf(this.actionButton, modelLoadingStateGet);
            BindingAdaptersKt.setVisibleOrGone(this.loadingBar, modelLoadingStateGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The button's enabled state follows the email validation value, and null is passed as
            // the adapter's third argument.
            BindingAdaptersKt.setEnabledWithAlpha(this.actionButton, modelMessageGet, null);
        }
        // 0xc means either the model changed or a full invalidation happened. The input field is
        // bound to the whole model rather than to a LiveData.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdaptersKt.bindTextValue(this.inputField, model);
        }
    }
}
