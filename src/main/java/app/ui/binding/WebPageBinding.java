/*
 * Binds a web page layout that includes a loading layout as a nested LoadingButtonBinding, and
 * passes the TransactionReceiptViewModel on to that nested binding. The nested binding is
 * registered as contained. This binding forwards invalidation, pending-binding checks, the
 * lifecycle owner and binding execution to it, so that the pair acts as one binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.transactions.detail.TransactionReceiptViewModel;

public class WebPageBinding extends WebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root (slot 0) and takes slot 1. The web view has only an id, so
        // it takes slot 2.
        sIncludes.setIncludes(0, new String[] {"loading_listener_layout"}, new int[] {1}, new int[] {R.layout.loading_listener_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_web_view, 2);
    }
    private final ConstraintLayout root;
    private final LoadingButtonBinding loadingListener;

    public WebPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[2]
            );
        this.loadingListener = (LoadingButtonBinding) bindings[1];
        setContainedBinding(this.loadingListener);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, so a caller that waits on this binding
        // waits for the nested one as well.
        if (loadingListener.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so a full rebind here also redoes its views.
        loadingListener.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is passed on so that the nested binding uses the same lifecycle owner as this
        // one.
        loadingListener.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(TransactionReceiptViewModel viewModel) {
        this.webViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionReceiptViewModel viewModel = webViewModel;

        // 0x3 covers setViewModel (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingListener.setViewModel(viewModel);
        }
        // This runs on every pass, even when no bit here is set, so the nested binding's own
        // pending changes are applied as well.
        ViewDataBinding.executeBindingsOn(this.loadingListener);
    }
}
