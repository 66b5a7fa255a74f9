/*
 * Shows an add-card form bound to CardPaymentViewModel and hands the tokenized card back to the
 * caller. One of the two factories in the companion object supplies the arguments. onViewCreated
 * passes the customer id and checkout flag to the view model, then observes its tokenize, error
 * and checkout streams. The footer button and the toolbar confirm item both call submitPayment.
 * The confirm item tracks form validity. A tokenized card is logged to analytics, then delivered
 * either as a fragment result followed by a back press, or through `listener`.
 */
package app.creditcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.airport.ui.InfoDialog
import app.analytics.AnalyticsLogger
import app.booking.CheckoutParams
import app.helpers.ProgressHelper
import app.reservation.PriceEstimateParams
import app.ui.binding.CheckoutFooterBinding2
import app.event.EventObserver
import app.util.hideKeyboard
import app.util.setActionBarTitle
import app.util.showBackButton
import base.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class AddCreditCardFragment : Hilt_AddCreditCardFragment<BodyView>() {

    private val viewModel by viewModels<CardPaymentViewModel>()

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    /**
     * The unused View parameter lets this method serve as a View.OnClickListener reference; it
     * does the same as the confirm menu item.
     */
    private fun onSaveClicked(view: View) {
        viewModel.submitPayment()
    }

    private fun updateSaveMenuItem(menu: Menu, enabled: Boolean?) {
        // A null validity leaves the item in whatever state it already has.
        enabled ?: return

        menu.findItem(R.id.action_confirm)?.apply {
            isEnabled = enabled
            // Visibility follows enabled, so the confirm item is hidden, not just greyed out,
            // while the form is invalid.
            isVisible = enabled
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_confirm, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CheckoutFooterBinding2.inflate(inflater, container, false).apply {
            // Without a lifecycle owner, the binding would not observe the view model's LiveData
            // in the layout.
            lifecycleOwner = viewLifecycleOwner

            // Qualified because inside apply, a bare `viewModel` names the binding's own variable.
            viewModel = this@AddCreditCardFragment.viewModel

            confirmButton.setOnClickListener(this@AddCreditCardFragment::onSaveClicked)
        }.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_confirm -> {
                viewModel.submitPayment()
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Re-applies the menu state every time validity changes, scoped to the fragment's
        // lifecycle.
        viewModel.formValidLive().observe(this) {
            updateSaveMenuItem(menu, it)
        }
    }

    override fun onResume() {
        super.onResume()

        analyticsHelper.logScreen(getString(R.string.screen_add_credit_card), requireActivity())
    }

    override fun onStart() {
        super.onStart()

        showBackButton(this)
        setActionBarTitle(this, R.string.add_credit_card)

        // Set here so the menu callbacks above run for this fragment.
        setHasOptionsMenu(true)

        // Only the checkout factory sets a step. Otherwise the default -1 skips logging, and so
        // does 0. Step 2 logs progressBundle(2, 3, stage name).
        val checkoutStep =
            requireArguments().getInt(ARG_CHECKOUT_STEP, -1)
        if (checkoutStep > 0) {
            val name = getString(R.string.stage_payment)
            viewModel.logProgress(ProgressHelper.progressBundle(checkoutStep, checkoutStep + 1, name))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireArguments().let { arguments ->
            viewModel.loadCards(arguments.getInt(ARG_CUSTOMER_ID))
            // Both factories set these keys.
            viewModel.setCheckingOut(arguments.getBoolean(ARG_IS_CHECKOUT))
        }

        viewModel.tokenizeResultLive().observe(viewLifecycleOwner, EventObserver { card ->
            val bundle = if (requireArguments().getBoolean(ARG_IS_CHECKOUT)) {
                bundleOf(getString(R.string.analytics_save_payments) to card.isCustomerVisible)
            } else {
                bundleOf(getString(R.string.analytics_autopay) to card.isDefault)
            }
            analyticsHelper.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle)

            // The checkout factory never sets this flag, so getBoolean yields false and checkout
            // always takes the listener path.
            if (arguments?.getBoolean(ARG_USE_FRAGMENT_RESULT_API) == true) {
                setFragmentResult(
                    ADD_CREDIT_CARD_FRAGMENT_RESULT_REQUEST_KEY,
                    bundleOf(ADD_CREDIT_CARD_FRAGMENT_RESULT_CREDIT_CARD_KEY to AddedCreditCardData(card))
                )
                // Pops this screen once the result is posted.
                activity?.onBackPressedDispatcher?.onBackPressed()
            } else {
                // Throws IllegalStateException if no listener is set.
                checkNotNull(listener).onCardAdded(card)
            }
        })

        // Each error message appears in a dialog on the parent fragment manager.
        viewModel.errorMessageLive().observe(viewLifecycleOwner, EventObserver { message ->
            InfoDialog.newInstance(
                getString(R.string.error_generic),
                message,
                getString(R.string.ok)
            ).show(parentFragmentManager, InfoDialog::class.java.simpleName)
        })
        viewModel.checkoutResultLive().observe(viewLifecycleOwner, EventObserver {
            // The event payload is ignored; only the keyboard is dismissed.
            hideKeyboard(requireActivity())
        })
    }

    companion object {
        private const val ARG_CUSTOMER_ID = "customerIdKey"
        private const val ARG_IS_CHECKOUT = "isCheckOutKey"
        private const val ARG_USE_FRAGMENT_RESULT_API = "useFragmentResultApiKey"
        private const val ARG_PRICE_PARAMS = "priceParamsKey"
        private const val ARG_CHECKOUT_PARAMS = "checkoutParamsKey"
        private const val ARG_CHECKOUT_STEP = "checkOutStepKey"
        private const val ADD_CREDIT_CARD_FRAGMENT_RESULT_REQUEST_KEY = "addPaymentRequestKey"
        private const val ADD_CREDIT_CARD_FRAGMENT_RESULT_CREDIT_CARD_KEY = "creditCardKey"

        /**
         * Standalone entry: no checkout step, so no progress is logged.
         */
        fun newInstance(customerId: Int, isCheckOut: Boolean, useFragmentResultApi: Boolean) = AddCreditCardFragment().apply {
            arguments = bundleOf(
                ARG_CUSTOMER_ID to customerId,
                ARG_IS_CHECKOUT to isCheckOut,
                ARG_USE_FRAGMENT_RESULT_API to useFragmentResultApi
            )
        }

        /**
         * The customer id comes from priceParams, and checkout is forced true.
         */
        fun newCheckoutInstance(
            priceParams: PriceEstimateParams,
            checkoutParams: CheckoutParams,
            checkOutStep: Int
        ) = AddCreditCardFragment().apply {
            arguments = bundleOf(
                ARG_PRICE_PARAMS to priceParams,
                ARG_CHECKOUT_PARAMS to checkoutParams,
                ARG_CUSTOMER_ID to priceParams.customerId,
                ARG_IS_CHECKOUT to true,
                ARG_CHECKOUT_STEP to checkOutStep
            )
        }
    }
}
