/*
 * Binds a form screen, made of a message view, a progress bar and an included content binding, to
 * a PartnerJoinViewModel. Setting the view model, or a change in either observed LiveData, sets a
 * bit in pendingFlags and requests a rebind. executeBindings later reads and clears those bits
 * under the lock and updates only the views whose mask matches. Bit 0x1 marks registration slot 0
 * (the loading LiveData), 0x2 slot 1 (the submit-enabled LiveData), 0x4 a new view model and 0x8 a
 * full invalidation. A click on the message view reaches onClick, which calls submit on the
 * current view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import app.R;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupon.ui.PartnerJoinViewModel;

public class EditFragmentBinding extends MessageProgressBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EditContentBinding contentBinding;
    @NonNull
    private final NestedScrollView scrollView;
    private final View.OnClickListener clickListener;
    private long pendingFlags;

    static {
        ViewDataBinding
                .IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includes;
        // The content layout is included inside the view at binding index 2, the scroll view, and
        // its binding is stored at index 4 of the five-slot array that mapBindings fills.
        includes.setIncludes(2, new String[]{"edit_aaa_fragment_content"},
                new int[]{4}, new int[]{R.layout.edit_aaa_fragment_content});
        sViewsWithIds = null;
    }

    public EditFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditFragmentBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Slot 1 becomes the inherited message view and slot 3 the inherited progress bar; 2 is
        // the number of LiveData registration slots this class uses.
        super(bindingComponent, root, 2, (TextView) bindings[1]
                , (ProgressBar) bindings[3]);
        pendingFlags = -1L;
        this.messageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.contentBinding = (EditContentBinding) bindings[4];
        // Marks contentBinding as contained in this binding; executeBindings then runs the
        // contained binding's pending work at the end of each pass.
        setContainedBinding(this.contentBinding);
        this.progressBar.setTag(null);
        setRootTag(root);
        // onClick ignores the source id, so every click routed through this listener leads to a
        // submit.
        this.clickListener = new ClickHandler(this, 1);
        // invalidateAll overwrites the initial -1 with 8, so the first pass attaches the click
        // listener and reads everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the writers use, while the included binding is
        // checked outside it.
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 8 matches every mask in executeBindings (0xf, 0xd, 0xe,
            // 0xc and 0x8), so the next pass is a full rebind.
            this.pendingFlags = 8L;
        }
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, where slot 0 holds the
        // loading LiveData and slot 1 the submit-enabled one; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((LiveData) object, fieldId);
            case 1 :
                return onChangeLoading((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewState(LiveData ViewState, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which masks 0xd and 0xf use to re-read slot 0; returning
        // true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe its own LiveData on the same
        // lifecycle.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable PartnerJoinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.pendingFlags |= 0x4L;
        }
        // The new model is not applied here; the rebind request makes the next executeBindings
        // read it with bit 0x4 set.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The field is read once, so a null view model simply drops the click.
        PartnerJoinViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submit();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        Boolean loadingViewVisibility = null;
        PartnerJoinViewModel viewModel = this.viewModel;
        Boolean viewStateSubmitEnabled = null;
        // Example: after setViewModel alone dirtyFlags is 0x4, and since 0x4&0xd and 0x4&0xe are
        // both nonzero, both LiveData are fetched from the new model and re-registered, while
        // 0x4&0x8 is zero so the click listener is left as it was.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData Loading = null;
                if (viewModel != null) {
                    Loading = viewModel.getLoading();
                }
                // Registering replaces whatever slot 0 held, so observation moves to the new
                // model's LiveData; with a null model the slot is cleared and visibility stays
                // null.
                updateLiveDataRegistration(0, Loading);
                if (Loading != null) {
                    loadingViewVisibility = (Boolean) Loading.getValue();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {
                LiveData ViewState = null;
                if (viewModel != null) {
                    ViewState = viewModel.getSubmitEnabledInput();
                }
                updateLiveDataRegistration(1, ViewState);
                if (ViewState != null) {
                    viewStateSubmitEnabled = (Boolean) ViewState.getValue();
                }
            }
        }
        // Only a full invalidation sets bit 0x8, so the listener and the disabled alpha are
        // applied once per invalidateAll, not on LiveData changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.messageView.setOnClickListener(this.clickListener);
            BindingAdaptersKt.setDisabledWithAlpha(this.messageView, null, 0.8f);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Receives null when the model, its LiveData or the LiveData value is null.
            BindingAdaptersKt.setEnabledWithAlpha(this.messageView, viewStateSubmitEnabled, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Pushed only on a new model or a full invalidation (mask 0xc), not when either
            // LiveData changes.
            this.contentBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, loadingViewVisibility);
        }
        // Runs the content binding's pending work now, after it has received the model, so both
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }

}
