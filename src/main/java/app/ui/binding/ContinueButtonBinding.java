/*
 * Binds one button inside a ConstraintLayout. Its label comes from the Facility model, and its
 * click is forwarded to the ServiceInjector state. setModel and setState each set a dirty bit and
 * request a rebind, while invalidateAll also causes the click listener to be attached. Clicks go
 * through a ClickHandler created with source id 1, which calls back into onClick here.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import airport.ui.ServiceInjector;
import app.coupons2.Facility;
import app.ui.binding.generated.callback.ClickHandler;

public class ContinueButtonBinding extends PageBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Built once in the constructor and attached only on a full invalidate.
     */
    private final View.OnClickListener mClickCallback;
    private long mDirtyFlags = -1L;

    public ContinueButtonBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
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
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable Facility model) {
        this.pageModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable ServiceInjector state) {
        this.pageState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // pageState
        ServiceInjector pageStateJavaLangObjectNull = pageState;
        // pageModel
        Facility pageModel = this.pageModel;

        // State and model are read at click time, so a new setState or setModel takes effect on
        // the next click even before a rebind. A null state makes the click do nothing, and a null
        // model is passed through.
        if (pageStateJavaLangObjectNull != null) {
            // pageState.onServiceEvent(pageModel)
            pageStateJavaLangObjectNull.onServiceEvent(pageModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageModelMapIconUrl = null;
        // TextUtils.isEmpty(pageModelMapIconUrl)
        boolean pageModelMapIconUrlTextUtilsIsEmpty = false;
        // text shown on the button
        java.lang.String pageModelMapIconUrl2 = null;
        // pageModel
        Facility pageModel = this.pageModel;

        // Mask 0x6 means model or invalidate-all; setState alone (0x1) changes no view, because
        // state is used only in onClick.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model, or a getMapIconUrl of null or "", TextUtils.isEmpty is true and
            // the label falls back to the string resource; otherwise the returned text is shown.
            if (pageModel != null) {
                // read pageModel.mapIconUrl
                pageModelMapIconUrl = pageModel.getMapIconUrl();
            }

                // read TextUtils.isEmpty(pageModel.mapIconUrl)
                pageModelMapIconUrlTextUtilsIsEmpty = TextUtils.isEmpty(pageModelMapIconUrl);
            if((dirtyFlags & 0x6L) != 0) {
                if(pageModelMapIconUrlTextUtilsIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read TextUtils.isEmpty(pageModel.mapIconUrl) ? default string resource : pageModel.mapIconUrl
                pageModelMapIconUrl2 = pageModelMapIconUrlTextUtilsIsEmpty ? button.getResources().getString(2131951727) : pageModelMapIconUrl;
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass rather than
        // on every model change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.button, pageModelMapIconUrl2);
        }
    }

    private ContinueButtonBinding(DataBindingComponent bindingComponent, @NonNull View root0, Object[] bindings) {
        super(bindingComponent, root0, 0
            , (Button) bindings[1]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root0);
        // Created after the views and before invalidateAll, so the first executeBindings attaches
        // a non-null callback.
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

}
