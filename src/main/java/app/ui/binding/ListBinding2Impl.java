/*
 * Holds a RecyclerView (slot 1 of two) and a BenefitsViewModel without binding anything.
 * setViewModel only stores the model and requests no rebind, and executeBindings does nothing.
 * hasPendingBindings is always false and invalidateAll is empty, so the constructor's
 * invalidateAll call schedules no work.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.benefits.BenefitsViewModel;

/**
 * The benefits list (fragment_benefits): the fragment fills its list itself, so the view model is
 * only held.
 */
public class ListBinding2Impl extends ListBinding2 {

    public ListBinding2Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(BenefitsViewModel viewModel) {
        // Only the field changes; no view reads the model, so no rebind is needed.
        this.viewModel = viewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
