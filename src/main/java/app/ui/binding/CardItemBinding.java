/*
 * Holds the fixed view references of a card_item root and the Benefit it shows. The concrete
 * binding stores the Benefit in setViewModel and rebinds. inflate goes through the data-binding
 * inflater, which picks the concrete class by layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.benefits.ListItem;

/**
 * Base binding of a benefit card (card_item): its two texts and two icons, bound to one
 * ListItem.Benefit; ImageInfoBinding implements it.
 */
public abstract class CardItemBinding extends ViewDataBinding {
    public final TextView titleView;

    public final ImageView leftIconView;

    public final ImageView rightIconView;

    public final TextView subtitleView;

    protected ListItem.Benefit viewModel;

    /**
     * The four views come from the concrete binding's mapping of the root and stay fixed for its
     * lifetime.
     */
    protected CardItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            ImageView leftIconView, ImageView rightIconView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(ListItem.Benefit viewModel);

    /**
     * Null until setViewModel has stored a Benefit.
     */
    public ListItem.Benefit getViewModel() {
        return viewModel;
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBinderMapperImpl returns ImageInfoBinding for card_item, and this cast needs it to
        // stay a CardItemBinding subclass; any other class there would throw ClassCastException.
        return (CardItemBinding) inflateInternal(inflater, R.layout.card_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
