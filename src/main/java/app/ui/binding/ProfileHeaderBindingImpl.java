/*
 * Binds an account header card. The member summary sets two texts, a bitmap fills the QR image,
 * and the expanded flag shows or hides that image. Each setter stores its value, ORs in its own
 * bit through markDirty and requests a rebind. setDetails only stores the listener, which is read
 * on a tap rather than bound. executeBindings takes and clears the bits under the lock and updates
 * only the views whose inputs changed, with 0x8 forcing all three groups.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.coupons2.Member;
import app.di.AccountEventsListener;

/**
 * The account screen's member card (item_account_header): card number and points over the card's
 * QR code, which shows while the section is expanded; tapping the card folds or unfolds it.
 * Dirty bits: 0x1 image, 0x2 summary, 0x4 expanded, 0x8 full rebind.
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {

    @NonNull
    private final ImageView qrImage;
    private long dirtyFlags = -1L;

    public ProfileHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        // The QR image is this class's own field, so it is assigned here after super() returns.
        qrImage = (ImageView) bindings[3];
        qrImage.setTag(null);
        // A tap asks the listener for the opposite of the current expanded value; the image
        // changes only once setExpanded is called, and with no listener the tap does nothing.
        root.setOnClickListener(v -> {
            if (details != null) {
                details.onSectionExpandedChanged(!expanded);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setImage(Bitmap image) {
        this.bitmap = image;
        markDirty(0x1L);
    }

    @Override
    public void setDetails(AccountEventsListener details) {
        // No dirty bit is set because the listener is only read inside the click handler.
        this.details = details;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        markDirty(0x4L);
    }

    @Override
    public void setSummary(Member summary) {
        this.summary = summary;
        markDirty(0x2L);
    }

    /**
     * Shared by the three bound setters, so each ORs in its bit and requests one rebind.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        Member member = summary;
        // Mask 0xA is summary (0x2) plus full rebind (0x8); for example, setSummary alone leaves
        // 0x2, and 0x2 & 0xA = 0x2, so the texts update while the image steps are skipped.
        if ((flags & 0xAL) != 0) {
            TextViewBindingAdapter.setText(titleText, member != null ? member.getCustomerCardNumber() : null);
            TextViewBindingAdapter.setText(subtitleText, member != null
                ? getRoot().getResources().getString(R.string.account_points, member.getBalance()) : null);
        }
        // Mask 0x9 pairs the image bit with a full rebind; a null bitmap clears the picture.
        if ((flags & 0x9L) != 0) {
            qrImage.setImageBitmap(bitmap);
        }
        // Mask 0xC pairs the expanded bit with a full rebind, so folding changes visibility
        // without touching the texts or the bitmap.
        if ((flags & 0xCL) != 0) {
            qrImage.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
