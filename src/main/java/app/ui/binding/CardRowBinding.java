/*
 * Binds a clickable row of four text views under a ConstraintLayout root. Setting dirty bits and
 * calling requestRebind schedules executeBindings, which clears the bits under the object's lock
 * and touches only views whose bits were set. No model is bound and the only tracked state is the
 * dirty mask, so a full pass writes null to the three texts and attaches the click listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.generated.callback.ClickHandler;

public class CardRowBinding extends CardRowBase implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The flights view has no binding expression, so it is found by id at index 4; the root
        // and the other tagged views fill indices 0 to 3 of the five mapped.
        sViewsWithIds.put(R.id.flights, 4);
    }

    public CardRowBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private CardRowBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (TextView) os[2], (TextView) os[4], (TextView) os[1], (TextView) os[3]);
        // The -1 mask is replaced by invalidateAll at the end of construction; the layout's
        // binding tags are cleared from the bound views first.
        mDirtyFlags = -1L;
        titleView.setTag(null);
        rootLayout = (ConstraintLayout) os[0];
        rootLayout.setTag(null);
        detailView.setTag(null);
        valueView.setTag(null);
        setRootTag(view);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit; it falls inside the text mask 5 and the listener test,
            // so one pass refreshes everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final void onClick(int id, View v) {
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        long textFlags = dirtyFlags & 5L;
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, null);
            TextViewBindingAdapter.setText(detailView, null);
            TextViewBindingAdapter.setText(valueView, null);
        }
        if ((dirtyFlags & 4L) != 0L) {
            rootLayout.setOnClickListener(clickListener);
        }
    }

}
