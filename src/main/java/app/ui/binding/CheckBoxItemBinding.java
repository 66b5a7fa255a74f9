/*
 * Binds a CheckboxItem to a checkbox and a description text under a ConstraintLayout root. Setting
 * the view model marks dirty bit 0x1 and invalidateAll marks bit 0x2. executeBindings takes a
 * snapshot of the flags and clears them under the lock. If either bit is set, it copies the title,
 * checked state and description into the views and hides the description when it is empty.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.coupons2.CheckboxItem;

public class CheckBoxItemBinding extends BaseCheckBoxBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mRootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public CheckBoxItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three slots: 0 is the root layout, 1 is the checkbox and 2 is the
        // description text. The private constructor casts them in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            );
        // This clears the tags that were used for mapping, and the root then gets the binding
        // through setRootTag.
        this.checkBox.setTag(null);
        this.titleText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1 and the constructor sets it to 2. A new binding therefore
            // reports pending work until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 is enough because that bit alone satisfies the 0x3 test that refreshes
            // every view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CheckboxItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // flags, so the two cannot interleave.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together. A change made while binding runs sets a fresh
        // flag and leads to another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelTitle = null;
        boolean viewModelChecked = false;
        java.lang.CharSequence viewModelDescription = null;
        boolean viewModelJavaLangObjectNullViewModelDescriptionIsEmpty = false;
        app.coupons2.CheckboxItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the locals keep their defaults: null title and
                // description, and unchecked. The description then counts as empty and is hidden.
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isChecked()
                    viewModelChecked = viewModel.isChecked();
                    // read viewModel.getDescription()
                    viewModelDescription = viewModel.getDescription();
                }

                // read TextUtils.isEmpty(viewModel.getDescription())
                viewModelJavaLangObjectNullViewModelDescriptionIsEmpty = TextUtils.isEmpty(viewModelDescription);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelChecked);
            // The checkbox's own label shows the item title, while titleText shows the
            // description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDescription);
            // setGoneIf receives true for a null or zero-length description. For example, "" gives
            // true and hides titleText.
            BindingAdaptersKt.setGoneIf(this.titleText, viewModelJavaLangObjectNullViewModelDescriptionIsEmpty);
        }
    }
}
