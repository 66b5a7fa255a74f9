/*
 * Holds the views of the button_list layout together with a CreditCardListViewModel field.
 * Concrete subclasses implement setViewModel, and the static inflate methods build an instance
 * through ViewDataBinding.inflateInternal and cast its result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.creditcard.CreditCardListViewModel;

public abstract class ButtonListBinding extends ViewDataBinding {
    public final Button button;

    public final ConstraintLayout container;

    public final ImageView imageView;

    public final ActionBinding2 infoBinding;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    protected CreditCardListViewModel viewModel;

    public abstract void setViewModel(CreditCardListViewModel creditCardListViewModel);

    /**
     * Stores each view it is given, and passes i unchanged to the ViewDataBinding constructor. The
     * parameters put textView before recyclerView2, unlike the field order, so callers must pass
     * them in the order declared here.
     */
    protected ButtonListBinding(Object obj, View view, int i, Button button2, ConstraintLayout constraintLayout, ImageView imageView2, ActionBinding2 actionBinding, TextView textView, RecyclerView recyclerView2) {
        super(obj, view, i);
        this.button = button2;
        this.container = constraintLayout;
        this.imageView = imageView2;
        this.infoBinding = actionBinding;
        this.titleText = textView;
        this.recyclerView = recyclerView2;
    }

    /**
     * Calls getDefaultComponent and discards the result, then delegates with a null binding
     * component; z is passed on as the attach-to-parent flag.
     */
    public static ButtonListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ButtonListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ButtonListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.button_list, viewGroup, z, obj);
    }
}
