/*
 * Gives the contact section's concrete binding typed, final access to its views and to the
 * bindings of its included layouts. It also declares the two inputs that binding takes: a
 * ContactSectionState and a Boolean. The subclass maps the layout, passes each view to this
 * constructor in order and implements both setters; this class reads no data and registers
 * nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.checkout.ContactSectionState;

/**
 * Base binding of the checkout's contact section (bf_checkout_confirmation_section_contact): the
 * guest's name, email and phone or the member's email, the add-email button and the join-SpotClub
 * block with its password and its rules.
 */
public abstract class SettingsBinding2 extends ViewDataBinding {
    @NonNull
    public final View agreeBorder;
    @NonNull
    public final Button bookButton;
    @NonNull
    public final CheckBox agreementCheckBox;
    @NonNull
    public final ConstraintLayout contentView;
    /**
     * A binding of an included layout, not a view: its views are reached through that binding's
     * own fields.
     */
    @NonNull
    public final TextInputBinding vatDropdown;
    @NonNull
    public final InputFieldBinding country;
    @NonNull
    public final InputFieldBinding state;
    @NonNull
    public final Flow detailFlow;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final CloseHeaderBinding headerLayout;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final ConstraintLayout progressContainer;
    @NonNull
    public final TextView footerView;
    /**
     * Typed InputFieldBinding like country, state and street, so this is an included layout's
     * binding, not a ProgressBar.
     */
    @NonNull
    public final InputFieldBinding progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView upsellTitleView;
    @NonNull
    public final TextView upsellView1;
    @NonNull
    public final InputFieldBinding street;
    @NonNull
    public final InputFieldBinding upsellView2;
    @NonNull
    public final SwitchCompat vatSwitch;

    /**
     * Protected so the subclass can store and read the bound state; this class never assigns it,
     * so it starts null.
     */
    protected ContactSectionState mUserProfile;

    /**
     * A boxed Boolean, so null is a third value beside true and false; setEnabled takes the same
     * type.
     */
    protected Boolean mSubscribed;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * The views that follow are stored exactly as passed, in parameter order.
     */
    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount, View agreeBorder,
        Button bookButton, CheckBox agreementCheckBox, ConstraintLayout contentView, TextInputBinding vatDropdown,
        InputFieldBinding country, InputFieldBinding state, Flow detailFlow, TextView priceView,
        CloseHeaderBinding headerLayout, TextView detailView, ConstraintLayout progressContainer, TextView footerView,
        InputFieldBinding progressBar, TextView titleView, TextView upsellTitleView, TextView upsellView1,
        InputFieldBinding street, InputFieldBinding upsellView2, SwitchCompat vatSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeBorder = agreeBorder;
        this.bookButton = bookButton;
        this.agreementCheckBox = agreementCheckBox;
        this.contentView = contentView;
        this.vatDropdown = vatDropdown;
        this.country = country;
        this.state = state;
        this.detailFlow = detailFlow;
        this.priceView = priceView;
        this.headerLayout = headerLayout;
        this.detailView = detailView;
        this.progressContainer = progressContainer;
        this.footerView = footerView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.upsellTitleView = upsellTitleView;
        this.upsellView1 = upsellView1;
        this.street = street;
        this.upsellView2 = upsellView2;
        this.vatSwitch = vatSwitch;
    }

    /**
     * Both setters are abstract: the subclass decides which views each input redraws and whether
     * it marks a rebind.
     */
    public abstract void setViewModel(@Nullable ContactSectionState viewModel);

    public abstract void setEnabled(@Nullable Boolean enabled);
}
