/*
 * Concrete SettingsFragmentBinding that maps five string setters onto an image, a web view and
 * three text views. Each setter stores its string in a base-class field, sets its own dirty bit
 * and requests a rebind. executeBindings reads all five fields and runs a view's adapter only when
 * that view's bit or the full-invalidation bit 0x40 is set. Barriers and guide views are found
 * through the id table and passed to the base constructor without being bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listeners.ItemListener;

public class ItemDetailBinding5 extends SettingsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding tag to slots 6 to 11 of the bindings array, so
     * mapBindings can place them by id.
     */
    @Nullable
    private static final SparseIntArray viewIdsByIndex = new SparseIntArray();

    static {
        viewIdsByIndex.put(R.id.localBarrier, 6);
        viewIdsByIndex.put(R.id.guideline2, 7);
        viewIdsByIndex.put(R.id.bottomBarrier, 8);
        viewIdsByIndex.put(R.id.businessLicenseBarrier, 9);
        viewIdsByIndex.put(R.id.emailGuide, 10);
        viewIdsByIndex.put(R.id.guideline3, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final WebView webView;

    /**
     * Bits: 0x1 name, 0x2 address, 0x4 title, 0x8 phone, 0x10 email and 0x40 full invalidation.
     * The constructor's invalidateAll replaces the all-ones start value with 0x40.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ItemDetailBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: slot 0 is the root, slots 1 to 5 are tagged views and slots 6 to 11 come
        // from viewIdsByIndex.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdsByIndex));
    }

    private ItemDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Barrier) bindings[10], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[4], (View) bindings[7], (View) bindings[11], (ImageView) bindings[1], (TextView) bindings[2], (Barrier) bindings[6]);
        this.emailText.setTag(null);
        this.addressText.setTag(null);
        this.avatar.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        webView = (WebView) bindings[5];
        webView.setTag(null);
        badgeText.setTag(null);

        setRootTag(root);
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
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setName(@Nullable String Name) {
        // The name is kept in mCategory and is shown in emailText through mask 0x41.
        this.mCategory = Name;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable String Email) {
        this.mLabel = Email;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setPhone(@Nullable String Phone) {
        this.mDescription = Phone;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setAddress(@Nullable String Address) {
        this.mSubtitle = Address;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable ItemListener Status) {
        this.mStatus = Status;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All five fields are read after the flags are cleared, so each view gets the latest value
        // even if its setter ran just before this pass.
        final String name = this.mCategory;
        final String address = this.mSubtitle;
        final String title = this.mTitle;
        final String phone = this.mDescription;
        final String email = this.mLabel;
        // Each mask pairs one setter bit with 0x40. For example, after setAddress only 0x2 is set,
        // so only 0x42 matches and only the avatar reloads from address.
        if ((dirtyFlags & 0x42L) != 0) {
            BindingAdaptersKt.loadUrl(this.avatar, address);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The title string goes to loadHtml for the web view. Below, name goes to emailText,
            // email to addressText and phone to badgeText.
            BindingAdaptersKt.loadHtml(this.webView, title);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.emailText, name);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, email);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, phone);
        }
    }
}
