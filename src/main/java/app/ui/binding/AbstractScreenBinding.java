/*
 * Declares the data-binding contract for a screen assembled from a header, body, footer, toolbar
 * and a floating action view, bound to a ServiceInjector presenter, a Facility model and an
 * AirportContent callback handler. Subclasses implement the three setters and store the values in
 * the protected fields for their binding pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import airport.ui.ServiceInjector;
import app.coupons2.AirportContent;
import app.coupons2.Facility;

public abstract class AbstractScreenBinding extends ViewDataBinding {
    public final BindingBase2 header;
    public final BodyView body;
    public final CloseHeaderBinding footer;
    public final ToolbarView toolbar;
    public final DatabaseComponent fab;

    /**
     * These start as null; nothing in this class assigns them.
     */
    protected ServiceInjector presenter;
    protected Facility model;
    protected AirportContent.CallbackHandler listener;

    protected AbstractScreenBinding(Object bindingComponent, View root, int localFieldCount, BindingBase2 header, BodyView body, CloseHeaderBinding footer, ToolbarView toolbar, DatabaseComponent fab) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.toolbar = toolbar;
        this.fab = fab;
    }

    public abstract void setPresenter(@Nullable ServiceInjector presenter);
    public abstract void setModel(@Nullable Facility model);
    public abstract void setCallback(@Nullable AirportContent.CallbackHandler listener);
}
