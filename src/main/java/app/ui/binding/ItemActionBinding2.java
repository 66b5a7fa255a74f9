/*
 * Concrete binding for an expandable row: it renders an ExpandableItem's title, subtitle and
 * expanded state into a close button, a divider and two text views, and turns taps into
 * toggleExpanded calls. Setters and StateFlow changes set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. The expanded StateFlow is observed as local field 0, so a value change comes back
 * through onFieldChange into the same dirty-flag path.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.checkout.ExpandableItem;
import app.ui.binding.generated.callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;
import kotlinx.coroutines.flow.StateFlow;

public class ItemActionBinding2 extends CloseHeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Views that have an id but no bound expression are looked up through this table; the
        // checkbox lands in slot 5 of the six-slot array.
        viewsWithIds.put(R.id.checkbox, 5);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final View dividerView;
    // listeners
    private final View.OnClickListener onClickListener;
    private final View.OnClickListener onSecondClickListener;
    // is dirty flags
    private long dirtyFlags = -1L;

    public ItemActionBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private ItemActionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because exactly one observable, the expanded StateFlow, is
        // registered.
        super(bindingComponent, root, 1
                , (View) bindings[5]
                , (ImageButton) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // Clearing the tags that mapBindings used to find these views leaves each tag free for
        // other use.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[4];
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The id given to each ClickHandler selects the case in onClick: 2 for the close button, 1
        // for the subtitle view.
        onClickListener = new ClickHandler(this, 2);
        onSecondClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask tested in executeBindings, so this bit alone rebinds every
            // view, listeners included.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the expanded StateFlow registered in executeBindings; no other
                // id is observed.
                return onChangeStateValue((StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateValue(StateFlow StateValue, int fieldId) {
        // fieldId 0 means the observed value itself changed. Returning true lets the library
        // request the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ExpandableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property-change listeners on this binding, then schedules executeBindings.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ExpandableItem item = this.item;
        java.lang.Boolean itemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue = null;
        Drawable rootLayoutAndroidDrawableDrawableNullRootLayoutAndroidSupportGraphicsDrawableTypedArrayJavaLangStringIntRootLayoutInt1 = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        StateFlow itemExpanded = null;

        // 0x7 covers an expanded change, a new item or a full rebind, which are exactly the inputs
        // to the icon and the divider.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // read item.expanded
                itemExpanded = item.getExpanded();
            }
            // Registering again on each pass moves the observer when the item, and so its
            // StateFlow, is replaced; a null item registers null.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, itemExpanded);


            if (itemExpanded != null) {
                // read item.expanded.getValue()
                itemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue = (java.lang.Boolean) itemExpanded.getValue();
            }


            // safeUnbox turns a null value into false, so a missing item or StateFlow shows the
            // second of the two drawables.
            boolean androidxdatabindingViewDataBindingSafeUnboxItemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue = ViewDataBinding.safeUnbox(itemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxdatabindingViewDataBindingSafeUnboxItemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // expanded and collapsed icons
            rootLayoutAndroidDrawableDrawableNullRootLayoutAndroidSupportGraphicsDrawableTypedArrayJavaLangStringIntRootLayoutInt1 = AppCompatResources.getDrawable(this.closeButton.getContext(), androidxdatabindingViewDataBindingSafeUnboxItemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue ? 2131231034 : 2131231026);
        }
        // Text depends only on the item. Flipping expanded from false to true sets only 0x1, which
        // reruns the icon and divider branches but skips this one.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.subtitle
                itemSubtitle = item.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The divider adapter gets the boxed value, which stays null when there is no item or
            // StateFlow.
            this.closeButton.setImageDrawable(rootLayoutAndroidDrawableDrawableNullRootLayoutAndroidSupportGraphicsDrawableTypedArrayJavaLangStringIntRootLayoutInt1);
            BindingAdaptersKt.setGoneIf(this.dividerView, itemExpandedAndroidxDatabindingObservableFieldsBooleanLiveDataFieldGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Both listener fields are final, so they are attached only on a full rebind.
            this.closeButton.setOnClickListener(this.onClickListener);
            this.subtitleView.setOnClickListener(this.onSecondClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, itemSubtitle);
            TextViewBindingAdapter.setText(this.subtitleView, itemTitle);
        }
    }

    @Override
    public final void onClick(int v, View view) {
        // Both cases toggle the item; a tap that arrives while no item is bound is ignored.
        switch(v) {
            case 1: {
                ExpandableItem item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {



                    item.toggleExpanded();
                }
                break;
            }
            case 2: {
                ExpandableItem item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {



                    item.toggleExpanded();
                }
                break;
            }
        }
    }
}
