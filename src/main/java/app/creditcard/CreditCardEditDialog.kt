/*
 * Shows a panel dialog that asks whether to remove one saved card, using a card id, nickname,
 * default flag and fast-exit flag that newInstance packs into the arguments bundle. The title and
 * subtitle are built lazily from those arguments. Once the activity is created, the id and default
 * flag go to the view model, and the dialog observes its close and error events. A close event
 * dismisses the dialog, and an error event is passed with the dialog to the callback that
 * newInstance stored.
 */
package app.creditcard

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.event.EventObserver
import app.R
import dagger.hilt.android.AndroidEntryPoint
import panel.PanelFragment

/**
 * Confirmation dialog for deleting a saved credit card.
 */
@AndroidEntryPoint(PanelFragment::class)
class CreditCardEditDialog : Hilt_CreditCardEditDialog<CreditCardEditViewModel>() {

    /**
     * Resolves to the dialog itself, so the view model below is scoped to this fragment's own
     * store.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The store, creation extras and factory all come from the dialog; the else branches are used
     * only when the owner lacks a default factory.
     */
    override val viewModel: CreditCardEditViewModel by createViewModelLazy(CreditCardEditViewModel::class, { owner.value.viewModelStore }, {
        val storeOwner = owner.value
        val store = if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        store
    }, {
        val storeOwner = owner.value
        val store = if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelProviderFactory
        } else {
            this@CreditCardEditDialog.defaultViewModelProviderFactory
        }
        store
    })

    /**
     * Use this factory instead of the constructor, because the lazy properties below require the
     * arguments bundle it sets.
     */
    companion object Factory {
        fun newInstance(
                cardId: Int,
                creditCardNickName: String,
                isDefaultCard: Boolean,
                isFastExit: Boolean,
                onError: (Dialog, String) -> Unit): CreditCardEditDialog =
                CreditCardEditDialog().apply {
                    arguments = bundleOf(
                            "ccId" to cardId,
                            "ccNicknameKey" to creditCardNickName,
                            "defaultCardKey" to isDefaultCard,
                            "fastExitKey" to isFastExit)
                    // The error callback is held only in a field, so after recreation it is null
                    // and an error event is not passed on.
                    this.onError = onError
                }
    }

    /**
     * Read once on first access; requireNotNull throws if the dialog was created without
     * arguments.
     */
    private val defaultCard: Boolean by lazy {
        requireNotNull(arguments).getBoolean("defaultCardKey")
    }

    private val fastExit: Boolean by lazy {
        requireNotNull(arguments).getBoolean("fastExitKey")
    }

    /**
     * A default card gets its own title; any other card gets the plain remove title.
     */
    override val title: String by lazy {
        if (defaultCard) {
            getString(R.string.card_dialog_default_title)
        } else {
            getString(R.string.card_remove)
        }
    }

    /**
     * For example, a default card with fastExit false gives card_template_default filled with the
     * nickname, and a non-default card gives card_dialog_message. A default card with fastExit
     * true uses a literal resource id with no nickname. A missing nickname throws at the !! call.
     */
    override val subtitle: String by lazy {
        requireNotNull(arguments).getString("ccNicknameKey")!!.let { nickname ->
            if (defaultCard) {
                if (fastExit) {
                    requireContext().getString(2131952199)
                } else {
                    getString(R.string.card_template_default, nickname)
                }
            } else {
                getString(R.string.card_dialog_message, nickname)
            }
        }!!
    }

    private var onError: ((dialog: Dialog, message: String) -> Unit)? = null

    /**
     * initialize runs here, before any button can reach onRightClicked, so the view model has a
     * real card id by then.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireArguments().apply {
            viewModel.initialize(
                    getInt("ccId"),
                    getBoolean("defaultCardKey"))
        }
        viewModel.closeEvent.observe(this, EventObserver { dismiss() })
        // Calls requireDialog, so this assumes the dialog exists when an error arrives.
        viewModel.errorEvent.observe(this, EventObserver { onError?.invoke(requireDialog(), it) })
    }

    /**
     * Clears the callback so the dialog does not keep the caller's lambda after it is destroyed.
     */
    override fun onDestroy() {
        onError = null
        super.onDestroy()
    }
}
