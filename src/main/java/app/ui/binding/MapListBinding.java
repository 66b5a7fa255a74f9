/*
 * Declares the views of a layout that combines a Google MapView, a RecyclerView and a text view,
 * bound to an AirportViewModel; subclasses implement setData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import airport.ui.AirportViewModel;

public abstract class MapListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    protected MapListBinding(Object _bindingComponent, View _root, int _localFieldCount, MapView mapView, RecyclerView recyclerView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // views
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    /**
     * Set only by subclasses through setData; this class holds view references and no binding
     * logic of its own.
     */
    protected AirportViewModel data;

    public abstract void setData(@Nullable AirportViewModel data);
}
