/*
 * Shows one monthly subscription's payment card, its detail link and its billing history, driven
 * by SubscriptionPaymentsViewModel. The view model gets the subscription id from the arguments in
 * onViewCreated. The layout's four actions call back into it, and each uiState emission is rebound
 * as the layout's listener. Its one-shot events are turned here into dialogs, fragment
 * transactions or the add-card flow. Details and add-card replace this screen in its own
 * container, and Back returns to it. The billing history is a child fragment under
 * payments_billing that calls this fragment's FeaturesComponent methods, of which only the two
 * message methods act.
 */
package app.billing.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.airport.ui.InfoDialog
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.MonthlySubscription
import app.coupons2.ReservationDetails
import app.creditcard.AddCreditCardFragment
import app.creditcard.AddedCreditCardData
import app.creditcard.toCreditCard
import app.di.FeaturesComponent
import app.extensions.setFragmentTitle
import app.ui.binding.CheckoutFooterBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * A monthly subscription's overview: the card it is paid with (changed through the dropdown and
 * Update, or to a card added through Add card), and the ways to its details and its billing history. The screen the home card and My
 * account open for a subscription; the code names no class for it. It hosts the billing history
 * (TransactionDetailFragment) below its link, as the history's FeaturesComponent: a payment's receipt is shown as a toast.
 */
@AndroidEntryPoint(Fragment::class)
class SubscriptionPaymentsFragment : Hilt_SubscriptionPaymentsFragment(), FeaturesComponent {

