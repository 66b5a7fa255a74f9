/*
 * Types the shuttle map screen's views and keeps its FacilityMapViewModel2 for the concrete
 * binding that implements setViewModel. inflate lets the data binding library pick that subclass
 * for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.airport4.FacilityMapViewModel2;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.selnofen.tpscustomer.R;

/**
 * Base binding of the live shuttle map (layout fragment_shuttle_finder_map): the map, the banner
 * text and the two fabs, bound to FacilityMapViewModel2.
 */
public abstract class ShuttleFinderBinding extends ViewDataBinding {

    @NonNull
    public final TextView instructions;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final MapView map;
    @NonNull
    public final FloatingActionButton fabBack;

    /**
     * Read back through getViewModel; this class never assigns it, so it is null until a subclass
     * does.
     */
    protected FacilityMapViewModel2 viewModel;

    protected ShuttleFinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView instructions, FloatingActionButton fab, MapView map, FloatingActionButton fabBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instructions = instructions;
        this.fab = fab;
        // MapView draws only after its lifecycle methods such as onCreate and onResume are called;
        // this binding does not call them.
        this.map = map;
        this.fabBack = fabBack;
    }

    public abstract void setViewModel(@Nullable FacilityMapViewModel2 ViewModel);

    @Nullable
    public FacilityMapViewModel2 getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ShuttleFinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing null gives the concrete binding no DataBindingComponent for its adapters; the
        // cast fails if the layout maps to another class.
        return (ShuttleFinderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shuttle_finder_map, root, attachToRoot, null);
    }
}
