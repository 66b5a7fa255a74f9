/*
 * Binds a membership-tier row: a CustomerCard supplies the subtitle group name, TierStatusDetails
 * supply the tier icon, its description and a current-level text, and an ActionHandler is told
 * when the root is clicked. Each setter stores its value, sets its dirty bit and requests a
 * rebind; executeBindings refreshes only the views whose bits were set. Bits are point 1, summary
 * 2, details 4 and full rebind 8.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.coupon.ui.ActionHandler;
import app.coupons2.CustomerCard;
import app.coupons2.TierStatusDetails;
import app.ui.binding.generated.callback.ClickHandler;

public class ClickableRowBinding extends ClickableRowBase implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // point_text has no binding expression and is found by id at index 4 of the five mapped
        // views.
        sViewsWithIds.put(R.id.point_text, 4);
    }

    public ClickableRowBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private ClickableRowBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (TextView) os[4], (TextView) os[3], (ImageView) os[1], (TextView) os[2]);
        mDirtyFlags = -1L;
        subtitleView.setTag(null);
        rootLayout = (ConstraintLayout) os[0];
        rootLayout.setTag(null);
        iconView.setTag(null);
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
            // Bit 8 is part of both the summary mask 0xa and the details mask 0xc, so a full
            // rebind refreshes every view and reattaches the listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final void onClick(int id, View v) {
        // The handler is read at click time; the point bit 1 is in no view mask, so setPoint
        // changes no view.
        ActionHandler point = this.point;
        if (point != null) {
            point.onRowClick();
        }
    }

    public void setSummary(@Nullable CustomerCard summary) {
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setPoint(@Nullable ActionHandler point) {
        this.point = point;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setDetails(@Nullable TierStatusDetails details) {
        this.details = details;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    protected void executeBindings() {
        TierStatusDetails details = null;
        boolean hasMany = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomerCard summary = this.summary;
        details = this.details;
        String groupName = null;
        long summaryFlags = dirtyFlags & 0xaL;
        // Example: setSummary alone gives dirty 2, and 2 & 0xa = 2, so only the subtitle is
        // refreshed; a null summary leaves groupName null and null text is written.
        if (summaryFlags != 0L && summary != null) {
            groupName = summary.getGroupName2();
        }
        String levelText = null;
        String levelName = null;
        long detailsFlags = 0xcL & dirtyFlags;
        int level = 0;
        if (detailsFlags != 0L) {
            if (details != null) {
                level = details.getCurrentTierId();
                levelName = details.getCurrentMembershipLevelName();
            }
            // Tier ids above 1 set hasMany: tier 3 gives true, while tier 1, or null details where
            // level stays 0, give false; the flag goes to the visibility adapters for the icon and
            // the level text.
            hasMany = level > 1;
            // The level name is formatted into the current-level string even when it is null.
            levelText = valueView.getResources().getString(R.string.current_level, levelName);
        }
        if (summaryFlags != 0L) {
            TextViewBindingAdapter.setText(subtitleView, groupName);
        }
        if ((dirtyFlags & 8L) != 0L) {
            rootLayout.setOnClickListener(clickListener);
        }
        if (detailsFlags != 0L) {
            // The content description is set only when the build SDK reported by the binding is at
            // least 4.
            if (getBuildSdkInt() >= 4) {
                iconView.setContentDescription(levelName);
            }
            BindingAdaptersKt.setVisibleOrInvisible(iconView, hasMany);
            BindingAdaptersKt.setTierIcon(iconView, details);
            TextViewBindingAdapter.setText(valueView, levelText);
            BindingAdaptersKt.setVisibleOrGone(valueView, hasMany);
        }
    }

}
