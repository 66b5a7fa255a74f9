/*
 * Binds a row layout to a Facility item and a ChatInjector view model. The item's address1,
 * cityStateZip and name fill three text views, the root is hidden when no item is set, and a click
 * on the fourth text view passes the current item to the view model's onChatMessage. Nothing is
 * observed here, so onFieldChange always returns false. The views change only through setItem,
 * setViewModel or invalidateAll, and each of these sets a dirty bit and requests a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import airport.ui.ChatInjector;
import app.binding.BindingAdaptersKt;
import app.coupons2.Facility;
import app.ui.binding.generated.callback.ClickHandler;

public class ItemRowBinding extends DetailBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // chat_icon has an id but no binding tag, so it takes slot 5, after the root and the four
        // tagged text views.
        sViewsWithIds.put(R.id.chat_icon, 5);
    }
    private final ConstraintLayout root;
    private final View.OnClickListener mClickListener;

    public ItemRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.valueView.setTag(null);
        this.extraView.setTag(null);
        setRootTag(root);
        // There is only one click source, so onClick ignores the id.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-rebind bit. Bit 0x1 is the item and bit 0x2 is the view model.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(Facility item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ChatInjector viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x2, because the view model is read only when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View v) {
        // localize variables for thread safety
        ChatInjector viewModel = mViewModel;
        // The item may be null. It is passed to onChatMessage as is.
        Facility item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = ((viewModel) != (null)) ;
        if (viewModelJavaLangObjectNull) {
            viewModel.onChatMessage(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Facility item = mItem;
        boolean itemNull = false;
        String itemCityStateZip = null;
        String itemAddress1 = null;
        String itemName = null;

        // 0x5 means the item changed or a full rebind is due. A setViewModel call alone skips this
        // whole pass.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.address1
                    itemAddress1 = item.getAddress1();
                    // read item.cityStateZip
                    itemCityStateZip = item.getCityStateZip();
                }

                // read item == null
                itemNull = item == null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // The listener is attached once per full rebind. Because it reads mViewModel at
                // click time, a later view-model change needs no rebind.
                this.extraView.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.titleView, itemAddress1);
                TextViewBindingAdapter.setText(this.subtitleView, itemCityStateZip);
                // Example: after setItem(null), all three texts are set to null and setGoneIf gets
                // true for the root.
                BindingAdaptersKt.setGoneIf(this.root, itemNull);
                TextViewBindingAdapter.setText(this.valueView, itemName);
        }
    }
}
