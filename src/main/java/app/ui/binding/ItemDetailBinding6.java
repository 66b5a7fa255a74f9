/*
 * Concrete binding for a selectable source row: it shows a Source's name, image and detail text,
 * and on a tap of the title view it passes the source id to a CouponHandler. CouponBindings
 * renders the detail text from the source detail, a string resource and the handler together, so
 * that text refreshes when either variable changes. The name and image follow the source alone.
 * Setters mark dirty bits and request a rebind, and executeBindings consumes them.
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
import app.binding.BindingAdaptersKt;
import app.transactions.detail.CouponBindings;
import app.transactions.detail.CouponHandler;
import app.transactions.detail.CouponStates;
import app.ui.binding.generated.callback.ClickHandler;

public class ItemDetailBinding6 extends ListRowBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.label_discount, 5);
        // Slots 5 and 6 are views found by id rather than by binding tag.
        viewsWithIds.put(2131362272, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener onClickListener;
    // is dirty flags
    private long dirtyFlags = -1L;

    public ItemDetailBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private ItemDetailBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (View) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        onClickListener = new ClickHandler(this, 1);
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
            // 0x4 is part of every mask, so all branches rerun.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDetail(CouponHandler detail) {
        this.detail = detail;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setSource(CouponStates.Source source) {
        this.source = source;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CouponStates.Source source = this.source;
        CouponHandler detail = this.detail;
        java.lang.String sourceAr = null;
        int sourceImage = 0;
        java.lang.String sourceAr1 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Name and image are read only when the source changed or a full rebind is due (0x5);
            // a detail-only change skips them.
            if ((dirtyFlags & 0x5L) != 0) {
                if (source != null) {
                    sourceAr = source.getName();
                    // read source.image
                    sourceImage = source.getImage();
                }
            }
            // The source detail is read for any change because setDetailText below needs it
            // together with the handler. For example, setDetail alone sets 0x2, which passes 0x7
            // but not 0x5.
            if (source != null) {
                // read source.detail
                sourceAr1 = source.getDetail();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleView.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null source leaves the name null and the image 0, and those are the values bound.
            TextViewBindingAdapter.setText(this.nameView, sourceAr);
            BindingAdaptersKt.loadResourceWithDescription(this.avatarView, sourceImage, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit, since both variables feed this text.
            CouponBindings.setDetailText(this.countView, this.countView.getResources().getString(2131952247), sourceAr1, detail);
        }
    }

    @Override
    public final void onClick(int v, View view) {
        java.lang.String sourceD = null;
        CouponStates.Source source = this.source;
        // source != null
        boolean sourceJavaLangObjectNull = false;
        CouponHandler detail = this.detail;
        // detail != null
        boolean detailJavaLangObjectNull = false;



        // Both the handler and the source must be present; otherwise the tap does nothing.
        detailJavaLangObjectNull = (detail) != (null);
        if (detailJavaLangObjectNull) {


            sourceJavaLangObjectNull = (source) != (null);
            if (sourceJavaLangObjectNull) {


                sourceD = source.getId();

                detail.onSourceSelected(sourceD);
            }
        }
    }
}
