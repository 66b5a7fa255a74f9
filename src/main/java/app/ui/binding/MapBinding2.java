/*
 * Abstract base that exposes a map view and an address TextView for a data-bound layout. It keeps
 * a FacilityDetailsViewModel2 in a protected field for subclasses to bind through setMapModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import airport.ui.FacilityDetailsViewModel2;

public abstract class MapBinding2 extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView addressText;

    @NonNull
    public final com.google.android.gms.maps.MapView mapView;

    protected FacilityDetailsViewModel2 mMapModel;

    /**
     * The map view comes before the address text, the reverse of the field order.
     */
    protected MapBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.maps.MapView mapView, android.widget.TextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.addressText = addressText;
    }
    public abstract void setMapModel(@Nullable FacilityDetailsViewModel2 MapModel);
}
