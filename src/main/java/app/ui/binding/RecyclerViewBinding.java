/*
 * Abstract holder for a single RecyclerView and a BenefitsViewModelContract field for subclasses;
 * i goes unchanged to the ViewDataBinding constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.airport.ui.BenefitsViewModelContract;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    protected BenefitsViewModelContract viewModel;

    public final RecyclerView recyclerView;

    protected RecyclerViewBinding(Object obj, View view, int i, RecyclerView recyclerView2) {
        super(obj, view, i);
        this.recyclerView = recyclerView2;
    }
}
