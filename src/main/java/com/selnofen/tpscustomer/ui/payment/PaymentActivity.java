/*
 * Lists the customer's saved cards and turns the list view model's one-shot events into dialogs. A
 * selected card opens the edit dialog, a removal request opens the nickname dialog, a refused
 * delete shows an error notice, and the add event opens the add-card form. The list itself follows
 * getSortedCards through CreditCardListAdapter. The dialogs report failures through showError,
 * which closes the reporting dialog before showing the message. The add-card form returns through
 * onCardAdded, which pops it off to reveal the list.
 */
package com.selnofen.tpscustomer.ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import app.airport.ui.InfoDialog;
import app.coupons2.CreditCard;
import app.creditcard.AddCreditCardFragment;
import app.creditcard.BodyView;
import app.creditcard.CreditCardEditDialog;
import app.creditcard.CreditCardListAdapter;
import app.creditcard.CreditCardListViewModel;
import app.creditcard.EditCardNicknameDialogFragment;
import app.event.EventObserver;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;
import app.ui.binding.ButtonListBinding;
import base.BaseActivity;
import com.selnofen.tpscustomer.R;
import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The customer's saved cards: tapping a card removes it, ticking its box makes it the default, the
 * add button opens the add-card form, which comes back here once the card is saved.
 */
@AndroidEntryPoint(BaseActivity.class)
public final class PaymentActivity extends Hilt_PaymentActivity implements BodyView {

    public static final Companion Companion = new Companion(null);

    /**
     * A boolean extra; when absent it reads as false, so a plain launch shows only the list.
     */
    private static final String EXTRA_ADD_CARD = "addCardKey";

    /**
     * Both injected fields are set during super.onCreate, so they are read only after that call.
     */
    @Inject
    public PreferenceStorage preferenceStorage;

    @Inject
    public AppExecutors appExecutors;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** With addCard the add-card form opens over the list at once. */
        public final Intent createIntent(Context context, boolean addCard) {
            return new Intent(context, PaymentActivity.class).putExtra(EXTRA_ADD_CARD, addCard);
        }

        /** createIntent with its default: bit 2 of the mask leaves addCard false. */
        public static Intent createIntent$default(Companion companion, Context context, boolean addCard, int mask, Object marker) {
            // For example, mask 2 passes false whatever addCard holds, while mask 0 passes addCard
            // through; the other mask bits and the marker are not read.
            return companion.createIntent(context, (mask & 2) == 0 && addCard);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditCardListViewModel model = new ViewModelProvider(this).get(CreditCardListViewModel.class);
        ButtonListBinding binding = ButtonListBinding.inflate(getLayoutInflater(), null, false);
        // Needed for the layout's LiveData bindings to update with this activity's lifecycle.
        binding.setLifecycleOwner(this);
        binding.setViewModel(model);
        CreditCardListAdapter adapter = new CreditCardListAdapter(this, model, appExecutors);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setContentView(binding.getRoot());

        // Each new sorted list is handed whole to the adapter.
        model.getSortedCards().observe(this, adapter::submitList);
        // The handlers return Unit.INSTANCE because, written in Java, they implement Kotlin
        // function types that return Unit.
        model.getAddCardEvent().observe(this, new EventObserver<>(unit -> {
            showAddCard();
            return Unit.INSTANCE;
        }));
        model.getCardSelectedEvent().observe(this, new EventObserver<>(selection -> {
            // The event pairs the card with a second value, which is passed on to the edit dialog
            // as its fourth argument.
            CreditCard card = selection.getFirst();
            CreditCardEditDialog.Factory.newInstance(card.getId(), card.getNickName(), card.isDefault(),
                selection.getSecond(), this::showError).show(getSupportFragmentManager(), CreditCardEditDialog.class.getSimpleName());
            return Unit.INSTANCE;
        }));
        model.getRemoveCardEvent().observe(this, new EventObserver<>(card -> {
            EditCardNicknameDialogFragment.Companion.newInstance(card.getId(), card.getNickName(), this::showError)
                .show(getSupportFragmentManager(), EditCardNicknameDialogFragment.class.getSimpleName());
            return Unit.INSTANCE;
        }));
        // Shown when the view model refuses a delete, telling the user that the default card
        // cannot be removed.
        model.getCannotDeleteEvent().observe(this, new EventObserver<>(unit -> {
            InfoDialog.Companion.show(getSupportFragmentManager(), getString(R.string.error_generic),
                getString(R.string.cards_default_cannot_be_removed), getString(R.string.ok), true, null);
            return Unit.INSTANCE;
        }));

        // Opening the form only on first creation keeps a rotation from stacking a second form
        // over the restored one.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_ADD_CARD, false)) {
            showAddCard();
        }
    }

    private void showAddCard() {
        // Uses the stored customer id; both flags are false here, where the booking flow's
        // add-card call passes true, true.
        showFragment(AddCreditCardFragment.Companion.newInstance(preferenceStorage.getCustomerId(), false, false),
            AddCreditCardFragment.class.getSimpleName());
    }

    private Unit showError(Dialog dialog, String message) {
        // Dismissed first so the error notice is not left under the dialog that reported it.
        dialog.dismiss();
        InfoDialog.Companion.show(getSupportFragmentManager(), getString(R.string.error_generic), message,
            getString(R.string.ok), true, null);
        return Unit.INSTANCE;
    }

    /** The new card is in the list (its cache is refreshed): back to the list. */
    @Override
    public void onCardAdded(CreditCard card) {
        // Pops the top back-stack entry, which is the add-card form when showAddCard opened it, so
        // the list shows again.
        getSupportFragmentManager().popBackStack();
    }
}
