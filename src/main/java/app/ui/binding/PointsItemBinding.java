/*
 * Binds a ConstraintLayout row that holds a message TextView and an included AbstractItemBinding.
 * setSummaryModel and setActionModel store their values and set bits 0x1 and 0x2. executeBindings
 * shows the summary's label in the message text, hands the summary model to the include as its
 * item and the action model as its callback, and then runs the include's pending bindings. Nothing
 * is observed (zero local fields), and no click handling is defined here.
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
import androidx.lifecycle.LifecycleOwner;

import adapters.TextViewBindingAdapter;
import app.booking.ProgressListener;
import app.booking.ProgressModel;

public class PointsItemBinding extends SummaryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the message text at 1 and the include at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"points_item_content"},
            new int[] {2},
            new int[] {2131558764});
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    @Nullable
    private final AbstractItemBinding pointsContent;

    public PointsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PointsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields leaves onFieldChange with nothing to route.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pointsContent = (AbstractItemBinding) bindings[2];
        // Registering the include as contained lets executeBindingsOn run its work from this
        // binding's pass.
        setContainedBinding(this.pointsContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks 0x5 and 0x6, so a full pass sets the message text, the
                // item and the callback.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so its own views rebind on the next executeBindingsOn.
        pointsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pointsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSummaryModel(@Nullable ProgressModel SummaryModel) {
        this.mSummaryModel = SummaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setActionModel(@Nullable ProgressListener ActionModel) {
        this.mActionModel = ActionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner, so both bindings follow the same
        // lifecycle.
        pointsContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
        @Nullable String summaryModelLabel = null;
        @Nullable ProgressModel summaryModel = this.mSummaryModel;
        @Nullable ProgressListener actionModel = this.mActionModel;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null summary model leaves the label null, so the message text is set from
                // null.
                if (summaryModel != null) {
                    // read summaryModel.label
                    summaryModelLabel = summaryModel.getLabel();
                }
        }
        // Mask 0x5 is the summary bit plus full invalidation; the label and the include's item
        // always update together.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, summaryModelLabel);
            this.pointsContent.setItem(summaryModel);
        }
        // If only setActionModel ran, the flags are 0x2: 0x2 & 0x5 = 0 skips the text and item,
        // while 0x2 & 0x6 = 0x2 pushes only the callback.
        if ((dirtyFlags & 0x6L) != 0) {

            this.pointsContent.setCallback(actionModel);
        }
        // The include binds after receiving its new values above.
        executeBindingsOn(pointsContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryModel
        flag 1 (0x2L): actionModel
        flag 2 (0x4L): null
    flag mapping end*/
}
