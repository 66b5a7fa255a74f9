/*
 * Binds the list screen layout, exposing its retry button, recycler view and empty-state text,
 * with an AirportViewModel as the bound variable. The static inflate methods create the layout
 * through data binding and return it as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport4.AirportViewModel;

public abstract class AbstractListBinding extends ViewDataBinding {
    public final Button retryButton;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    protected AirportViewModel viewModel;

    protected AbstractListBinding(Object bindingComponent, View root, int localFieldCount, Button retryButton, RecyclerView recyclerView, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Convenience overload for callers without a custom binding component; the result is never
     * null.
     */
    @NonNull
    public static AbstractListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @SuppressWarnings("deprecation")
    public static AbstractListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the flight recycler layout and builds its binding; the cast
        // assumes that layout's binding class extends this type, otherwise a ClassCastException is
        // thrown.
        return (AbstractListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.airport_flight_recyclerview_layout, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable AirportViewModel viewModel);
}
