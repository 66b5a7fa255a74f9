/*
 * A binding for the history's header row that has no bound views. Its only behaviour is the root's
 * click handler set in the constructor, so the binding steps below have nothing to do.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import app.transactions.detail.TransactionEventListener;
import com.selnofen.tpscustomer.ui.transaction.TransactionNavigator;

/**
 * The parking history's header row (layout button_sheet), shown while no expense provider is
 * connected: it invites the member to send receipts to one.
 */
public class ButtonSheetBinding extends ViewDataBinding {
    @Nullable
    private TransactionEventListener cardModel;

    public ButtonSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Clears the layout tag that marks the view for binding, then stores this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
        // The invitation opens the expense providers where the history's host offers them (TransactionActivity).
        root.setOnClickListener(view -> {
            // findFragment throws IllegalStateException when the view is not inside a fragment. A
            // fragment without an activity gives null, which fails the instanceof test, so nothing
            // happens.
            Object host = FragmentManager.findFragment(view).getActivity();
            if (host instanceof TransactionNavigator) ((TransactionNavigator) host).openExpenseProvider();
        });
    }

    @NonNull
    public static ButtonSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates button_sheet with the default binding component and casts the result to this
        // class.
        return (ButtonSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.button_sheet, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public TransactionEventListener getCardModel() {
        return cardModel;
    }

    public void setCardModel(@Nullable TransactionEventListener cardModel) {
        this.cardModel = cardModel;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so there is never a pending change to apply.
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
