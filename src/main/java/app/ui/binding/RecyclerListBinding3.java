/*
 * Holds a RecyclerView and an AirportListViewModel variable for a list layout; the static inflate
 * methods create it, and setViewModel is left for a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import airport.AirportListViewModel;

public abstract class RecyclerListBinding3 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected AirportListViewModel viewModel;

    protected RecyclerListBinding3(Object bindingComponent, View root, int bindingIndex, RecyclerView recyclerView) {
        super(bindingComponent, root, bindingIndex);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with this resource id into root, attaching only if attachToRoot is
        // true, and returns its binding typed as this class.
        return ViewDataBinding.<RecyclerListBinding3>inflateInternal(inflater, 2131558492, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable AirportListViewModel viewModel);
}
