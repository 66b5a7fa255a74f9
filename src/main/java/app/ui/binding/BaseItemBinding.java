/*
 * Abstract base for an item-row binding. It exposes three TextViews and an ImageView as public
 * final fields and holds five protected variables, which concrete subclasses fill through the
 * abstract setters. The constructor only passes the root and local field count to ViewDataBinding
 * and stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import reservations.ActionHandler;

public abstract class BaseItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final ImageView iconView;
    // variables
    protected String title;
    protected ActionHandler handler;
    protected Long timestamp;
    protected CharSequence subtitle;
    protected Integer badgeCount;

    /**
     * The view references come from the subclass, which takes them from its own binding array by
     * slot index; none are checked for null here.
     */
    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subtitleView
        , TextView detailView
        , ImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.iconView = iconView;
    }

    /**
     * Each subclass decides which views each value drives; the protected variables above are where
     * it stores the values.
     */
    public abstract void setTitle(@Nullable String Title);
    public abstract void setHandler(@Nullable ActionHandler Handler);
    public abstract void setTimestamp(@Nullable Long Timestamp);
    public abstract void setSubtitle(@Nullable CharSequence Subtitle);
    public abstract void setBadgeCount(@Nullable Integer BadgeCount);
}
