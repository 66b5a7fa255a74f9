/*
 * Fills a section header's title, subtitle and icon description from a DelegatingProvider. Nothing
 * is observed, so values refresh only when setViewModel or invalidateAll marks the binding dirty;
 * the next executeBindings then reads the title and description once each and writes them out.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.executors.DelegatingProvider;

public class ItemHeaderBindingImpl extends SectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * 0x1 means a new provider, 0x2 a full rebind.
     */
    private long mDirtyFlags;

    public ItemHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] objArr) {
        // Zero observed fields; the button at slot 4 is found through its id in sViewsWithIds and
        // gets no tag reset below.
        super(bindingComponent, view, 0, (TextView) objArr[3], (ImageView) objArr[1], (Button) objArr[4], (TextView) objArr[2]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object obj, int n2) {
        // With no observed fields there is no slot to route, so every change report is declined.
        return false;
    }

    @Override
    public void setViewModel(@Nullable DelegatingProvider provider) {
        // Example: setViewModel(p) sets bit 0x1, so the next pass sees dirtyFlags & 3 equal to 1
        // and copies p's title and description; passing null clears both texts and the icon
        // description.
        this.viewModel = provider;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        String description;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DelegatingProvider provider = this.viewModel;
        // Mask 3 joins the provider bit and the full-rebind bit; both checks below use it.
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            if (provider != null) {
                title = provider.getTitle();
                description = provider.getDescription();
            } else {
                title = null;
                description = null;
            }
        } else {
            title = null;
            description = null;
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            // The description serves twice, as the subtitle text and as the icon's content
            // description.
            TextViewBindingAdapter.setText(this.subtitleText, description);
            // content descriptions on image views need API level 4
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.iconImage.setContentDescription(description);
            }
        }
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362770, 4);
    }
}
