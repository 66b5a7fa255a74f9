/*
 * Connects a confirm button to a CardModel. The button's click goes through a ClickHandler back to
 * onClick, which calls the model's confirm handler. setCardModel only stores the model, and the
 * model is read at click time, so executeBindings needs to attach the listener just once, on a
 * full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.ui.binding.generated.callback.ClickHandler;
import app.transactions.detail.CardModel;

public class CheckoutActionBinding extends CheckoutActionBaseBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives badgeView binding slot 2, so mapBindings fills a three-slot array: the root at 0, the
    // confirm button at 1 and badgeView at 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.badgeView, 2);
  }
  // views
  private final ConstraintLayout rootView;
  // listeners
  private final View.OnClickListener mCallback1;

  public CheckoutActionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CheckoutActionBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (TextView) bindings[2]
        );
    this.confirmButton.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full rebind and bit 0x1 a new model; assigning the value instead of
        // OR-ing it also drops the all-ones start value.
        mDirtyFlags = 0x2L;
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
  public void setCardModel(CardModel CardModel) {
    this.mCardModel = CardModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit does any work here. A model change alone (0x1) attaches
        // nothing, because onClick reads the current model when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The field is read once, so the null check and the call use the same model; with no model
        // set, the click is ignored.
        CardModel cardModel = mCardModel;
        if (cardModel != null) {
            cardModel.onConfirmClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
