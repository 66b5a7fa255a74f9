/*
 * Holds the scroll_fab layout's nested scroll view, floating action button and included
 * LoadingContentBinding2, together with a FacilityDetailsViewModel2 field. Subclasses implement
 * setViewModel, and the inflate methods build instances through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import airport.ui.FacilityDetailsViewModel2;

public abstract class ScrollFabBinding extends ViewDataBinding {
    public final LoadingContentBinding2 includedBinding;

    public final FloatingActionButton fab;

    public final NestedScrollView scrollView;

    protected FacilityDetailsViewModel2 viewModel;

    public abstract void setViewModel(FacilityDetailsViewModel2 facilityDetailsViewModel);

    /**
     * i goes unchanged to ViewDataBinding. includedBinding is the binding object of an included
     * layout, not a View.
     */
    protected ScrollFabBinding(Object obj, View view, int i, LoadingContentBinding2 loadingContentBinding, FloatingActionButton floatingActionButton, NestedScrollView scrollView) {
        super(obj, view, i);
        this.includedBinding = loadingContentBinding;
        this.fab = floatingActionButton;
        this.scrollView = scrollView;
    }

    /**
     * Calls getDefaultComponent and discards the result, then delegates with a null component; z
     * is the attach-to-parent flag.
     */
    public static ScrollFabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ScrollFabBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ScrollFabBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.scroll_fab, viewGroup, z, obj);
    }
}
