/*
 * Binds two resources and a progress provider to a detail row: the loading state of each resource
 * swaps a checkbox for a progress bar, and the provider supplies the subtitle and detail texts.
 * Setters store their variable, set one dirty bit and request a rebind. executeBindings takes and
 * clears the bits under the lock, derives the loading flags and their combination, and updates
 * only the view groups whose masks hit. Nothing is observed, so a change inside a resource appears
 * only after its setter is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.binding.BindingAdaptersKt;

public class ItemDetailBinding7 extends DetailItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These five views carry no binding expression; they are mapped to slots 7 to 11 of the
        // twelve-slot array so the superclass gets references to them.
        sViewsWithIds.put(R.id.text_container, 7);
        sViewsWithIds.put(R.id.disclosure_icon, 8);
        sViewsWithIds.put(R.id.title_view, 9);
        sViewsWithIds.put(R.id.extra_view, 10);
        sViewsWithIds.put(R.id.extra_check, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout boundRoot;

    public ItemDetailBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemDetailBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The slots are given in the order of the superclass constructor's parameters, not in slot
        // order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
        );
        this.primaryCheckBox.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryCheckBox.setTag(null);
        this.secondaryProgress.setTag(null);
        this.subtitleText.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit, included in every mask in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public void setPrimary(@Nullable app.coupons2.Resource Primary) {
        // setPrimary stores into mSecondaryModel and sets bit 0x1; executeBindings reads that
        // field as secondaryModel.
        mSecondaryModel = Primary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSecondary(@Nullable app.coupons2.Resource Secondary) {
        // setSecondary stores into mPrimaryModel and sets bit 0x4, the bit that the 0xc mask for
        // the secondary checkbox and its progress bar also tests.
        mPrimaryModel = Secondary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setProgress(@Nullable app.executors.DelegatingProvider Progress) {
        // Bit 0x2 drives only the two texts, through the 0xa mask.
        mProgressModel = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        app.coupons2.Resource secondaryModel = mSecondaryModel;
        app.executors.DelegatingProvider progressModel = mProgressModel;
        app.coupons2.Resource primaryModel = mPrimaryModel;
        // 0xd is bits 0x1, 0x4 and 0x8, so a change to either resource or a full invalidation
        // recomputes both loading flags.
        long modelDirtyFlags = dirtyFlags & 0xdL;
        int primaryCheckBoxVisibility = 0;
        boolean secondaryModelIsErrorFlag;
        boolean primaryModelIsErrorFlag;
        if (modelDirtyFlags != 0) {
            // A null resource counts as not loading.
            if (secondaryModel != null) {
                secondaryModelIsErrorFlag = secondaryModel.isLoading();
            }
            else {
                secondaryModelIsErrorFlag = false;
            }
            if (modelDirtyFlags != 0) {
                if(secondaryModelIsErrorFlag) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if (primaryModel != null) {
                primaryModelIsErrorFlag = primaryModel.isLoading();
            }
            else {
                primaryModelIsErrorFlag = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(primaryModelIsErrorFlag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        else {
            secondaryModelIsErrorFlag = false;
            primaryModelIsErrorFlag = false;
        }
        java.lang.String progressModelSubtitleText;
        java.lang.String progressModelDetailText;
        // 0xa is progress (0x2) or all (0x8); a null provider leaves both texts null, which clears
        // them.
        if ((dirtyFlags & 0xaL) != 0 && progressModel != null) {
            progressModelSubtitleText = progressModel.fetchr();
            progressModelDetailText = progressModel.fetchl();
        }
        else {
            progressModelDetailText = null;
            progressModelSubtitleText = null;
        }
        long anyErrorDirtyFlags = dirtyFlags & 0xdL;
        boolean anyError;
        boolean anyErrorForAlpha;
        if (anyErrorDirtyFlags != 0) {
            // anyError ends up as the OR of the two loading flags: true when secondaryModel is
            // loading, otherwise whatever primaryModel reports. anyErrorForAlpha computes the same
            // OR.
            anyError = true;
            anyErrorForAlpha = primaryModelIsErrorFlag ? true : secondaryModelIsErrorFlag;
            if (!secondaryModelIsErrorFlag) {
                anyError = primaryModelIsErrorFlag;
            }
            if (anyErrorDirtyFlags != 0) {
                if(anyError) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Example: secondary not loading and primary loading give anyError true, so the
            // primary checkbox turns invisible, the progress bar shows and the secondary checkbox
            // is disabled with alpha. With both false the visibility stays 0, which is
            // View.VISIBLE.
            if (anyError) {
                primaryCheckBoxVisibility = View.INVISIBLE;
            }
        }
        else {
            anyError = false;
            anyErrorForAlpha = false;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.primaryCheckBox.setVisibility(primaryCheckBoxVisibility);
            BindingAdaptersKt.setVisibleOrGone(this.progressBar, anyError);
            BindingAdaptersKt.setDisabledWithAlpha(this.secondaryCheckBox, anyErrorForAlpha, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only the flag from mPrimaryModel swaps the secondary checkbox for the secondary
            // progress bar.
            BindingAdaptersKt.setInvisibleIf(this.secondaryCheckBox, primaryModelIsErrorFlag);
            BindingAdaptersKt.setVisibleOrGone(this.secondaryProgress, primaryModelIsErrorFlag);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // subtitleText gets fetchr and detailText gets fetchl from the provider.
            TextViewBindingAdapter.setText(this.subtitleText, progressModelSubtitleText);
            TextViewBindingAdapter.setText(this.detailText, progressModelDetailText);
        }
    }
    // dirty flag: 0x1 primary, 0x2 progress, 0x4 secondary, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