    /**
     * Scoped to this fragment, so its state survives a configuration change while the view is
     * rebuilt.
     */
    private val viewModel by viewModels<SubscriptionPaymentsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CheckoutFooterBinding.inflate(inflater, container, false)
        // Needed for the layout's LiveData expressions to keep updating; without a lifecycle owner
        // they are bound only once.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setStateModel(viewModel)
        binding.setOnPrimaryAction { viewModel.submitSelectedCreditCard() }
        binding.setOnSecondaryAction { viewModel.onAddCreditCard() }
        binding.setOnTertiaryAction { viewModel.loadBillingDetails() }
        binding.setOnQuaternaryAction { viewModel.loadSubscriptionDetails() }
        // Bound now, so the card dropdown never binds without its field.
        binding.setListener(viewModel.uiState.value)
        // Runs in the view's lifecycleScope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { binding.setListener(it) }
        }
        // Only a true value shows the error dialog; false does nothing.
        viewModel.visibleLiveData.observe(viewLifecycleOwner) { isError ->
            if (isError) InfoDialog.show(childFragmentManager, getString(R.string.tool_bank_ioerror_title), getString(R.string.tool_unlocked_ioerror_message))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong gives 0 when the key is missing, so the screen must be created through
        // newInstance.
        viewModel.setSubscriptionId(requireArguments().getLong(SUBSCRIPTION_ID_KEY))
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least started, so dialogs and
            // transactions never run on a stopped screen, where a commit after the state is saved
            // would throw.
            viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                when (event) {
                    is SubscriptionPaymentsViewModel.PaymentsEvent.ShowSuccessDialog ->
                        InfoDialog.show(childFragmentManager, getString(R.string.info_label), event.successMessage.orEmpty())
                    SubscriptionPaymentsViewModel.PaymentsEvent.ShowPaymentFailed ->
                        InfoDialog.show(childFragmentManager, getString(R.string.tool_bank_ioerror_title), getString(R.string.tool_unlocked_ioerror_message))
                    is SubscriptionPaymentsViewModel.PaymentsEvent.ViewSubscriptionDetails ->
                        open(SubscriptionDetailFragment.newInstance(event.subscriptionId))
                    // A card added in the add-card form pays the subscription from then on.
                    is SubscriptionPaymentsViewModel.PaymentsEvent.AddCreditCard -> {
                        // Registered before the form opens, on the same parent manager the form is
                        // added to, so its result reaches this screen when it is started again. A
                        // later registration under the same key replaces this one. A bundle
                        // without a card does nothing.
                        setFragmentResultListener("addPaymentRequestKey") { _, bundle ->
                            @Suppress("DEPRECATION")
                            bundle.getParcelable<AddedCreditCardData>("creditCardKey")?.let { viewModel.onCreditCardAdded(it.toCreditCard()) }
                        }
                        open(AddCreditCardFragment.newInstance(event.customerId, isCheckOut = false, useFragmentResultApi = true))
                    }
                    is SubscriptionPaymentsViewModel.PaymentsEvent.ViewBillingDetails -> childFragmentManager.beginTransaction()
                        .replace(R.id.payments_billing, TransactionDetailFragment.newInstance(event.subscriptionId, event.items))
                        .commit()
                    // Closing is not in this build.
                    SubscriptionPaymentsViewModel.PaymentsEvent.Dismiss -> Unit
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setFragmentTitle(R.string.my_subscriptions)
    }

    /** Shows [fragment] in this screen's place; Back returns here. */
    private fun open(fragment: Fragment) {
        // Uses the container that holds this fragment's view, so the new screen takes this one's
        // place; requireView throws if there is no view.
        parentFragmentManager.beginTransaction()
            .replace((requireView().parent as ViewGroup).id, fragment, fragment.javaClass.simpleName)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The billing history's receipts and messages both arrive here and show as long toasts.
     */
    override fun showMessage(str: String) = Toast.makeText(requireContext(), str, Toast.LENGTH_LONG).show()
    override fun showToast(str: String) = showMessage(str)

    // The billing history asks for none of these.
    override fun hideLoading() = Unit
    override fun navigateTo(str: String) = Unit
    override fun showDiscounts(reservationId: Long, vehicles: List<*>) = Unit
    override fun navigateBack() = Unit
    override fun selectVehicle(vehicleId: Long) = Unit
    override fun selectTab(position: Int) = Unit
    override fun showDialog(transaction: MonthlySubscription) = Unit
    override fun onRetry() = Unit
    override fun clearCache() = Unit
    override fun showMessageRes(resourceId: Int) = Unit
    override fun refreshData() = Unit
    override fun onLogout() = Unit
    override fun reloadAccount() = Unit
    override fun setPaymentMethod(selectedPaymentMethod: Airport) = Unit
    override fun dismissDialog() = Unit
    override fun showTitle(title: String) = Unit
    override fun pauseUpdates() = Unit
    override fun resumeUpdates() = Unit
    override fun openUrl(termsOfServiceUrl: String) = Unit
    override fun enableShare() = Unit
    override fun showShareDisabled(customerId: Int) = Unit
    override fun openAddCoupon() = Unit
    override fun redeem(promoCode: String, source: String) = Unit
    override fun onPageChanged() = Unit
    override fun setPagerIndex(index: Int) = Unit
    override fun onCancelReservation(reservationId: Long) = Unit
    override fun onMenuItemSelected() = Unit
    override fun openEditReservation(details: ReservationDetails, fromCheckout: Boolean) = Unit
    override fun extendReservation(airportId: Int, details: ReservationDetails) = Unit
    override fun showConfirmation(reservationId: Long) = Unit
    override fun openFastExit() = Unit
    override fun showMarkMyLocation(facilityName: String, facilityPinUrl: String, parkingName: String, reservationId: Long?) = Unit
    override fun showMap(facility: Facility) = Unit
    override fun dialPhone(phone: String) = Unit

    companion object {
        /**
         * The only argument; newInstance writes it and onViewCreated reads it.
         */
        private const val SUBSCRIPTION_ID_KEY = "bundle-subscription-id"

        fun newInstance(subscriptionId: Long) = SubscriptionPaymentsFragment().apply {
            arguments = bundleOf(SUBSCRIPTION_ID_KEY to subscriptionId)
        }
    }
}
