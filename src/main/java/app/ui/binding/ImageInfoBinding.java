/*
 * Fills a card row from a ListItem.Benefit: a title, a description, a left image loaded from a
 * URL, an optional right icon and the root's background colour. No observable field is registered,
 * so only setViewModel and invalidateAll mark the binding dirty. executeBindings then reads all
 * five values at once and applies them together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageInfoBinding extends CardItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private long mDirtyFlags = -1L;

    public ImageInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views, at the indices the constructor casts: 0 is the root, 1 the left icon, 2 the
        // right icon, 3 the subtitle and 4 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches an onFieldChange that handles no ids.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.titleView.setTag(null);
        this.leftIconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightIconView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
      }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full refresh and 0x1 the view model. Both fall in the single mask
            // 0x3, so either one refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so there is nothing here to react to.
        return false;
    }


    @Override
    public void setViewModel(@Nullable app.benefits.ListItem.Benefit ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of bindable property id 52 before requesting the rebind.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRightIconJavaLangObjectNull = false;
        java.lang.String viewModelImageUrl = null;
        app.benefits.ListItem.Benefit viewModel = this.viewModel;
        int viewModelBackground = 0;
        java.lang.String viewModelDescription = null;
        java.lang.Integer viewModelRightIcon = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With no view model, every value keeps its default: null texts and URL, a null right
            // icon and a background of 0.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.description
                viewModelDescription = viewModel.getDescription();
                // read viewModel.rightIcon
                viewModelRightIcon = viewModel.getRightIcon();
                // read viewModel.background
                viewModelBackground = viewModel.getBackground();
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
            }


                // read viewModel.rightIcon != null
                viewModelRightIconJavaLangObjectNull = (viewModelRightIcon) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            app.binding.BindingAdaptersKt.loadUrlIfNotNull(this.leftIconView, viewModelImageUrl);
            // Without a view model, a background of 0 is passed to setBackgroundColorRes.
            app.binding.BindingAdaptersKt.setBackgroundColorRes(this.mboundView0, viewModelBackground);
            // The right icon is shown or hidden depending on whether rightIcon is non-null. The
            // same value, which may be null, is then passed to loadResourceWithDescription with a
            // null description.
            app.binding.BindingAdaptersKt.setVisibleOrGone(this.rightIconView, viewModelRightIconJavaLangObjectNull);
            app.binding.BindingAdaptersKt.loadResourceWithDescription(this.rightIconView, viewModelRightIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelDescription);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
